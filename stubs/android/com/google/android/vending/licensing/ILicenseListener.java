/*
 * Local stand-in for the Google Play Licensing library (LVL), which Google ships as source with
 * no Maven package: only the members the paid build's licence check calls. Its checker never
 * reaches a licensing server and always answers NOT_LICENSED.
 */
package com.google.android.vending.licensing;

public interface ILicenseListener {
    void processServerResponse(int response, ResponseData rawData);
}
