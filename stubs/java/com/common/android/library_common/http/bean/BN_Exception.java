package com.common.android.library_common.http.bean;

/** Stand-in for library_common's BN_Exception: a failed request's code and description. */
public class BN_Exception extends Exception {
    private final int errorCode;
    private final String errorDesc;

    public BN_Exception(int errorCode, String errorDesc) {
        super(errorDesc);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
