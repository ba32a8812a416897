/*
 * Adapts ZrcCallback to a target given as an object name plus a success method name and a failure
 * method name. Both callback methods pass this instance and their arguments to Vmp.call2, so the
 * three stored names travel with every result.
 */
package com.bribeno.rc;

import com.bribeno.vmp.Vmp;

final class NamedCallback implements ZrcCallback {
    final String objectName;
    final String onSuccessMethodName;
    final String onFailedMethodName;

    NamedCallback(String objectName, String onSuccessMethodName, String onFailedMethodName) {
        this.objectName = objectName;
        this.onSuccessMethodName = onSuccessMethodName;
        this.onFailedMethodName = onFailedMethodName;
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        Vmp.call2(134,new Object[]{this,errorCode,msg});
    }

    @Override
    public void onSuccess(String jsonString) {
        Vmp.call2(135,new Object[]{this,jsonString});
    }
}
