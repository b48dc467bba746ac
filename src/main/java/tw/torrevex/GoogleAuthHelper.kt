/*
 * Signs a user in with a Google ID token through Credential Manager and, as a separate step, asks
 * the Authorization API for the Drive file scope, turning expected failures into sealed result
 * values instead of throwing. signIn fetches a credential and hands it to handleSignInResponse,
 * which checks its type and parses it. authorizeDrive and hasDriveAuthorization send the same
 * one-scope request: the first passes the result to handleAuthorizationResult, which gives any
 * consent PendingIntent to the caller, while the second only reports whether a token came back
 * with no consent pending. signOut clears stored credential state. Both clients are built once and
 * shared by every call.
 */
package tw.torrevex

import android.app.Activity
import android.app.PendingIntent
import android.util.Log

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException

import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import kotlinx.coroutines.tasks.await

/**
 * Handles Google Sign-In and Drive authorization using Credential Manager + Authorization API
 *
 * 1. Use Credential Manager for sign-in
 * 2. Use Authorization API for Drive access (separate consent flow)
 */
class GoogleAuthHelper(private val activity: Activity) {

    /**
     * The same activity is also passed to getCredential, since the account picker is shown over
     * it.
     */
    private val credentialManager = CredentialManager.create(activity)
    private val authorizationClient = Identity.getAuthorizationClient(activity)

    /**
     * Sign in with Google using Credential Manager
     */
    suspend fun signIn(): GoogleSignInResult {
        // Create GetGoogleIdOption for sign-in
        val googleIdOption = GetGoogleIdOption.Builder()
            // Set to false to show account picker even if only one account exists
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            // setAutoSelectEnabled(true) allows automatic sign-in for returning users
            .setAutoSelectEnabled(true)
            .build()

        // Build the request
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // Catch order matters: the first two exceptions are subclasses of GetCredentialException,
        // so the general clause must come last or cancellation would be reported as an Error.
        return try {
            // Get credential using Credential Manager
            val response = credentialManager.getCredential(
                context = activity,
                request = request
            )

            // Parsing failures are caught inside handleSignInResponse, so its result is returned
            // as is.
            handleSignInResponse(response)
        } catch (e: NoCredentialException) {
            Log.d(TAG, "No credential available", e)
            // A missing credential is an Error, not Cancelled, so the caller gets a message to
            // show.
            GoogleSignInResult.Error(e, "沒有可用的Google帳號")
        } catch (e: GetCredentialCancellationException) {
            Log.d(TAG, "Sign-in cancelled by user", e)
            GoogleSignInResult.Cancelled
        } catch (e: GetCredentialException) {
            Log.e(TAG, "Sign-in failed", e)
            GoogleSignInResult.Error(e, "無法登入Google帳號: ${e.message}")
        }
    }

    /**
     * Handle the sign-in response
     */
    private fun handleSignInResponse(response: GetCredentialResponse): GoogleSignInResult {
        val credential = response.credential

        // Only a Google ID token credential is accepted; any other type becomes an Error rather
        // than a partial Success.
        return when (credential.type) {
            GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL -> {
                try {
                    val googleIdTokenCredential = GoogleIdTokenCredential
                        .createFrom(credential.data)

                    // The id of a Google ID token credential is the account email; displayName may
                    // be null, which Success allows.
                    val email = googleIdTokenCredential.id
                    Log.d(TAG, "Sign-in successful: $email")

                    GoogleSignInResult.Success(
                        email = email,
                        displayName = googleIdTokenCredential.displayName,
                        idToken = googleIdTokenCredential.idToken
                    )
                } catch (e: GoogleIdTokenParsingException) {
                    Log.e(TAG, "Failed to parse Google ID token", e)
                    GoogleSignInResult.Error(e, "無法解析Google登入資訊")
                }
            }
            else -> {
                Log.e(TAG, "Unexpected credential type: ${credential.type}")
                GoogleSignInResult.Error(
                    IllegalStateException("Unexpected credential type"),
                    "不支援的登入方式"
                )
            }
        }
    }

