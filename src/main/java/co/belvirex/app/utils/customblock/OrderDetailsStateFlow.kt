/*
 * Passes order details to a variable flow: update saves them in a companion field shared by every
 * instance, and activate copies them into mutableVariable.
 */
package co.belvirex.app.utils.customblock

import co.belvirex.commondomain.customblock.VariableStateFlow
import com.shopify.checkoutsheetkit.lifecycleevents.OrderDetails

class OrderDetailsStateFlow : VariableStateFlow<OrderDetails?>("orderDetails") {

    companion object {
        private var currentValue: OrderDetails? = null

        /**
         * Only stores the value, so an already active flow shows it after its next activate.
         */
        fun update(newValue: OrderDetails?) {
            currentValue = newValue
        }
    }

    override fun activate() {
        super.activate()

        mutableVariable.value = currentValue
    }

    override fun deactivate() {
        super.deactivate()

        // Resets the shared value for all instances.
        currentValue = null
    }
}
