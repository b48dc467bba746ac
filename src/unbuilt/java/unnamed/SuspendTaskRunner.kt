/*
 * Runs one suspend operation chosen by a kind byte, casting source and input to the types that
 * kind expects. Most branches return Unit, while kinds 3 and 5 return the result of the call they
 * make. Every byte outside 0 to 6 falls to a settings-screen branch. A kind paired with arguments
 * of other types fails with ClassCastException.
 */
package unnamed

import androidx.preference.PreferenceCategory
import tw.torrevex.core.R
import tw.torrevex.preference.ZhuYinIMESettingsActivity
import tw.torrevex.preference.ZhuYinIMESettingsFragment

object SuspendTaskRunner {
    suspend fun run(kind: Byte, source: Any, input: Any): Any? {
        return when (kind) {
            0.toByte() -> {
                (source as Handler<Any, Any?>).handle(input)
                Unit
            }
            1.toByte() -> {
                (source as Filter<Any?>).collect(input as k51<Any?>)
                Unit
            }
            2.toByte() -> {
                ListCollectors.listCollector.collectToList(source as List<*>, input as fm1<Any?>)
                Unit
            }
            3.toByte() -> {
                val dsState = source as ValueHolder
                (input as suspend (Any?) -> Any?)(dsState.value)
            }
            4.toByte() -> {
                (source as DataStoreSnapshot).process(input as SnapshotEvent)
                Unit
            }
            5.toByte() -> {
                val f = input as TransactionFile
                val lock = f.guard
                // check throws IllegalStateException when the guard reads true, meaning a call
                // made while another execute is running; a null guard counts as unset.
                check(lock.get() != true) {
                    "Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
                }
                // The flag is raised for the whole execute call and cleared in finally even when
                // execute throws, so a failed edit does not block later ones.
                lock.set(true)
                try {
                    f.transaction.execute(TransactionBlock(BannerLoadContinuation(source as (Any?) -> Any?, null, 1), null, 1))
                } finally {
                    lock.set(false)
                }
            }
            6.toByte() -> {
                (source as k51<Any?>).emit(input)
                Unit
            }
            else -> {
                val fragment = source as ZhuYinIMESettingsFragment
                val settings = input as ZhuYinIMESettingsActivity
                val isSignedIn = (settings.accountState.value as AccountState?)!!.isSignedIn()
                if (fragment.u()) {
                    val category = fragment.W(fragment.q(R.string.pref_phrase_backup_group)) as PreferenceCategory?
                    if (category != null) {
                        val signOut = fragment.signOutPreference
                        if (signOut != null) {
                            // Not signed in: the sign-out preference goes to G. Signed in: it goes
                            // to D only when E returns null for the sign-out key.
                            if (!isSignedIn) {
                                category.G(signOut)
                            } else if (category.E(fragment.q(R.string.pref_signout)) == null) {
                                category.D(fragment.signOutPreference!!)
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
