// Stand-in for the Tapdaq ad SDK's error, which no registry here serves.
package com.tapdaq.sdk.common;

public class TMAdError {
    private final String mMessage;

    public TMAdError(String message) {
        mMessage = message;
    }

    public String getErrorMessage() {
        return mMessage;
    }
}
