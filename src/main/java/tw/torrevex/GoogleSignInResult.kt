/*
 * Outcomes of signIn: parsed account data, an exception paired with a user-facing message, or user
 * cancellation.
 */
package tw.torrevex

sealed class GoogleSignInResult {
    data class Success(
        val email: String,
        val displayName: String?,
        val idToken: String
    ) : GoogleSignInResult()

    data class Error(val exception: Exception, val message: String) : GoogleSignInResult()
    data object Cancelled : GoogleSignInResult()
}
