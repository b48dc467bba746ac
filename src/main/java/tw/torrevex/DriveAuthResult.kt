/*
 * A sealed hierarchy, so a `when` over the result can cover all three outcomes and need no else
 * branch.
 */
package tw.torrevex

/**
 * The outcome of asking for Drive access: a token, a consent screen the user has to pass first
 * (the token then arrives through the activity result), or an error with a user-facing message.
 */
sealed class DriveAuthResult {
    data class Success(val token: String) : DriveAuthResult()
    data object NeedsResolution : DriveAuthResult()
    data class Error(val exception: Exception, val message: String) : DriveAuthResult()
}
