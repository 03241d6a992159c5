/*
 * Base for a keyed, read-only state value that starts as null. Subclasses write mutableVariable
 * and may start or stop work in activate and deactivate.
 */
package co.belvirex.commondomain.customblock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class VariableStateFlow<T>(val key: String) {
    protected val mutableVariable = MutableStateFlow<T?>(null)

    val variable: StateFlow<T?> = mutableVariable

    open fun activate() {}

    open fun deactivate() {}
}
