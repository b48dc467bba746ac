/*
 * KeyboardBase subclass that declares no members beyond the shared INSTANCE.
 */
package unnamed;

public final class TypefaceKeyHandler extends KeyboardBase
{

    public static final TypefaceKeyHandler INSTANCE = new TypefaceKeyHandler();

    public TypefaceKeyHandler()
    {
    }

}
