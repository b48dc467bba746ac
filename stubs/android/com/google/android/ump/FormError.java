/* Local stand-in for the User Messaging Platform's errors (see UserMessagingPlatform). */
package com.google.android.ump;

public final class FormError {
    /**
     * This stub defines only INTERNAL_ERROR, while the library also defines codes such as
     * INTERNET_ERROR and TIME_OUT.
     */
    public static final class ErrorCode {
        public static final int INTERNAL_ERROR = 1;

        private ErrorCode() {
        }
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
