/*
 * Forwards each download progress report to Vmp.call2 id 54, which OssMethods logs as "download
 * current/total".
 */
package com.bribeno.cs.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.bribeno.vmp.Vmp;

class DownloadProgressCallback
  implements OSSProgressCallback<GetObjectRequest>
{
  final OSSBridge bridge;

  DownloadProgressCallback(OSSBridge bridge) {
    this.bridge = bridge;
  }
  
  public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
	  Vmp.call2(54, new Object[]{this, request, currentSize, totalSize});
  }
}
