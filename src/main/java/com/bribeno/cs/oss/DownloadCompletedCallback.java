/*
 * Receives the OSS SDK's outcome for a get-object request and passes it to Vmp.call2 together with
 * itself. Its arguments line up with OssMethods cases 66 and 68. Case 68 copies the object's
 * content into path and reports to callback, and case 66 turns the SDK exceptions into a failure
 * code and message.
 */
package com.bribeno.cs.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

class DownloadCompletedCallback
  implements OSSCompletedCallback<GetObjectRequest, GetObjectResult>
{
  final OSSBridge bridge;
  /**
   * The local file that the downloaded content is written to, replacing any file already there.
   */
  final String path;
  final ZcsCallback callback;

  DownloadCompletedCallback(OSSBridge bridge, String path, ZcsCallback callback) {
    this.bridge = bridge;
    this.path = path;
    this.callback = callback;
  }
  
  public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException)
  {
    Vmp.call2(66, new Object[]{this, request, clientException, serviceException});
  }
  
  public void onSuccess(GetObjectRequest request, GetObjectResult result)
  {
    Vmp.call2(68, new Object[]{this, request, result});
  }
}
