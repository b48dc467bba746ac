/*
 * Holds a static int array whose first four entries are set at class load, so the computed length
 * must be at least four.
 */
package unnamed;

public abstract class ConstantTable {

  // The table length is computed at run time.
  public static final int[] TABLE =
      new int[FieldMath.mix(0x402868d0 | 0x04db8228 & ~1900553541,
                0x6a284dc5 | 0x44f3ca6c & 0x71482545, -1735632017, 105645362)
                  ^ 1887658390 % 1402961682];

  static {
    TABLE[0] = 1023545143;
    TABLE[1] = 398190786;
    TABLE[2] = 81963201;
    TABLE[3] = 777139846;
  }
}
