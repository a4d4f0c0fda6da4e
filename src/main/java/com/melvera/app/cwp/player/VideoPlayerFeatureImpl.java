/*
 * Opens PlayerActivity from a JavaScript call and replies through the callback. Index 0 is the
 * callback ID and index 1 an object with url, address, deviceModel, hostVersion and sourceVideoIp.
 * A non-empty url starts the activity with these as extras and replies result 0, and an empty url
 * replies result 1.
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

public class VideoPlayerFeatureImpl extends StandardFeature{
	public void startPlayer(IWebview webView, JSONArray array){
		JSONObject retJSONObj = new JSONObject();
		Activity localActivity = RuningAcitvityUtil.getTopRuningActivity(webView.getActivity());
        String CallBackID = array.optString(0);
        try {
        	JSONObject newObject = array.optJSONObject(1);
				// A missing "url" throws JSONException, caught below, and the reply goes out as an
				// empty object.
				String url = newObject.getString("url");
	        	if(url!=null&&!url.isEmpty()){
	        		String address = newObject.getString("address");
	        		String deviceModel = newObject.getString("deviceModel");
	        		String hostVersion = newObject.getString("hostVersion");
	        		// sourceVideoIp is required here as well; any missing key stops the launch and
	        		// leaves the reply empty.
	        		String sourceVideoIp = newObject.getString("sourceVideoIp");
	        		Intent intent = new Intent(webView.getActivity(),PlayerActivity.class);
	                intent.putExtra("url", url); 
	                // Unlike the other launchers, address and deviceModel arrive with their
	                // Chinese label prefixes already attached, so the receiving activity gets
	                // display-ready text.
	                intent.putExtra("address", "摄像头地址："+address); 
	                intent.putExtra("deviceModel", "摄像头端口："+deviceModel); 
	                intent.putExtra("hostVersion", hostVersion);
	                intent.putExtra("sourceVideoIp", sourceVideoIp);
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
    	// Always sent with JSUtil.OK; callers tell outcomes apart by "result" or by an empty
    	// object.
    	JSUtil.execCallback(webView, CallBackID, retJSONObj, JSUtil.OK,false);
	}
	
}
