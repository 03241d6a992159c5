/*
 * Keeps the "pending" variable in step with the pending discounts repository: activate starts a
 * coroutine on the IO dispatcher that republishes each emitted collection of discount codes as a
 * list, and deactivate cancels it.
 */
package co.belvirex.app.utils.customblock

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.utils.repositories.discounts.PendingDiscountsRepositoryInterface
import co.belvirex.commondomain.customblock.VariableStateFlow
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariablePending
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class PendingStateFlow(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val pendingDiscountsRepository: PendingDiscountsRepositoryInterface = BelvirexBaseApplication.instance.repositoryComponent.getPendingDiscountsRepository()
) : VariableStateFlow<CustomBlockVariablePending>("pending") {
    /**
     * Parent of the collecting coroutine; deactivate cancels only its children, so the job stays
     * usable and activate can launch again.
     */
    private var job = Job()

    override fun activate() {
        CoroutineScope(job + ioDispatcher).launch {
            // collectLatest drops unfinished handling of an older emission once a newer one
            // arrives.
            pendingDiscountsRepository.discounts().collectLatest {
                mutableVariable.value = CustomBlockVariablePending(discountCodes = it.toList())
            }
        }
    }

    override fun deactivate() {
        job.cancelChildren()
    }
}
