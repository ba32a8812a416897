/*
 * Receives the OSS SDK's outcome for a put-object request and passes it, with itself, to
 * Vmp.call2. Case 65 in OssMethods reports the object key as success, read from bridge. Case 63
 * reports the service status code and raw message, or -1 and the client exception message.
 */
package com.bribeno.cs.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

class UploadCompletedCallback
  implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>
{
  final OSSBridge bridge;
  final ZcsCallback callback;

  UploadCompletedCallback(OSSBridge bridge, ZcsCallback callback) {
    this.bridge = bridge;
    this.callback = callback;
  }
  
  public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException)
  {
    Vmp.call2(63, new Object[]{this, request, clientException, serviceException});
  }
  
  public void onSuccess(PutObjectRequest request, PutObjectResult result)
  {
    Vmp.call2(65, new Object[]{this, request, result});
  }
}
