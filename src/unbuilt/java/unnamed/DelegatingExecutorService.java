/*
 * ExecutorService wrapper that runs in one of two modes, set by the constructor. Mode 0 wraps any
 * ExecutorService and forwards execution and every lifecycle call to it. Mode 1 wraps a
 * ThreadPoolExecutor but forwards only execute: it reports itself as never shut down or
 * terminated, and it throws UnsupportedOperationException from shutdown, shutdownNow and
 * awaitTermination. Submitted work is wrapped by newTaskFor in AdConfig, and the submit overrides
 * cast the result to ListenableFuture.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService
extends AbstractExecutorService
implements AutoCloseable,
ExecutorService {
    public final ExecutorService delegate;
    /**
     * 0 marks a general delegate and 1 a ThreadPoolExecutor; each method switches on this value.
     */
    public final byte kind;

    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        super();
        this.kind = 1;
        this.delegate = threadPoolExecutor;
    }

    public DelegatingExecutorService(ExecutorService executorService) {
        super();
        this.kind = 0;
        // getClass acts as a null check, so a null delegate fails here rather than on first use.
        executorService.getClass();
        this.delegate = executorService;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        int kind = this.kind;
        Object object = this.delegate;
        switch (kind) {
            default: {
                timeUnit.getClass();
                throw new UnsupportedOperationException();
            }
            case 0:
        }
        return ((ExecutorService)object).awaitTermination(timeout, timeUnit);
    }

    @Override
    public final void close() {
        if ((Object) this == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated = this.isTerminated();
        if (terminated) {
            return;
        }
        // For mode 1 this call throws UnsupportedOperationException, so closing a mode 1 wrapper
        // always ends in that exception.
        this.shutdown();
        boolean interrupted = false;
        while (!terminated) {
            try {
                // Waits in one-day slices until the delegate terminates. The first interrupt
                // triggers shutdownNow and is remembered, later interrupts are ignored, and the
                // thread's interrupt flag is restored after the loop.
                terminated = this.awaitTermination(1L, TimeUnit.DAYS);
                continue;
            }
            catch (InterruptedException interruptedException) {}
            if (interrupted) continue;
            this.shutdownNow();
            interrupted = true;
        }
        if (!interrupted) return;
        Thread.currentThread().interrupt();
    }

    @Override
    public final void execute(Runnable runnable) {
        int kind = this.kind;
        Object executor = this.delegate;
        switch (kind) {
            default: {
                // Null-checks the task before handing it to the pool.
                runnable.getClass();
                ((ThreadPoolExecutor)executor).execute(runnable);
                return;
            }
            case 0:
        }
        ((ExecutorService)executor).execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        int kind = this.kind;
        switch (kind) {
            default: {
                return false;
            }
            case 0:
        }
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        int kind = this.kind;
        switch (kind) {
            default: {
                return false;
            }
            case 0:
        }
        return this.delegate.isTerminated();
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object object) {
        // Executors.callable turns the runnable and its fixed result into a Callable, so both
        // newTaskFor overloads produce the same AdConfig task type.
        Callable callable = Executors.callable(runnable, object);
        return new AdConfig(callable);
    }

    @Override
    public final void shutdown() {
        int kind = this.kind;
        switch (kind) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 0:
        }
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        int kind = this.kind;
        switch (kind) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 0:
        }
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        // AbstractExecutorService.submit returns the task built by newTaskFor, so this cast holds
        // as long as AdConfig is a ListenableFuture.
        return (ListenableFuture)super.submit(runnable);
    }

    @Override
    public String toString() {
        int kind = this.kind;
        switch (kind) {
            default: {
                return super.toString();
            }
            case 0:
        }
        // Mode 0 appends the delegate's text in brackets after the default Object text, as in
        // name@hash[delegate].
        Object text = super.toString();
        Object delegateText = this.delegate;
        delegateText = String.valueOf(delegateText);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append((String)text);
        stringBuilder.append("[");
        stringBuilder.append((String)delegateText);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public final Future submit(Runnable runnable, Object object) {
        return (ListenableFuture)super.submit(runnable, object);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        AdConfig adConfig = new AdConfig(callable);
        return adConfig;
    }

    public final ListenableFuture submit(Callable callable) {
        return (ListenableFuture)super.submit(callable);
    }
}
