/*
 * Clears stored credential state by picking a credential provider and handing it the request, then
 * suspending until that provider calls back. clearCredential wraps the work in a cancellable
 * coroutine, so cancelling the caller cancels the provider through a CancellationSignal. The
 * provider is chosen from the request type, the device kind and the SDK level. If no provider is
 * found, a configuration exception goes through the same callback the provider would have used.
 * The handler also works as an InstanceProvider for its context.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.CancellationSignal
import androidx.credentials.exceptions.ClearCredentialProviderConfigurationException
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ClearCredentialHandler(val context: Context) : InstanceProvider {

    companion object {

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        suspend fun clearCredential(handler: ClearCredentialHandler, request: ClearCredentialStateRequest) {
            // The coroutine resumes only through the ContinuationCallback; nothing in this block
            // returns a value directly.
            suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
                val cancellationSignal = CancellationSignal()
                // Coroutine cancellation is passed on to the provider through this signal, so a
                // provider that is running can stop its work.
                cont.invokeOnCancellation { cancellationSignal.cancel() }
                val outcome = ContinuationCallback(cont, 9.toByte())
                val executor = InlineExecutor(1.toByte())
                val context = handler.context
                val providerController = CredentialProviderClearController(context, false)

                // Restore-credential requests always use the restore provider, whatever the device
                // or SDK level. For example, that type on an SDK 34 phone skips the check for the
                // SDK 34 controller.
                val provider = when (request.type) {
                    "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL" ->
                        providerController.findClearCredentialRestoreProvider()

                    else -> when {
                        // TV (leanback) and automotive devices use the restore provider for every
                        // request type.
                        context.packageManager.hasSystemFeature("android.software.leanback") ||
                                context.packageManager.hasSystemFeature("android.hardware.type.automotive") ->
                            providerController.findClearCredentialRestoreProvider()

                        else -> when {
                            // On SDK 34 or later, the SDK 34 controller is used if it reports
                            // itself available on the device; otherwise the restore provider is
                            // used.
                            Build.VERSION.SDK_INT >= 34 ->
                                CredentialProviderController34(context)
                                    .takeIf { it.isAvailableOnDevice() }
                                    ?: providerController.findClearCredentialRestoreProvider()

                            Build.VERSION.SDK_INT <= 33 ->
                                providerController.findClearCredentialRestoreProvider()

                            else -> null
                        }
                    }
                } ?: run {
                    // A null provider from any branch ends up here, so the caller gets
                    // ClearCredentialProviderConfigurationException instead of waiting forever.
                    outcome.onError(ClearCredentialProviderConfigurationException())
                    return@suspendCancellableCoroutine
                }

                provider.onClearCredential(request, cancellationSignal, executor, outcome)
            }
        }
    }

    /**
     * Builds its instance from the held context through the deep-link service factory.
     */
    override fun provide(): Any? = HsdpDeepLinkServiceFactory.`_lambda$createInternal$1`(context)
}
