/*
 * Gson model of the app configuration: it reads the themeOptions object and its
 * hideCheckoutLoyaltyIcon flag. Both are nullable, so keys absent from the JSON read as null, and
 * callers see them only through the interface.
 */
package co.belvirex.commondomain.global

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

interface BelvirexConfigurationInterface {
    fun getThemeOptions(): ThemeOptions?
}

class BelvirexConfiguration(
    @SerializedName("themeOptions")
    @Expose
    private val themeOptions: ThemeOptions? = null
) : BelvirexConfigurationInterface {

    override fun getThemeOptions(): ThemeOptions? = themeOptions
}

data class ThemeOptions(
    @SerializedName("hideCheckoutLoyaltyIcon")
    @Expose
    val hideCheckoutLoyaltyIcon: Boolean? = null
)
