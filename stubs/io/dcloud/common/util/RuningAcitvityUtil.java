// Stand-in for the host runtime (the web runtime that loads these features), which no registry serves.
package io.dcloud.common.util;

import android.app.Activity;

public class RuningAcitvityUtil {
	/** The running activity of the page; this stand-in runs each page in one activity. */
	public static Activity getTopRuningActivity(Activity pageActivity) {
		return pageActivity;
	}
}
