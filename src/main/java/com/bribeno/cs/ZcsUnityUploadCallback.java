/*
 * Same shape as ZcsUnityCallback, holding a receiver object name and two method names. Failures go
 * to Vmp.call2 index 95 and successes to 96, so upload results take their own route, with this
 * object passed along.
 */
package com.bribeno.cs;

import com.bribeno.vmp.Vmp;

final class ZcsUnityUploadCallback implements ZcsCallback {
    final String objectName;
    final String onSuccessMethodName;
    final String onFailedMethodName;

    ZcsUnityUploadCallback(String objName, String sucName, String failName){
        objectName = objName;
        onSuccessMethodName = sucName;
        onFailedMethodName = failName;
    }


    @Override
    public void onFailed(int code, String msg) {
        Vmp.call2(95, new Object[]{this, code, msg});
    }

    @Override
    public void onSuccess(String s) {
        Vmp.call2(96, new Object[]{this, s});
    }
}
