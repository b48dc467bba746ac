/* Local stand-in for Google ID sign-in's credential types (see androidx.credentials.CredentialManager). */
package com.google.android.libraries.identity.googleid

import android.os.Bundle

class GoogleIdTokenCredential private constructor(val id: String, val displayName: String?, val idToken: String) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        const val KEY_ID = "id"
        const val KEY_DISPLAY_NAME = "display_name"
        const val KEY_ID_TOKEN = "id_token"

        @JvmStatic fun createFrom(data: Bundle): GoogleIdTokenCredential {
            val id = data.getString(KEY_ID) ?: throw GoogleIdTokenParsingException(IllegalArgumentException("no id"))
            val token = data.getString(KEY_ID_TOKEN) ?: throw GoogleIdTokenParsingException(IllegalArgumentException("no token"))
            return GoogleIdTokenCredential(id, data.getString(KEY_DISPLAY_NAME), token)
        }
    }
}

class GoogleIdTokenParsingException(cause: Throwable) : Exception(cause)

class GetGoogleIdOption private constructor() {
    class Builder {
        /**
         * Setters ignore their values, unlike the real builder, where they choose which Google
         * accounts sign-in offers.
         */
        fun setFilterByAuthorizedAccounts(filter: Boolean): Builder = this
        fun setServerClientId(id: String): Builder = this
        fun setAutoSelectEnabled(enabled: Boolean): Builder = this
        fun build(): GetGoogleIdOption = GetGoogleIdOption()
    }
}
