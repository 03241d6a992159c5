/*
 * Loyalty contract: a nullable flow of whether rewards can be redeemed, plus a suspending
 * redemption check.
 */
package co.belvirex.app.utils.repositories.loyalty

import kotlinx.coroutines.flow.Flow

interface LoyaltyRepositoryInterface {
    val canRedeemRewards: Flow<Boolean?>

    suspend fun checkRedemption()
}
