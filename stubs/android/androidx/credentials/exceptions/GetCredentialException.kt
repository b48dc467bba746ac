/* Local stand-in for AndroidX Credential Manager's exceptions (see androidx.credentials.CredentialManager). */
package androidx.credentials.exceptions

open class GetCredentialException(message: String?) : Exception(message)

class GetCredentialCancellationException(message: String? = null) : GetCredentialException(message)

class NoCredentialException(message: String? = null) : GetCredentialException(message)
