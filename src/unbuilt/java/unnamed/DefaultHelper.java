/*
 * Declares no members, so it behaves exactly like AbstractHelper.
 */
package unnamed;

public final class DefaultHelper extends AbstractHelper
{
}
