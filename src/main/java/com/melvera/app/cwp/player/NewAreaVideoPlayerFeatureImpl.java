/*
 * Opens VideoPlayerActivity from a JavaScript call and replies through the callback. Index 0 is
 * the callback ID and index 1 an object with url, address, deviceModel and hostVersion. A
 * non-empty url starts the activity and replies result 0, and an empty url replies result 1. The
 * other three strings are read only after the url check.
 */
package com.melvera.app.cwp.player;

import android.app.Activity;
import android.content.Intent;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;
import io.dcloud.common.util.RuningAcitvityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAreaVideoPlayerFeatureImpl  extends StandardFeature {
	/**
	 * Expects the callback ID at index 0 and an object at index 1 holding url, address,
	 * deviceModel and hostVersion. They go to VideoPlayerActivity unchanged.
	 */
	public void StartPlayerNewArea(IWebview webView, JSONArray array){
		JSONObject retJSONObj = new JSONObject();
		Activity localActivity = RuningAcitvityUtil.getTopRuningActivity(webView.getActivity());
        String CallBackID = array.optString(0);
        try {
        	JSONObject newObject = array.optJSONObject(1);
				// A missing "url" key throws JSONException, which is caught below, so the reply is
				// then an empty object.
				String url = newObject.getString("url");
	        	if(url!=null&&!url.isEmpty()){
	        		// Each of these three keys is required too: if any is missing, getString
	        		// throws before the intent is built, nothing starts, and the reply stays
	        		// empty.
	        		String address = newObject.getString("address");
	        		String deviceModel = newObject.getString("deviceModel");
	        		String hostVersion = newObject.getString("hostVersion");
	        		Intent intent = new Intent(webView.getActivity(),VideoPlayerActivity.class);
	                intent.putExtra("url", url); 
	                intent.putExtra("address", address); 
	                intent.putExtra("deviceModel", deviceModel); 
	                intent.putExtra("hostVersion", hostVersion);
	                localActivity.startActivity(intent);
	                retJSONObj.putOpt("message","播放器启动成功！");
	                retJSONObj.putOpt("result",0);
	        	}else{
	        		retJSONObj.putOpt("message","url 参数不能为空！");
	                retJSONObj.putOpt("result",1);
	        	}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	// Status is always JSUtil.OK; success or failure shows only in "result".
    	JSUtil.execCallback(webView, CallBackID, retJSONObj, JSUtil.OK,false);
	}
}
