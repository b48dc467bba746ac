/*
 * Parameter value exposing read and write operations, each taking a timeout and a continuation.
 */
package unnamed;

public interface TimedOperations extends ParamValue {
   Object read(long timeout, ads_mobile_sdk.e0 continuation);

   Object write(long timeout, ads_mobile_sdk.e0 continuation);
}
