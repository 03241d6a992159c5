/*
 * Builds one instance of each repository when the application starts, and the getters always
 * return those same objects. The theme repository is parsed from the settings JSON that the
 * configuration also uses, so it reads the top-level loyaltyIcon key of that file.
 */
package co.belvirex.app

import android.content.Context
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepository
import co.belvirex.app.utils.repositories.loyalty.LoyaltyRepository
import co.belvirex.multiplatform.repositories.themes.ThemesRepository
import com.google.gson.Gson

class RepositoryComponent(context: Context, settings: String) {
    private val pendingDiscountsRepository = PendingDiscountsRepository(context)
    private val themesRepository = Gson().fromJson(settings, ThemesRepository::class.java)
    private val loyaltyRepository = LoyaltyRepository()

    fun getPendingDiscountsRepository() = pendingDiscountsRepository

    fun getThemesRepository() = themesRepository

    fun getLoyaltyRepository() = loyaltyRepository
}
