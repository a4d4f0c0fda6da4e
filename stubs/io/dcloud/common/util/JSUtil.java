// Stand-in for the host runtime (the web runtime that loads these features), which no registry serves.
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public class JSUtil {
	public static final int OK = 1;

	/** Calls the page's callback callbackId with the status, the message and whether more replies follow. */
	public static void execCallback(IWebview webview, String callbackId, JSONObject message, int status,
			boolean keepCallback) {
		webview.executeScript("nativeCallback(" + JSONObject.quote(callbackId) + "," + status + "," + message
				+ "," + keepCallback + ");");
	}

	/** The text that the page reads back from a synchronous call. */
	public static String wrapJsVar(JSONObject value) {
		return value == null ? null : value.toString();
	}
}
