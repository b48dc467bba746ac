package unnamed;

/** Utilities for reporting activity result codes. */
public abstract class ResultCodeFormatter {

  /** Returns a string describing an activity result potentially indicating failure. */
  public static String describeResultCode(int resultCode) {
    return TextJoiner.joinWithInt(
        resultCode, "activity with result code: ", " indicating not RESULT_OK");
  }
}
