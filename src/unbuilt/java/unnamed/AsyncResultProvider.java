/*
 * Adds an abstract process step to ParamValue, plus a handleEvent hook whose default returns
 * CoroutineUtils.UNIT without doing anything.
 */
package unnamed;

public interface AsyncResultProvider
    extends ParamValue {
    default Object handleEvent(ads_mobile_sdk.i01 event, RequestOptions options, pe0 continuation) {
        return CoroutineUtils.UNIT;
    }

    Object process(ads_mobile_sdk.ec3 payload, ads_mobile_sdk.i2 info, RequestOptions options, pe0 continuation);
}
