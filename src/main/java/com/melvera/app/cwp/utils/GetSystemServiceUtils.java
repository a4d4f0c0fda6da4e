package com.melvera.app.cwp.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class GetSystemServiceUtils {
	private Context context; 
	
	public GetSystemServiceUtils(Context context) { 
		this.context = context; 
	}
	 /**
	  * Returns the fully qualified class name of the top activity. get(0) throws if no task is
	  * returned.
	  */
	 public String getTopActivityName()
	    {
	    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		  	List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);  
		  	RunningTaskInfo cinfo = runningTasks.get(0);    
		  	ComponentName component = cinfo.topActivity;   
			return component.getClassName();
	    }
	 
}
