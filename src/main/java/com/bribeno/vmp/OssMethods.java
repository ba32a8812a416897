/*
 * Implements OSSBridge on the Aliyun OSS Android SDK. init builds an OSSClient and records the
 * object key. upload and download start asynchronous put and get requests in bucket zcs under that
 * key. The callback cases turn the SDK's results into calls on the ZcsCallback each callback
 * object holds. Bridge state (ctx, objectKey, oss) lives in OSSBridge fields read and written by
 * name with Vmp.get and Vmp.set, so a bridge needs init before any upload or download.
 */
package com.bribeno.vmp;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.cs.oss.OSSBridge;
import com.bribeno.cs.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** call2 54-68: OSSBridge and its callbacks on the Aliyun OSS SDK. */
final class OssMethods {
    /**
     * The class whose instance and per-bridge fields are accessed by name.
     */
    private static final Class<?> B = OSSBridge.class;
    private static final String OSS_PACKAGE = "com.bribeno.cs.oss.";
    /** The bucket of the saves; each token names the object. */
    private static final String BUCKET = "zcs";

    @SuppressWarnings("unchecked")
    static Object call(int id, Object[] a) throws Exception {
        switch (id) {
            case 54: case 60:                       // download and upload progress
                Logger.d((id == 60 ? "upload " : "download ") + a[2] + "/" + a[3]);
                return null;
            case 56:                                // getInstance
                // The check and the return both happen under the class lock, so concurrent callers
                // all get the same single instance.
                synchronized (B) {
                    if (Vmp.get(B, null, "instance") == null) {
                        Vmp.set(B, null, "instance", new OSSBridge());
                    }
                    return Vmp.get(B, null, "instance");
                }
            case 57:                                // download(path, callback)
                // a[0] is the bridge, a[1] the destination path and a[2] the ZcsCallback. They are
                // passed to the completion callback in its constructor order: bridge, path,
                // callback.
                GetObjectRequest get = new GetObjectRequest(BUCKET, objectKey(a[0]));
                get.setProgressListener((OSSProgressCallback<GetObjectRequest>) Vmp.create(OSS_PACKAGE + "DownloadProgressCallback", a[0]));
                oss(a[0]).asyncGetObject(get,
                        (OSSCompletedCallback<GetObjectRequest, GetObjectResult>) Vmp.create(OSS_PACKAGE + "DownloadCompletedCallback", a[0], a[1], a[2]));
                return null;
            case 58:                                // init(context, endpoint, key, secret, objectKey)
                Vmp.set(B, a[0], "ctx", a[1]);
                Vmp.set(B, a[0], "objectKey", a[5]);
                // a[0] is the bridge, a[1] the context, a[2] the endpoint, a[3] and a[4] the
                // access key pair, and a[5] the object key used by later requests.
                Vmp.set(B, a[0], "oss", new OSSClient((Context) a[1], (String) a[2],
                        new OSSPlainTextAKSKCredentialProvider((String) a[3], (String) a[4])));
                return null;
            case 59:                                // upload(path, callback)
                // a[1] is the local file to upload, and it is stored under the bridge's object
                // key.
                PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey(a[0]), (String) a[1]);
                put.setProgressCallback((OSSProgressCallback<PutObjectRequest>) Vmp.create(OSS_PACKAGE + "UploadProgressCallback", a[0]));
                oss(a[0]).asyncPutObject(put,
                        (OSSCompletedCallback<PutObjectRequest, PutObjectResult>) Vmp.create(OSS_PACKAGE + "UploadCompletedCallback", a[0], a[2]));
                return null;
            case 63: case 66:                       // upload and download onFailure
                ServiceException service = (ServiceException) a[3];
                // A service exception takes priority, giving its HTTP status and raw message, for
                // example onFailed(404, ...). Without one, the client exception's message is used
                // with code -1.
                callback(a[0]).onFailed(service != null ? service.getStatusCode() : -1,
                        service != null ? service.getRawMessage() : ((ClientException) a[2]).getMessage());
                return null;
            case 65:                                // uploaded
                // The success message is the object key, read through the callback's bridge field.
                callback(a[0]).onSuccess(objectKey(Vmp.get(a[0].getClass(), a[0], "bridge")));
                return null;
            case 68:                                // downloaded, written into the path
                String path = (String) Vmp.get(a[0].getClass(), a[0], "path");
                // try-with-resources closes the SDK's stream. The copy replaces any existing file
                // at path.
                try (InputStream in = ((GetObjectResult) a[2]).getObjectContent()) {
                    Files.copy(in, new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    // A write error reports -1 and returns early, so onSuccess is never called for
                    // a partial file.
                    callback(a[0]).onFailed(-1, e.getMessage());
                    return null;
                }
                callback(a[0]).onSuccess(path);
                return null;
            default:
                throw Vmp.unknown(id);
        }
    }

    private static OSS oss(Object bridge) throws ReflectiveOperationException {
        return (OSS) Vmp.get(B, bridge, "oss");
    }

    private static String objectKey(Object bridge) throws ReflectiveOperationException {
        // This is null until init (case 58) has run on this bridge.
        return (String) Vmp.get(B, bridge, "objectKey");
    }

    private static ZcsCallback callback(Object ossCallback) throws ReflectiveOperationException {
        return (ZcsCallback) Vmp.get(ossCallback.getClass(), ossCallback, "callback");
    }
}
