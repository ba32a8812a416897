/*
 * Public entry point for code queries: init and both query overloads pass their arguments
 * unchanged to Vmp.call2, each under its own index. The second query overload takes an object name
 * and two method names as strings in place of a ZrcCallback, which are the same three values
 * NamedCallback stores.
 */
package com.bribeno.rc;

import android.content.Context;

import com.bribeno.vmp.Vmp;

public class ZrcAgent {
    private static String zrcUid = null;
    private static boolean hasInit = false;

    /**
     * Error constants run from 1 through 4, with no constant for zero.
     */
    public static final int ERROR_CODE_INVALID = 1;
    public static final int ERROR_HTTP_ERROR = 2;
    public static final int ERROR_NOT_INIT = 3;
    public static final int ERROR_UNKNOWN = 4;

    private static String ZRC_URL = "http://api.example:7800/exchangeCode/useExchangeCode";

    public static void init(Context ctx) {
        Vmp.call2(131,new Object[]{ctx});
    }

    /**
     * 带回调的查询
     *
     * @param code     兑换码
     * @param callback 回调对象
     */
    public static void query(String code, final ZrcCallback callback) {
        Vmp.call2(132,new Object[]{code,callback});
    }

    /**
     * 按对象名和方法名回调的查询
     *
     * @param code                提领码
     * @param objectName          对象名
     * @param onSuccessMethodName 成功对应的回调方法名
     * @param onFailedMethodName  失败对应的回调方法名
     */
    public static void query(String code, String objectName, String onSuccessMethodName, String onFailedMethodName) {
        Vmp.call2(133,new Object[]{code,objectName,onSuccessMethodName,onFailedMethodName});
    }

}
