/*
 * Groups service providers built from one shared ServiceConfig, each created inside a LazyValue
 * block; the nested holder does the same for its nested provider.
 */
package unnamed

class ServiceProviders(
    val dependencies: ServiceConfig
) : ServiceProviderGroup {

    val lazyProvider: LazyValue<ServiceProvider> = LazyValue {
        ServiceProvider(dependencies)
    }

    private val nestedServiceProviders = LazyValue {
        NestedServiceProviders(dependencies)
    }

    class NestedServiceProviders(val dependencies: ServiceConfig) {

        private val lazyNestedProvider = LazyValue {
            ServiceProvider.ServiceProviderNested(dependencies)
        }

    }

}
