// Stand-in for the third-party sign-in SDK: a failed sign-in with its error code.
package com.umeng.login.exception;

public class LoginError extends Exception {
    private final int errorCode;

    public LoginError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
