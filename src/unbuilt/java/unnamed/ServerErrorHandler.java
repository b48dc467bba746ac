/*
 * Takes over a request's errorHandler and responseHandler slots, keeping the old values as
 * previous and next. accept forwards to next, then runs the callback for an accepted, notified 5xx
 * response. notifyChain asks previous handlers first. A callback IOException is logged and never
 * changes the result.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ServerErrorHandler
        implements ItemAcceptor {

    public static final Logger logger = Logger.getLogger(
            ServerErrorHandler.class.getName()
    );
    public final ServerCallback callback;
    public final ServerErrorHandler previous;
    public final ItemAcceptor next;

    public ServerErrorHandler(ServerCallback callback, Request request) {
        this.callback = Objects.requireNonNull(callback);
        this.previous = request.errorHandler;
        this.next = request.responseHandler;
        // previous and next are read before these writes, so the handler never points at itself.
        request.errorHandler = this;
        request.responseHandler = this;
    }

    @Override
    public final boolean accept(Request request, Response response, boolean notify) {
        boolean accepted = next != null && next.accept(request, response, notify);
        // Status 503 gives 5 and runs the callback; 404 gives 4 and does not. A null next returns
        // false.
        if (!accepted || !notify || response.statusCode / 100 != 5) {
            return accepted;
        }
        try {
            callback.onServerError();
        } catch (IOException e) {
            logger.log(Level.WARNING, "exception thrown while calling server callback", e);
        }
        return accepted;
    }

    public final boolean notifyChain() {
        // With no previous handler this returns false; the callback runs only when the previous
        // handler's notifyChain returned true.
        boolean notified = previous != null && previous.notifyChain();
        if (!notified) {
            return notified;
        }
        try {
            callback.onServerError();
        } catch (IOException e) {
            logger.log(Level.WARNING, "exception thrown while calling server callback", e);
        }
        return notified;
    }
}
