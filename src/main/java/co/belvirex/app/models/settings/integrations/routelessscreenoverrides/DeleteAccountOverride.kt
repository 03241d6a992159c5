/*
 * Holds the optional url and title that Gson reads from the "deleteAccount" object; either stays
 * null when absent.
 */
package co.belvirex.app.models.settings.integrations.routelessscreenoverrides

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeleteAccountOverride(
    @SerializedName("url")
    @Expose
    val url: String? = null,
    @SerializedName("title")
    @Expose
    val title: String? = null
)
