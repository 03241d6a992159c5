// Stand-in for the loyalty provider, which can't be reached here: set canRedeemRewards to play
// its answers.
package co.belvirex.app.utils.repositories.loyalty

import kotlinx.coroutines.flow.MutableStateFlow

class LoyaltyRepository : LoyaltyRepositoryInterface {
    override val canRedeemRewards = MutableStateFlow<Boolean?>(null)

    override suspend fun checkRedemption() {}
}
