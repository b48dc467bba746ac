/*
 * Adapts a platform android.net.http.UrlRequest to Cronet's ExperimentalUrlRequest type. start,
 * read, followRedirect, cancel, isDone and getStatus go unchanged to delegate, and getStatus first
 * wraps its listener in a StatusListenerAdapter. The callback, url, headers and listener are kept
 * only so that notifyFinished can pass them, with the outcome, to RequestFinishedReporter.
 */
package unnamed;

import android.net.http.UrlRequest;

import java.nio.ByteBuffer;
import java.util.Collection;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;

public final class CronetUrlRequestWrapper extends ExperimentalUrlRequest {
    public final UrlRequestCallbackAdapter callback;
    public final UrlRequest delegate;
    public final Collection headers;
    public final RequestFinishedListenerAdapter listener;
    public final String url;

    public CronetUrlRequestWrapper(UrlRequest urlRequest, UrlRequestCallbackAdapter callback, String url, Collection collection, RequestFinishedInfo.Listener listener) {
        this.delegate = urlRequest;
        this.callback = callback;
        this.url = url;
        this.headers = collection;
        // A null listener stays null rather than being wrapped, so RequestFinishedReporter
        // receives null when the caller gave no listener.
        this.listener = listener == null ? null : new RequestFinishedListenerAdapter(listener);
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final void followRedirect() {
        this.delegate.followRedirect();
    }

    @Override
    public final void getStatus(org.chromium.net.UrlRequest.StatusListener statusListener) {
        this.delegate.getStatus(new StatusListenerAdapter(statusListener));
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final void read(ByteBuffer byteBuffer) {
        this.delegate.read(byteBuffer);
    }

    @Override
    public final void start() {
        this.delegate.start();
    }

    /**
     * Hands the stored request data plus the given int, response info and exception straight to
     * RequestFinishedReporter.report, and changes none of the wrapper's fields.
     */
    public final void notifyFinished(int i, UrlResponseInfoAdapter responseInfo, CronetException cronetException) {
        RequestFinishedReporter.report(this.callback, this.url, this.headers, this.listener, i, responseInfo, cronetException);
    }
}
