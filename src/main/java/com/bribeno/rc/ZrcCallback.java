/*
 * Reports a redemption's outcome, either a failure code and message or a success message.
 */
package com.bribeno.rc;

public interface ZrcCallback {
    void onFailed(int code, String msg);

    void onSuccess(String msg);
}
