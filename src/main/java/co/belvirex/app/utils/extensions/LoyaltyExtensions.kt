/*
 * Adds a ViewModel helper that links a rewards-button LiveData to the loyalty repository's
 * redeemability flow. The theme and icon check runs once, when the helper is called. If that check
 * passes, a coroutine keeps updating the button until viewModelScope is cancelled.
 */
package co.belvirex.app.utils.extensions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belvirex.app.utils.repositories.loyalty.LoyaltyRepositoryInterface
import co.belvirex.commondomain.global.BelvirexConfigurationInterface
import co.belvirex.multiplatform.repositories.themes.ThemesRepositoryInterface
import co.belvirex.utilities.extensions.kotlin.orFalse

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Shows the rewards button while rewards can be redeemed, unless the theme hides the loyalty icon,
 * and checks redemption whenever rewards become redeemable.
 */
fun ViewModel.setupLoyaltyRewards(
    shouldShowMyRewardsButton: MutableLiveData<Boolean>,
    loyaltyRepository: LoyaltyRepositoryInterface,
    themesRepository: ThemesRepositoryInterface,
    belvirexConfiguration: BelvirexConfigurationInterface,
    onError: (Exception) -> Unit
) {
    // Icon data may be null, and the icon hides the button only when hideOnCart is set and a
    // source is present.
    themesRepository.getLoyaltyIcon()?.data.let { data ->
        if (belvirexConfiguration.getThemeOptions()?.hideCheckoutLoyaltyIcon.orFalse()
            || (data?.hideOnCart.orFalse() && data?.source != null)
        ) {
            shouldShowMyRewardsButton.value = false
        } else {
            viewModelScope.launch {
                loyaltyRepository.canRedeemRewards.filterNotNull().collect { canRedeem ->
                    val oldValue = shouldShowMyRewardsButton.value.orFalse()
                    shouldShowMyRewardsButton.value = canRedeem

                    if (canRedeem && !oldValue) {
                        try {
                            loyaltyRepository.checkRedemption()
                        } catch (e: Exception) {
                            onError(e)
                        }
                    }
                }
            }
        }
    }
}
