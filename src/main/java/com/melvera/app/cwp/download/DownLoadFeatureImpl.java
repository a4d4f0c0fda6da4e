/*
 * Starts a download from a JavaScript call and reports back through the callback. Index 0 of the
 * argument array is the callback ID and index 1 must be an object holding "url". A non-empty url
 * goes to DownloadService as an intent extra, and the reply carries result 0. An empty url gives
 * result 1.
 */
package com.melvera.app.cwp.download;

import android.app.Activity;
import android.content.Intent;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;
import io.dcloud.common.util.RuningAcitvityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadFeatureImpl extends StandardFeature {

	public void startDownload(IWebview webView, JSONArray array){
		JSONObject retJSONObj = new JSONObject();
		Activity localActivity = RuningAcitvityUtil.getTopRuningActivity(webView.getActivity());
        String CallBackID = array.optString(0);
        try {
        	JSONObject newObject = array.optJSONObject(1);
				// getString throws JSONException when "url" is absent; the catch then leaves
				// retJSONObj empty, yet the callback below still fires.
				String url = newObject.getString("url");
	        	if(url!=null&&!url.isEmpty()){
	        		Intent intent = new Intent(webView.getActivity(),DownloadService.class);
	                intent.putExtra("url", url); 
	                localActivity.startService(intent);
	                retJSONObj.putOpt("message","开始下载更新！");
	                retJSONObj.putOpt("result",0);
	        	}else{
	        		retJSONObj.putOpt("message","url 参数不能为空！");
	                retJSONObj.putOpt("result",1);
	        	}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	// Sent exactly once per call, always with JSUtil.OK, so JavaScript must read "result" (0
    	// started, 1 empty url) or find an empty object.
    	JSUtil.execCallback(webView, CallBackID, retJSONObj, JSUtil.OK,false); 
	}
}
