/*
 * Forwards each upload progress report to Vmp.call2 id 60, which OssMethods logs as "upload
 * current/total".
 */
package com.bribeno.cs.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bribeno.vmp.Vmp;

class UploadProgressCallback
  implements OSSProgressCallback<PutObjectRequest>
{
  final OSSBridge bridge;

  UploadProgressCallback(OSSBridge bridge) {
    this.bridge = bridge;
  }
  
  public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
    Vmp.call2(60, new Object[]{this, request, currentSize, totalSize});
  }
}
