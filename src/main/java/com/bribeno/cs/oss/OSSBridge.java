package com.bribeno.cs.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

/**
 * 阿里云OSS桥接类
 */
public class OSSBridge {

    private static OSSBridge instance;
    private OSS oss;														    // OSS客户端
    private String objectKey;													// OSS文件对象的Key
    private Context ctx;														// Context

    public static OSSBridge getInstance() {
        return (OSSBridge) Vmp.call2(56, new Object[0]);
    }

    /**
     * 下载
     * @path 存储路径
     * @callback 回调
     */
    public void download(String path, final ZcsCallback callback) {
        Vmp.call2(57, new Object[]{this, path, callback});
    }

    /**
     * 关键方法：OSS 初始化
     * @param context	上下文
     * @param endpoint 	OSS Endpoint
     * @param AccessKey	OSS AccessKey
     * @param AccessSecret	OSS AccessSecret
     * @param objectKeyParam	OSS 文件对象的key
     */
    public void init(Context context, String endpoint, String AccessKey, String AccessSecret, String objectKeyParam) {
        Vmp.call2(58, new Object[]{this, context, endpoint, AccessKey, AccessSecret, objectKeyParam});
    }

    /**
     * 上传
     * @callback 回调
     */
    public void upload(String path, final ZcsCallback callback) {
        Vmp.call2(59, new Object[]{this, path, callback});
    }
    
}
