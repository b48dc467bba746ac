/* Local stand-in for the Play Licensing library (see ILicenseListener): the raw answer's data, empty. */
package com.google.android.vending.licensing;

public class ResponseData {
}
