/*
 * Passes checkout data to a variable flow: update stores it in a companion field shared by every
 * instance, and activate publishes that value once.
 */
package co.belvirex.app.utils.customblock

import co.belvirex.commondomain.customblock.VariableStateFlow
import com.shopify.checkoutsheetkit.pixelevents.Checkout

class CheckoutDataFlow : VariableStateFlow<Checkout?>("checkoutData") {
    companion object {
        private var currentValue: Checkout? = null

        fun update(newValue: Checkout?) {
            currentValue = newValue
        }
    }

    override fun activate() {
        super.activate()

        mutableVariable.value = currentValue
    }

    override fun deactivate() {
        super.deactivate()

        // Clearing the shared value means a later activate publishes null until update runs again.
        currentValue = null
    }
}
