/*
 * Base Gson model for an integration, where a missing enabled key reads as false.
 */
package co.belvirex.commondomain.integrations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class Integration(
    @SerializedName("enabled")
    @Expose
    val enabled: Boolean = false
)
