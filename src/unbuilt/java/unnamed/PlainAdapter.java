/*
 * Subclass of AdapterBase that adds no members and inherits all behaviour.
 */
package unnamed;

public final class PlainAdapter extends AdapterBase {}
