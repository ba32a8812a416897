/*
 * Public static entry point for init, SMS code checks, login state, vendor-specific hardcore
 * login, and file upload and download. Every method except the two callback-taking upload and
 * download packs its arguments into an Object array, sends them to Vmp.call2 at a fixed index, and
 * casts the returned Object to its declared type. Those two run their checks in Java first. They
 * share the static isRunning flag as a one-task guard under the class lock and require
 * getLoginState to be true. They then pass a wrapping ZcsCallback to queryOSSToken.
 */
package com.bribeno.cs;

import android.app.Activity;
import android.content.Context;

import com.bribeno.cs.util.Logger;
import com.bribeno.vmp.Vmp;

import java.io.File;

public class ZcsAgent {
    private static Context appContext;
    /**
     * Code passed to onFailed when upload or download is called while isRunning is set; the value
     * is used only as that code.
     */
    private static final int ERR_RUNNING = 0x20200222;
    private static final String QUERY_SMS_CODE_URL = "/webUser/sendVerifyCode";
    private static final String CHECK_SMS_CODE_URL = "/webUser/checkVerifyCode";
    private static final String SERVER_HOST = "http://203.0.113.10:8090";
    private static final String QUERY_HARDCORE_SALT_URL = "/webUser/selfAccountLogin";
    private static final String OSS_TOKEN_URL = "/webUser/getOssToken";

    private static final String SMS_CHECKCODE_KEY = "SMS_CHECKCODE";

    /**
     * Set by the callback-taking upload and download when they accept a request; their Java code
     * clears it only on early-failure returns. A second call before something resets it, for
     * example through setRunning, fails with ERR_RUNNING.
     */
    private static boolean isRunning = false;
    private static boolean isHardcore = false;

    private static String appChannel;
    private static String packageName;
    private static String uid;
    private static String salt;

    private static final String LOGIN_SHARED_NAME = "ZCS_LOGIN";
    private static final String LOGIN_STATE_KEY = "LOGIN_STATE";
    private static final String UNIQUE_ID_KEY = "UNIQUE_ID";

    public static Activity gameActivity;

    // Accessors invoked from the virtualized code
    static boolean setRunning(boolean value){
        // The cast unboxes the returned Object. A null result throws NullPointerException and a
        // non-Boolean result throws ClassCastException; the same holds for every Boolean-returning
        // forwarder here.
        return (Boolean) Vmp.call2(26, new Object[]{value});
    }

    static String getAppChannel(){
        return (String) Vmp.call2(27, new Object[0]);
    }

    static String getPackageName(){
        return (String) Vmp.call2(28, new Object[0]);
    }

    static String getCurrentUid(){
        return (String) Vmp.call2(29, new Object[0]);
    }

    static String getSalt(){
        return (String) Vmp.call2(30, new Object[0]);
    }

    static String setSalt(String value){
        return (String) Vmp.call2(31, new Object[]{value});
    }

    static Context getAppContext(){
        return (Context) Vmp.call2(32, new Object[0]);
    }

    public static boolean checkSMSCode(String phone, String code){
        return (Boolean) Vmp.call2(33, new Object[]{phone, code});
    }
    /**
     * Static synchronized, like upload, so both lock the same class monitor and the isRunning
     * check-and-set can't interleave between concurrent transfers; each refusal is reported
     * through callback.onFailed before returning.
     */
    public static synchronized void download(String filepath, ZcsCallback callback){
        Logger.d("download");

        if(isRunning){
            callback.onFailed(ERR_RUNNING, "task is running, please wait");
            return;
        }
        // Taken before the login check, so the failing branch below must clear it again, or every
        // later transfer would be refused with ERR_RUNNING.
        isRunning = true;

        if(!ZcsAgent.getLoginState()){
            Logger.e("should login before download");
            isRunning = false;
            callback.onFailed(-1, "should login before download");
            return;
        }

        // Passed to queryOSSToken in place of the caller's callback. Its overrides send themselves
        // and the result to Vmp.call2 at indices 52 and 53, and the captured fields keep the
        // original callback and path reachable from that object.
        ZcsCallback cb = new ZcsCallback(){
            final ZcsCallback outerCallback = callback;
            final String outerFilepath = filepath;
            @Override
            public void onFailed(int code, String message){
                Vmp.call2(52, new Object[]{this, code, message});
            }

            @Override
            public void onSuccess(String message){
                Vmp.call2(53, new Object[]{this, message});
            }
        };
        queryOSSToken(cb);
    }

