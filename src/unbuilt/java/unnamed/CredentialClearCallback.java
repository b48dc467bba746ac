/*
 * Carries a cancellation signal, executor and credential callback so a one-argument callback can
 * pass them, with its result, to the provider implementation.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

public final class CredentialClearCallback implements Callback {

  public final CredentialCallback callback;

  public final CancellationSignal cancellationSignal;

  public final Executor executor;

  public CredentialClearCallback(
      CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback) {
    this.cancellationSignal = cancellationSignal;
    this.executor = executor;
    this.callback = callback;
  }

  // Forwards to the lambda in CredentialProviderPlayServicesImpl.
  @Override
  public final Object invoke(Object result) {
    CredentialCallback callback = this.callback;
    // The result must be null or a Void; any other object fails this cast with ClassCastException.
    Void value = (Void) result;
    return CredentialProviderPlayServicesImpl.$r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(
        this.cancellationSignal, this.executor, callback, value);
  }
}
