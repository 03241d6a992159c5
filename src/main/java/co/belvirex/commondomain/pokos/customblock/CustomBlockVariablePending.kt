/*
 * A data holder for discount codes, with the key string "pending".
 */
package co.belvirex.commondomain.pokos.customblock

data class CustomBlockVariablePending(
    val discountCodes: List<String> = emptyList()
) {
    companion object {
        const val PENDING_KEY = "pending"
    }
}