    /**
     * Request Drive file access authorization
     *
     * @param resolutionStarter Callback to handle user consent screen if needed
     * @return DriveAuthResult indicating success, need for UI, or error
     */
    suspend fun authorizeDrive(
        resolutionStarter: ((PendingIntent) -> Unit)? = null
    ): DriveAuthResult {
        // The drive.file scope limits access to files the app creates or the user opens with it.
        val requestedScopes = listOf(Scope(DRIVE_FILE_SCOPE))

        val authorizationRequest = AuthorizationRequest.builder()
            .setRequestedScopes(requestedScopes)
            .build()

        return try {
            // await suspends until the Play services Task completes and rethrows its failure,
            // which the catch below turns into Error.
            val result = authorizationClient.authorize(authorizationRequest).await()
            handleAuthorizationResult(result, resolutionStarter)
        } catch (e: Exception) {
            Log.e(TAG, "Drive authorization failed", e)
            DriveAuthResult.Error(e, "無法取得Google Drive授權: ${e.message}")
        }
    }

    /**
     * Handle authorization result
     */
    private fun handleAuthorizationResult(
        result: AuthorizationResult,
        resolutionStarter: ((PendingIntent) -> Unit)?
    ): DriveAuthResult {
        return when {
            // The PendingIntent is checked before the token, so a pending consent is never
            // reported as Success.
            result.pendingIntent != null -> {
                if (resolutionStarter != null) {
                    Log.d(TAG, "Authorization requires user consent")
                    // The starter runs before NeedsResolution is returned and receives no result
                    // back, so the caller must launch the intent and handle the consent outcome
                    // itself; NeedsResolution carries no token.
                    resolutionStarter(result.pendingIntent!!)
                    DriveAuthResult.NeedsResolution
                } else {
                    Log.e(TAG, "Authorization requires resolution but no handler provided")
                    DriveAuthResult.Error(
                        IllegalStateException("Resolution required but no handler"),
                        "需要使用者授權但無法顯示授權畫面"
                    )
                }
            }
            result.accessToken != null -> {
                Log.d(TAG, "Drive authorization successful")
                // The second read of accessToken goes through a platform getter, so the null check
                // above gives no smart cast and !! is needed.
                DriveAuthResult.Success(result.accessToken!!)
            }
            else -> {
                // A result with neither an intent nor a token is still an Error, so Success always
                // carries a token.
                Log.e(TAG, "Authorization succeeded but no access token")
                DriveAuthResult.Error(
                    IllegalStateException("No access token"),
                    "授權成功但無法取得存取權杖"
                )
            }
        }
    }

    /**
     * Check if user has Drive authorization status without prompting
     */
    suspend fun hasDriveAuthorization(): Boolean {
        val requestedScopes = listOf(Scope(DRIVE_FILE_SCOPE))

        val authorizationRequest = AuthorizationRequest.builder()
            .setRequestedScopes(requestedScopes)
            .build()

        // No UI is shown here because any PendingIntent is only tested, never launched.
        return try {
            val result = authorizationClient.authorize(authorizationRequest).await()
            // For example, a pending consent with no token gives false; only a token with no
            // pending consent gives true.
            result.pendingIntent == null && result.accessToken != null
        } catch (e: Exception) {
            Log.e(TAG, "Failed to check authorization status", e)
            // Any failure reads as not authorized, so callers cannot tell an error from missing
            // consent.
            false
        }
    }

    /**
     * Sign out from Google
     */
    suspend fun signOut(): Boolean {
        return try {
            // Because signIn enables auto-select, clearing credential state is what stops the next
            // signIn from silently choosing the same account.
            credentialManager.clearCredentialState(
                ClearCredentialStateRequest()
            )
            Log.d(TAG, "Sign-out successful")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Sign-out failed", e)
            false
        }
    }

    companion object {
        private const val TAG = "GoogleAuthHelper"
        private const val DRIVE_FILE_SCOPE = "https://www.googleapis.com/auth/drive.file"
    }
}
