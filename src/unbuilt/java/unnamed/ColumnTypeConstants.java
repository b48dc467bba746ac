/*
 * Holds one shared column type pair of STRING and INT64.
 */
package unnamed;

public abstract class ColumnTypeConstants {
   public static final ColumnTypePair columnTypes = new ColumnTypePair(ColumnType.STRING, ColumnType.INT64);
}
