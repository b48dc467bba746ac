/*
 * Holds a constant zero and, at class load, derives names for marking coroutine frames in stack
 * traces. It captures its own initializer's file and line, builds a marker element, and resolves
 * two class names with hard-coded fallbacks.
 */
package unnamed;

public abstract class CoroutineStackTraceUtils {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Throwable throwable = new Exception();
        String coroutineImplName = CoroutineImpl.class.getSimpleName();
        // Element 0 is the frame that created the exception, which is this static initializer, so
        // the marker reuses its file name and line number.
        StackTraceElement recoveryStackTrace = throwable.getStackTrace()[0];
        StackTraceElement COROUTINE_MARKER = new StackTraceElement("_COROUTINE." + coroutineImplName, "_", recoveryStackTrace.getFileName(), recoveryStackTrace.getLineNumber());
        // Falls back to the known class names when a canonical name can't be read.
        Object baseContinuationImplName;
        try {
            baseContinuationImplName = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable th) {
            baseContinuationImplName = new ResultFailure(th);
        }
        // When exceptionOrNull reports an exception, the literal fallback name is used; otherwise
        // the value from the try is cast to String.
        String baseContinuationClass = (String) (ResultSupport.exceptionOrNull(baseContinuationImplName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : baseContinuationImplName);
        Object recoveryName;
        try {
            recoveryName = CoroutineStackTraceUtils.class.getCanonicalName();
        } catch (Throwable th) {
            recoveryName = new ResultFailure(th);
        }
        String stackTraceRecoveryClass = (String) (ResultSupport.exceptionOrNull(recoveryName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : recoveryName);
    }

}
