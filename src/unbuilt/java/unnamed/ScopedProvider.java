/*
 * Caching provider that asks its delegate once and returns that same instance on every later call,
 * with a sentinel marking the not-yet-created state.
 */
package unnamed;

public final class ScopedProvider implements InstanceProvider {
   public volatile InstanceProvider delegate;
   public volatile Object instance;
   /**
    * Sentinel distinct from null, so a null result is cached like any other.
    */
   public static final Object UNINITIALIZED = new Object();

   public static InstanceProvider of(InstanceProvider provider) {
      // Providers that already cache are returned as they are, so scoping twice adds no extra
      // layer.
      if (provider instanceof ScopedProvider) {
         return provider;
      } else {
         ScopedProvider scoped = new ScopedProvider();
         scoped.instance = UNINITIALIZED;
         scoped.delegate = provider;
         return scoped;
      }
   }

   public Object get() {
      Object current = this.instance;
      if (current == UNINITIALIZED) {
         Object result;
         // double-checked: only the first caller asks the delegate
         synchronized(this) {
            result = this.instance;
            if (result == UNINITIALIZED) {
               result = this.delegate.get();
               Object previous = this.instance;
               // The delegate may call back into get on the same thread, since the lock is
               // reentrant; if that inner call stored a different instance, the cycle is reported
               // instead of silently replacing it.
               if (previous != UNINITIALIZED && previous != result) {
                  StringBuilder message = new StringBuilder("Scoped provider was invoked recursively returning different results: ");
                  message.append(previous);
                  message.append(" & ");
                  message.append(result);
                  message.append(". This is likely due to a circular dependency.");
                  throw new IllegalStateException(message.toString());
               }

               this.instance = result;
               // The delegate is dropped once the instance is stored, as it is never asked again.
               this.delegate = null;
            }
         }

         return result;
      }

      return current;
   }
}
