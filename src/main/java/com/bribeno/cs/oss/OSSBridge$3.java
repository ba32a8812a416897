package com.bribeno.cs.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.bribeno.vmp.Vmp;

class OSSBridge$3
  implements OSSProgressCallback<GetObjectRequest>
{
  final OSSBridge this$0;

  OSSBridge$3(OSSBridge bridge) {
    this$0 = bridge;
  }
  
  public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
	  Vmp.call2(54, new Object[]{this, request, currentSize, totalSize});
  }
}
