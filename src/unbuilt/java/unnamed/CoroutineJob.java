/*
 * Contract for a cancellable unit of work: it can be started, joined, cancelled with a cause, and
 * queried for state and children. It also accepts child attachments and completion callbacks.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends ContextElement {
   Object join(RequestContext context);

   ChildAttachment attachChild(AttachableChild child);

   void cancel(CancellationException cause);

   IndexedIterable getChildren();

   CancellationException getCancellationException();

   boolean isActive();

   boolean isCancelled();

   CompletionSubscription invokeOnCompletion(boolean cancellingOnly, boolean immediate, CompletionListener listener);

   CompletionSubscription invokeOnCompletionHandler(Callback handler);

   boolean start();
}
