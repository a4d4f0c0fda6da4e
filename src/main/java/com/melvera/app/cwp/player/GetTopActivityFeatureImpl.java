/*
 * Reports to JavaScript whether the foreground activity is the platform's entry activity, using a
 * class name read through GetSystemServiceUtils from the top running activity. A name that differs
 * gives a warning reply with result 0. A null or empty name gives result 1. A matching name leaves
 * the reply empty. The static getTopAppPackage reads the package of the first running task from
 * ActivityManager and is not used by getTopActivity.
 */
package com.melvera.app.cwp.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.melvera.app.cwp.utils.GetSystemServiceUtils;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;
import io.dcloud.common.util.RuningAcitvityUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTopActivityFeatureImpl extends StandardFeature {
	/**
	 * Compared by exact string equality against the value from getTopActivityName(), so it must be
	 * a fully qualified class name.
	 */
	private static String ENTRY_ACTIVITY_NAME = "io.dcloud.PandoraEntryActivity";
	/**
	 * The reply depends on getTopActivityName(). A value other than ENTRY_ACTIVITY_NAME gives the
	 * warning with result 0, and null or empty gives result 1. A value equal to ENTRY_ACTIVITY_NAME
	 * sends an empty object.
	 */
	public void getTopActivity(IWebview webView, JSONArray array){
		JSONObject retJSONObj = new JSONObject();
		Activity localActivity = RuningAcitvityUtil.getTopRuningActivity(webView.getActivity());
        String CallBackID = array.optString(0);
        try {
        		System.out.println("*************开始获取");
        		// Built on the top running activity rather than webView.getActivity(), so the name
        		// is looked up from whatever is in front.
        		GetSystemServiceUtils getSystemServiceUtils = new GetSystemServiceUtils(localActivity);
        		String topActivityName = getSystemServiceUtils.getTopActivityName();
	        	if(topActivityName!=null&&!"".equals(topActivityName)){
	        		// The equal case adds no keys, so JavaScript receives {} with neither message
	        		// nor result.
	        		if(!topActivityName.equals(ENTRY_ACTIVITY_NAME)){
	        			retJSONObj.putOpt("message","应用页面存在安全风险，请勿输入敏感信息");
		                retJSONObj.putOpt("result",0);
	        		}
	        	}else{
	        		retJSONObj.putOpt("message","安全");
	                retJSONObj.putOpt("result",1);
	        	}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	JSUtil.execCallback(webView, CallBackID, retJSONObj, JSUtil.OK,false);
	}
	 /**
	  * Asks for at most one running task and returns the package of that task's top activity.
	  */
	 public static String getTopAppPackage(Context context) {
		//获取ActivityManager
		    ActivityManager mAm =  (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		    //获得当前运行的task
		    List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(1);
		    // Only the first list entry is read.
		    ActivityManager.RunningTaskInfo rti = taskList.get(0);
		    ComponentName nowApp = rti.topActivity;
		    return nowApp.getPackageName();
	}
}
