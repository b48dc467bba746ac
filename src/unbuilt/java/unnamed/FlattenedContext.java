package unnamed;

public final class FlattenedContext implements ContextKey
{
    public final Callback extra;
    public final ContextKey baseContext;

    public FlattenedContext(final ContextKey baseContext, final Callback extra) {
        baseContext.getClass();
        this.extra = extra;
        // Nested wrappers are flattened so that only the innermost context is kept.
        this.baseContext = (baseContext instanceof FlattenedContext) ? ((FlattenedContext)baseContext).baseContext : baseContext;
    }
}
