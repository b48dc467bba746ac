/*
 * Deferred action that, when launched, registers an activity-result request for the voice settings
 * fragment and publishes the returned launcher through the shared AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import tw.torrevex.preference.ZhuYinIMEVoiceSettingsFragment;

public final class VoiceRequestLauncher extends PreAttachAction {
    public final ZhuYinIMEVoiceSettingsFragment fragment;
    public final TypedDelegate fragmentHolder;
    public final AtomicReference resultHandle;
    public final ParcelReader callback;
    public final ResultCallback registry;

    public VoiceRequestLauncher(ZhuYinIMEVoiceSettingsFragment fragment, TypedDelegate fragmentHolder, AtomicReference resultHandle, ParcelReader callback, ResultCallback registry) {
        this.fragment = fragment;
        this.fragmentHolder = fragmentHolder;
        this.resultHandle = resultHandle;
        this.callback = callback;
        this.registry = registry;
    }

    @Override
    public final void launch() {
        androidx.fragment.app.b fragment = this.fragment;
        // The key joins the fragment's e with a counter taken by getAndIncrement, so keys differ
        // for each launch, for example ending in rq#3 and then rq#4.
        String key = "fragment_" + fragment.e + "_rq#" + fragment.V.getAndIncrement();
        androidx.fragment.app.b hostFragment = (ZhuYinIMEVoiceSettingsFragment) this.fragmentHolder.delegate;
        FragmentHost host = hostFragment.u;
        // Registers through the host's activity when u is non-null, and otherwise through P().
        ResultLauncher result = (host != null ? host.activity : hostFragment.P()).i.d(key, fragment, this.callback, this.registry);
        this.resultHandle.set(result);
    }
}
