/*
 * Robolectric tests that start the app from its manifest, then check the state flows, the loyalty
 * rewards button and the delete-account override against the real application object. Loyalty
 * tests share one LiveData button and collect every error passed to the onError callback into a
 * list. They assert right after driving a flow, with no waiting.
 */
package co.belvirex.app

import android.content.*
import androidx.lifecycle.*
import co.belvirex.app.models.settings.integrations.routelessscreenoverrides.RoutelessPageOverridesIntegration
import co.belvirex.app.utils.customblock.*
import co.belvirex.app.utils.extensions.setupLoyaltyRewards
import co.belvirex.app.utils.repositories.loyalty.*
import co.belvirex.commondomain.customblock.VariableStateFlow
import co.belvirex.commondomain.global.*
import co.belvirex.multiplatform.repositories.themes.*
import com.google.gson.Gson
import com.shopify.checkoutsheetkit.lifecycleevents.OrderDetails
import com.shopify.checkoutsheetkit.pixelevents.Checkout
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class BelvirexBaseApplicationTest {
    // This is read when the test object is constructed, so the runner must already have created
    // the application. startsFromManifest checks that it is the one Robolectric made.
    private val app = BelvirexBaseApplication.instance
    private val button = MutableLiveData<Boolean>()
    private val errors = mutableListOf<Exception>()

    @Test
    fun startsFromManifest() = assertSame(RuntimeEnvironment.getApplication(), app)

    // Checks that a flow created after an update publishes that value on activation. It also
    // checks that, once one flow is deactivated, a fresh flow starts as null, so the stored value
    // must not outlive deactivation.
    private fun <T> publishesUntilDeactivated(value: T, update: (T) -> Unit, create: () -> VariableStateFlow<T>) {
        update(value)
        val flow = create().apply { activate() }
        assertSame(value, flow.variable.value)
        flow.deactivate()
        assertNull(create().apply { activate() }.variable.value)
    }

    @Test
    fun checkoutData() = publishesUntilDeactivated(Checkout(), { CheckoutDataFlow.update(it) }, ::CheckoutDataFlow)

    @Test
    fun orderDetails() = publishesUntilDeactivated(OrderDetails(), { OrderDetailsStateFlow.update(it) }, ::OrderDetailsStateFlow)

    @Test
    fun pendingFollowsStoredCodesWhileActive() {
        val flow = PendingStateFlow().apply { activate() }
        // Waits up to five seconds for the flow to publish exactly these codes. If that never
        // happens, withTimeout throws and fails the test.
        fun published(codes: List<String>) = runBlocking { withTimeout(5000) { flow.variable.first { it?.discountCodes == codes } } }
        fun store(code: String) = app.getSharedPreferences("pending_discounts", Context.MODE_PRIVATE).edit().putStringSet("discounts", setOf(code)).commit()
        // Nothing is stored yet, so the first value must be an empty list.
        published(listOf())
        store("SAVE10")
        published(listOf("SAVE10"))
        flow.deactivate()
        // After deactivate, a newly stored code must not reach the flow. The sleep gives a late
        // update time to appear before the value is checked.
        store("LATER")
        Thread.sleep(200)
        assertEquals(listOf("SAVE10"), flow.variable.value?.discountCodes)
    }

    // Attaches the loyalty setup to a throwaway ViewModel, defaulting to the app's parsed theme
    // and configuration. Each error passed to the callback goes into errors.
    private fun setupLoyaltyRewards(
        loyaltyRepository: LoyaltyRepositoryInterface,
        themesRepository: ThemesRepositoryInterface = app.repositoryComponent.getThemesRepository(),
        belvirexConfiguration: BelvirexConfigurationInterface = app.belvirexConfiguration
    ) = object : ViewModel() {}.setupLoyaltyRewards(button, loyaltyRepository, themesRepository, belvirexConfiguration) {
        errors.add(it)
    }

    @Test
    fun myRewardsButtonFollowsCanRedeemRewards() {
        val loyaltyRepository = app.repositoryComponent.getLoyaltyRepository()
        setupLoyaltyRewards(loyaltyRepository)
        // The component's repository exposes canRedeemRewards as a MutableStateFlow, and the
        // button must follow it at once.
        loyaltyRepository.canRedeemRewards.value = true
        assertEquals(true, button.value)
    }

    @Test
    fun myRewardsButtonHideRules() {
        // Each row is hideCheckoutLoyaltyIcon, icon source and expected visibility. With
        // hideOnCart set, either the configuration flag or an icon source hides the button, even
        // though rewards can be redeemed.
        for ((hideCheckoutLoyaltyIcon, source, shown) in listOf(
            Triple(true, null, false),
            Triple(false, "icon.png", false),
            Triple(false, null, true)
        )) {
            // Preset to the opposite value, so the assertion proves that setup wrote it.
            button.value = !shown
            val loyaltyRepository = LoyaltyRepository().apply { canRedeemRewards.value = true }
            val themesRepository = ThemesRepository(LoyaltyIcon(LoyaltyIconData(source, hideOnCart = true)))
            setupLoyaltyRewards(loyaltyRepository, themesRepository, BelvirexConfiguration(ThemeOptions(hideCheckoutLoyaltyIcon)))
            assertEquals(shown, button.value)
        }
    }

    @Test
    fun checkRedemptionOnEachChangeToShownAndErrorsReachOnError() {
        val failure = IllegalStateException()
        val loyaltyRepository = object : LoyaltyRepositoryInterface {
            // The buffer lets tryEmit succeed without suspending. Unlike a StateFlow, it passes on
            // the repeated true instead of merging it.
            override val canRedeemRewards = MutableSharedFlow<Boolean?>(extraBufferCapacity = 8)
            override suspend fun checkRedemption() = throw failure
        }
        setupLoyaltyRewards(loyaltyRepository)
        // Of true, true, null, false, true, false, only the first true and the true after false
        // turn the button shown, so checkRedemption runs twice and two failures reach onError. The
        // final false leaves the button hidden.
        listOf(true, true, null, false, true, false).forEach { loyaltyRepository.canRedeemRewards.tryEmit(it) }
        assertEquals(listOf(failure, failure), errors)
        assertEquals(false, button.value)
    }

    @Test
    fun deleteAccountOverrideShowsOnlyWhileEnabled() {
        // Parses an integration JSON and reads the delete-account override's url and title as a
        // pair.
        fun urlAndTitle(json: String) = Gson().fromJson(json, RoutelessPageOverridesIntegration::class.java)
            .run { listOf(getDeleteAccountPageOverrideUrl(), getDeleteAccountPageOverrideTitle()) }
        val override = """"deleteAccount": {"url": "u", "title": "t"}"""
        assertEquals(listOf("u", "t"), urlAndTitle("""{"enabled": true, $override}"""))
        assertEquals(listOf(null, null), urlAndTitle("""{"enabled": false, $override}"""))
        // Without an enabled key the override is hidden, just as when it is disabled.
        assertEquals(listOf(null, null), urlAndTitle("{$override}"))
        // A missing title reads as null while the url still shows.
        assertEquals(listOf("u", null), urlAndTitle("""{"enabled": true, "deleteAccount": {"url": "u"}}"""))
    }
}
