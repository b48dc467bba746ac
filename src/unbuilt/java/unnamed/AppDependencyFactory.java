/*
 * Builds a Controller from the Application in an ApplicationHolder, a Repository and a
 * SettingsStore taken from two providers, and the shared main-thread executor.
 */
package unnamed;

import android.app.Application;

public final class AppDependencyFactory implements Factory {
    public final ApplicationHolder applicationHolder;
    public final Provider2 stateProvider;
    public final Provider2 dataProvider;

    public AppDependencyFactory(ApplicationHolder applicationHolder, Provider2 stateProvider, Provider2 dataProvider) {
        this.applicationHolder = applicationHolder;
        this.stateProvider = stateProvider;
        this.dataProvider = dataProvider;
    }

    @Override // unnamed.Factory
    public final Controller create() {
        Application application = (Application) applicationHolder.instance;
        // Each create call asks both providers again, so sharing depends on those providers; each
        // cast throws ClassCastException if a provider hands back another type.
        Repository repository = (Repository) stateProvider.get();
        SettingsStore settingsStore = (SettingsStore) dataProvider.get();
        ConfigValue2 mainExecutor = MainThread.mainExecutor;
        BytesHelper.checkNotNull(mainExecutor);
        return new Controller(application, repository, settingsStore, mainExecutor);
    }
}