    /**
     * Takes a receiver object name and two method names instead of a ZcsCallback, and skips the
     * Java-side running, login and file checks by going straight to Vmp.call2.
     */
    public static void download(String filepath, String objectName, String onSuccessMethodName, String onFailedMethodName){
        Vmp.call2(35, new Object[]{filepath, objectName, onSuccessMethodName, onFailedMethodName});
    }

    public static boolean getLoginState(){
        return (Boolean) Vmp.call2(36, new Object[0]);
    }

    public static String getUID(){
        return (String) Vmp.call2(37, new Object[0]);
    }
    public static void hardcoreLogin(ZcsCallback callback){
        Vmp.call2(38, new Object[]{callback});
    }
    public static void hardcoreLogin(String objectName, String onSuccessMethodName, String onFailedMethodName) {
        Vmp.call2(39, new Object[]{objectName, onSuccessMethodName, onFailedMethodName});
    }

    public static void init(Context context){
        Vmp.call2(40, new Object[]{context});
    }

    public static boolean isHardcore(){
        return (Boolean) Vmp.call2(41, new Object[0]);
    }

    public static void logout(){
        Vmp.call2(42, new Object[0]);
    }

    public static void main(String[] args){
        Vmp.call2(43, new Object[]{args});
    }
    public static void onGameActivityCreate(Activity activity){
        Vmp.call2(44, new Object[]{activity});
    }

    public static void queryHardcoreSalt(String uid, ZcsCallback callback){
        Vmp.call2(45, new Object[]{uid, callback});
    }

    /**
     * Private, so it is reached here only after upload or download has set isRunning and passed
     * its checks.
     */
    private static void queryOSSToken(ZcsCallback callback){
        Vmp.call2(46, new Object[]{callback});
    }
    public static boolean querySMSCode(String phone){
        return (Boolean) Vmp.call2(47, new Object[]{phone});
    }

    public static void setLoginState(boolean isLogin, String uid, String version){
        Vmp.call2(48, new Object[]{isLogin, uid, version});
    }

    /**
     * Runs the same running and login guard as download, then two file checks. A path that doesn't
     * exist fails with -2; an existing file of length 0 fails with -3. Each failure resets
     * isRunning before calling onFailed.
     */
    public static synchronized void upload(String filepath, ZcsCallback callback){
        Logger.d("upload");

        if(isRunning){
            callback.onFailed(ERR_RUNNING, "task is running, please wait");
            return;
        }
        isRunning = true;

        if(!ZcsAgent.getLoginState()){
            Logger.e("should login before upload");
            isRunning = false;
            callback.onFailed(-1, "should login before upload");
            return;
        }

        File uploadFile = new File(filepath);
        if(!uploadFile.exists()){
            Logger.e("upload file not exists");
            isRunning = false;
            callback.onFailed(-2, "upload file not exists");
            return;
        }

        Logger.d("upload file size=" + uploadFile.length());
        // File.length also returns 0 when an I/O error occurs reading the size, so that case is
        // reported as an empty file too.
        if(0 == uploadFile.length()){
            Logger.e("upload file is empty");
            isRunning = false;
            callback.onFailed(-3, "upload file is empty");
            return;
        }

        // Same wrapping as in download, but its results are routed to Vmp.call2 indices 93 and 94.
        ZcsCallback cb = new ZcsCallback(){
            final ZcsCallback outerCallback = callback;
            final String outerFilepath = filepath;
            @Override
            public void onFailed(int code, String message){
                Vmp.call2(93, new Object[]{this, code, message});
            }

            @Override
            public void onSuccess(String message){
                Vmp.call2(94, new Object[]{this, message});
            }
        };
        queryOSSToken(cb);
    }

    /**
     * Like the name-based download overload, it skips every Java-side check and forwards directly
     * to Vmp.call2.
     */
    public static void upload(String filepath, String objectName, String onSuccessMethodName, String onFailedMethodName){
        Vmp.call2(50, new Object[]{filepath, objectName, onSuccessMethodName, onFailedMethodName});
    }
}
