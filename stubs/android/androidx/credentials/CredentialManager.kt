/*
 * Local stand-in for AndroidX Credential Manager with Google ID sign-in, which needs Google Play
 * services and a Google account that a run or test here does not have. Only the members the app
 * calls: getCredential hands back a Google ID credential for the test account of
 * com.google.android.gms.auth.api.identity.StandInAccount; clearCredentialState signs it out.
 */
package androidx.credentials

import android.content.Context
import android.os.Bundle
import com.google.android.gms.auth.api.identity.StandInAccount
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

class CredentialManager private constructor() {
    /**
     * Unlike the real manager, which shows an account picker and can throw GetCredentialException,
     * this ignores context and request and at once returns the StandInAccount credential, setting
     * signedIn.
     */
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        signedIn = true
        val data = Bundle()
        data.putString(GoogleIdTokenCredential.KEY_ID, StandInAccount.email)
        data.putString(GoogleIdTokenCredential.KEY_DISPLAY_NAME, StandInAccount.displayName)
        data.putString(GoogleIdTokenCredential.KEY_ID_TOKEN, "id-token-of-" + StandInAccount.email)
        return GetCredentialResponse(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data))
    }

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {
        signedIn = false
    }

    companion object {
        @JvmStatic var signedIn = false

        @JvmStatic fun create(context: Context): CredentialManager = CredentialManager()
    }
}

class Credential(val type: String, val data: Bundle)

class GetCredentialResponse(val credential: Credential)

class ClearCredentialStateRequest

class GetCredentialRequest private constructor(val credentialOptions: List<Any>) {
    class Builder {
        private val options = ArrayList<Any>()

        fun addCredentialOption(option: Any): Builder {
            options.add(option)
            return this
        }

        fun build(): GetCredentialRequest = GetCredentialRequest(options)
    }
}
