/*
 * Guards upload read and rewind results with an atomic state and hands accepted results to the
 * callback executor, while provider work runs on the wrapped executor. A success callback is
 * accepted only from its awaiting state; it moves the state to 2 and posts a task built for the
 * RequestUploadSink subclass. From any other state it reports an illegal state and posts nothing.
 * Read and rewind errors both go straight to the subclass's onError.
 */
package unnamed;

import android.os.Trace;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.net.UploadDataSink;

/**
 * UploadDataSink that runs provider work on one executor and delivers callbacks on another.
 */
public abstract class UploadSinkBase extends UploadDataSink {
    public int retryCount;

    public final Executor callbackExecutor;
    public final SinkCallback requestDetails;

    public final SinkExecutor executor;
    /**
     * Starts at 3, so neither success callback is accepted until the state moves to 0 or 1.
     */
    public final AtomicInteger readState = new AtomicInteger(3);

    public ByteBuffer buffer;
    public long limit;
    public long position;

    public UploadSinkBase(Executor executor, Executor callbackExecutor, SinkCallback requestDetails) {
        // The given executor is wrapped together with this sink before use.
        this.executor = new SinkExecutor(this, executor);
        this.callbackExecutor = callbackExecutor;
        this.requestDetails = new SinkCallback(requestDetails, (byte) 1);
    }

    @Override
    public final void onReadError(Exception exception) {
        onError(exception);
    }

    @Override
    public final void onReadSucceeded(boolean finalChunk) {
        // Only valid while awaiting a read result (state 0).
        if (!readState.compareAndSet(0, 2)) {
            Checks.illegalState(StringUtil.concatNumber(readState.get(), "onReadSucceeded() called when not awaiting a read result; in state: "));
            return;
        }
        final ReadSucceededTask task = new ReadSucceededTask(this, finalChunk, (byte) 1);
        // Assumes the concrete subclass is RequestUploadSink; any other subclass fails here with
        // ClassCastException.
        RequestUploadSink sink = (RequestUploadSink) this;
        postToCallback(new CallbackTask(sink.target, task, (byte) 2), "onReadSucceeded");
    }

    @Override
    public final void onRewindError(Exception exception) {
        onError(exception);
    }

    @Override
    public final void onRewindSucceeded() {
        // Only valid while awaiting a rewind (state 1).
        if (!readState.compareAndSet(1, 2)) {
            Checks.illegalState(StringUtil.concatNumber(readState.get(), "onRewindSucceeded() called when not awaiting a rewind; in state: "));
            return;
        }
        RequestUploadSink sink = (RequestUploadSink) this;
        postToCallback(new CallbackTask(sink.target, new RewindSucceededTask(this, (byte) 0), (byte) 2), "startRead");
    }

    public abstract void onError(Exception exception);

    public final void postToCallback(CallbackTask task, String methodName) {
        TraceUtil.beginSection(methodName);
        try {
            // A rejection from the callback executor propagates to the caller, unlike in
            // postToExecutor.
            callbackExecutor.execute(new LoadTask(methodName, task, (byte) 17));
        } finally {
            Trace.endSection();
        }
    }

    public final void postToExecutor(SinkJob job, String methodName) {
        try {
            TraceUtil.beginSection(methodName);
            try {
                executor.execute(new SinkJobTask(this, methodName, job, (byte) 6));
            } finally {
                Trace.endSection();
            }
        } catch (RejectedExecutionException e) {
            onError(e);
        }
    }
}
