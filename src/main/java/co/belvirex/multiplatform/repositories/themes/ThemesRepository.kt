/*
 * Gson model of the theme settings: a loyaltyIcon object whose data holds an image source and a
 * hideOnCart flag. Every field is nullable, and callers reach the icon through
 * ThemesRepositoryInterface, so tests can pass their own instance.
 */
package co.belvirex.multiplatform.repositories.themes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

interface ThemesRepositoryInterface {
    fun getLoyaltyIcon(): LoyaltyIcon?
}

class ThemesRepository(
    @SerializedName("loyaltyIcon")
    @Expose
    private val loyaltyIcon: LoyaltyIcon? = null
) : ThemesRepositoryInterface {

    override fun getLoyaltyIcon(): LoyaltyIcon? = loyaltyIcon
}

data class LoyaltyIcon(
    @SerializedName("data")
    @Expose
    val data: LoyaltyIconData? = null
)

data class LoyaltyIconData(
    @SerializedName("source")
    @Expose
    val source: String? = null,
    @SerializedName("hideOnCart")
    @Expose
    val hideOnCart: Boolean? = null
)
