/*
 * Reports an operation's outcome, either a failure code and message or a success message.
 */
package com.bribeno.cs;

public interface ZcsCallback {
    void onFailed(int code, String msg);

    void onSuccess(String msg);
}
