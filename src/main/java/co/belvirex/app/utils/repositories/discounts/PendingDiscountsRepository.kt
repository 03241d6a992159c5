/*
 * Exposes the "discounts" string set stored in the "pending_discounts" preferences as a cold flow.
 * Each collector gets the current set at once, then a fresh set after every change to that key,
 * until it stops collecting.
 */
package co.belvirex.app.utils.repositories.discounts

import android.content.Context
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

interface PendingDiscountsRepositoryInterface {
    fun discounts(): Flow<Set<String>>
}

class PendingDiscountsRepository(context: Context) : PendingDiscountsRepositoryInterface {
    private val preferences = context.getSharedPreferences("pending_discounts", Context.MODE_PRIVATE)

    override fun discounts() = callbackFlow<Set<String>> {
        // A missing key gives an empty set. trySend drops a value rather than suspending when the
        // channel is full.
        val send = { trySend(preferences.getStringSet("discounts", null).orEmpty()) }
        val listener = OnSharedPreferenceChangeListener { _, key -> if (key == "discounts") send() }
        // The listener is registered before the first send, so a change made between reading and
        // registering still arrives.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send()
        // Keeps the producer open and unregisters the listener when the collector cancels.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
