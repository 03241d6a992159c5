/*
 * Wraps the delete-account override parsed by Gson and exposes its url and title only while the
 * inherited enabled flag is true, otherwise null.
 */
package co.belvirex.app.models.settings.integrations.routelessscreenoverrides

import co.belvirex.commondomain.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Example: "routelessPageOverrides": {
 *   "deleteAccount": {
 *     "url": "https://example.com",
 *   }
 * }
 */
class RoutelessPageOverridesIntegration(
    @SerializedName("deleteAccount")
    @Expose
    private val deleteAccountOverride: DeleteAccountOverride? = null
) : Integration() {

    /**
     * Yields null if the override or its url is missing, or if enabled is false.
     */
    fun getDeleteAccountPageOverrideUrl(): String? = deleteAccountOverride?.url?.takeIf {
        enabled
    }

    fun getDeleteAccountPageOverrideTitle(): String? = deleteAccountOverride?.title?.takeIf {
        enabled
    }
}
