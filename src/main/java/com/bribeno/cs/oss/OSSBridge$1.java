package com.bribeno.cs.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bribeno.vmp.Vmp;

class OSSBridge$1
  implements OSSProgressCallback<PutObjectRequest>
{
  final OSSBridge this$0;

  OSSBridge$1(OSSBridge bridge) {
    this$0 = bridge;
  }
  
  public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
    Vmp.call2(60, new Object[]{this, request, currentSize, totalSize});
  }
}
