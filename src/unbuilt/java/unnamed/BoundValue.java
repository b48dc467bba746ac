/*
 * Final binding that forwards its scope, class and value unchanged to AbstractBinding.
 */
package unnamed;

public final class BoundValue extends AbstractBinding {
    public BoundValue(Scope scope, Class cls, Object obj) {
        super(scope, cls, obj);
    }
}
