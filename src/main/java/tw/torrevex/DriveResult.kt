/*
 * Covariant in T, so an Error typed with Nothing fits wherever any DriveResult<T> is expected.
 */
package tw.torrevex

/** The outcome of one Drive call: its data, or the exception with a message for the log. */
sealed class DriveResult<out T> {
    data class Success<out T>(val data: T) : DriveResult<T>()
    data class Error(val exception: Exception, val message: String) : DriveResult<Nothing>()
}
