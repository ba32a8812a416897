package org.garlebex.mio.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bribeno.vmp.Vmp;

/**
 * Every method here boxes its arguments in order into an array and hands them to Vmp.call1 under a
 * fixed id; no logic runs in Java.
 */
public class MioBillingManager {
    public static final String TAG = "MIO_BILLING";
    public static com.xiaomi.gamecenter.sdk.entry.MiAccountInfo accountInfo;
    public static Activity billingHost;
    public static String session;
    private static Context context;
    private static Application appApp;
    private static int loginFlag = 0;
    private static boolean isLogin = false;

    private static final String LOGIN_SHARED_NAME = "ZCS_LOGIN";
    private static final String LOGIN_STATE_KEY = "LOGIN_STATE";
    private static final String UNIQUE_ID_KEY = "UNIQUE_ID";

    // Accessors for the listener classes in this package
    static boolean setLogin(boolean value) {
        return (Boolean) Vmp.call1(156, new Object[]{value});
    }

    static void checkUserState(String message) {
        Vmp.call1(157, new Object[]{message});
    }

    /**
     * Same arguments and order as the three-argument onPaySuccess, but under a different id;
     * qTxninfo is boxed to Long.
     */
    static void paySucceeded(String orderID, String orderSession, long qTxninfo) {
        Vmp.call1(158, new Object[]{orderID, orderSession, qTxninfo});
    }

    static void payFailed(String message) {
        Vmp.call1(159, new Object[]{message});
    }

    public static void cancelPay() {
        Vmp.call1(160, new Object[]{});
    }

    private static void forceLoginDialog() {
        Vmp.call1(161, new Object[]{});
    }

    /**
     * These getters unbox an Integer result, so a null return throws NullPointerException.
     */
    public static int getDimensionPixelSize(String name, String resType) {
        return (Integer) Vmp.call1(162, new Object[]{name, resType});
    }

    public static int getResourceAnim(String anim_name) {
        return (Integer) Vmp.call1(163, new Object[]{anim_name});
    }

    public static int getResourceArray(String arr_name) {
        return (Integer) Vmp.call1(164, new Object[]{arr_name});
    }

    public static int getResourceAttr(String attr_name) {
        return (Integer) Vmp.call1(165, new Object[]{attr_name});
    }

    public static int getResourceBool(String bool_name) {
        return (Integer) Vmp.call1(166, new Object[]{bool_name});
    }

    public static int getResourceColor(String color_name) {
        return (Integer) Vmp.call1(167, new Object[]{color_name});
    }

    public static int getResourceDimen(String dimen_name) {
        return (Integer) Vmp.call1(168, new Object[]{dimen_name});
    }

    public static int getResourceDrawable(String drawable_name) {
        return (Integer) Vmp.call1(169, new Object[]{drawable_name});
    }

    public static int getResourceId(String res_name) {
        return (Integer) Vmp.call1(170, new Object[]{res_name});
    }

    /**
     * This overload also passes the resource type and has its own id, distinct from the
     * one-argument form.
     */
    public static int getResourceId(String res_name, String resType) {
        return (Integer) Vmp.call1(171, new Object[]{res_name, resType});
    }

    public static int getResourceInteger(String int_name) {
        return (Integer) Vmp.call1(172, new Object[]{int_name});
    }

    public static int getResourceLayout(String layout_name) {
        return (Integer) Vmp.call1(173, new Object[]{layout_name});
    }

    public static int getResourceMenu(String menu_name) {
        return (Integer) Vmp.call1(174, new Object[]{menu_name});
    }

    public static int getResourceString(String string_name) {
        return (Integer) Vmp.call1(175, new Object[]{string_name});
    }

    public static int getResourceStyle(String style_name) {
        return (Integer) Vmp.call1(176, new Object[]{style_name});
    }

    private static void getUserStateByMisdk(String login_str) {
        Vmp.call1(177, new Object[]{login_str});
    }

    public static void login(Activity activity) {
        Vmp.call1(178, new Object[]{activity});
    }

    public static void onActivityCreate(final Activity activity) {
        Vmp.call1(179, new Object[]{activity});
    }

    public static void onActivityDestroy() {
        Vmp.call1(180, new Object[]{});
    }

    public static void onApplicationCreate(Application app) {
        Vmp.call1(181, new Object[]{app});
    }

    public static void onExit() {
        Vmp.call1(182, new Object[]{});
    }

    private static void onPayFail(String errInfo) {
        Vmp.call1(183, new Object[]{errInfo});
    }

    /**
     * Each onPaySuccess overload has its own id; keep them distinct when editing.
     */
    private static void onPaySuccess(String orderID) {
        Vmp.call1(184, new Object[]{orderID});
    }

    ///支付完成
    private static void onPaySuccess(String orderID, String orderSession, long qTxninfo) {
        Vmp.call1(185, new Object[]{orderID, orderSession, qTxninfo});
    }

    /**
     * A null result is returned as is; any other type throws ClassCastException.
     */
    private static ProxyPayInfo parsePayInfo(final String productId) {
        return (ProxyPayInfo) Vmp.call1(186, new Object[]{productId});
    }

    public static void payNew(String args) {
        Vmp.call1(187, new Object[]{args});
    }

    public static void payOld(final String uid, final String product_id) {
        Vmp.call1(188, new Object[]{uid, product_id});
    }

    /**
     * The parameter isLogin shadows the static field of the same name.
     */
    public static void setLoginState(boolean isLogin, String loginUid) {
        Vmp.call1(189, new Object[]{isLogin, loginUid});
    }

    private static void verifyRealname() {
        Vmp.call1(190, new Object[]{});
    }

    /**
     * Plain field holder used within this package; all three fields start null.
     */
    static class ProxyPayInfo {
        String payAmount;
        String payDesc;
        String payTitle;
    }


}
