/*
 * Bundles an app configuration, a writer node and the shared settings holder instance. Static
 * fields hold a process-wide insertion-ordered registry and a lock object.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class SharedState
{
    public static final LinkedHashSet registry = new LinkedHashSet();
    public static final Object lock = new Object();
    public final AppConfig config;
    public final Callback repository;
    public final FileNode callback;

    /**
     * The repository is always SettingsHolder.INSTANCE, not a value passed in.
     */
    public SharedState(AppConfig appConfig, FileNode writer) {

        Callback settingsStore;
        SettingsHolder.INSTANCE.getClass();
        settingsStore = SettingsHolder.INSTANCE;
        this.config = appConfig;
        this.repository = settingsStore;
        this.callback = writer;
    }


}
