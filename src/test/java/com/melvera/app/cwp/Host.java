package com.melvera.app.cwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Does the host runtime's part for HostExample and the tests: the page's activity on top of the
 * running task, and each call made by the feature's name in assets/data/dcloud_properties.xml.
 */
public class Host {
	public final Activity page = Robolectric.buildActivity(PandoraEntryActivity.class).setup().get();
	/** The scripts that the features ran in the page, in order. */
	public final List<String> scripts = new ArrayList<>();
	private final IWebview webview = new IWebview() {
		@Override
		public Activity getActivity() {
			return page;
		}

		@Override
		public void executeScript(String script) {
			scripts.add(script);
		}
	};

	public Host() {
		top(page.getComponentName());
	}

	/** Records component as the top of the running task. */
	public void top(ComponentName component) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = component;
		shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
	}

	/** Calls feature.action with args as the page does; gives what a synchronous action returns. */
	public Object call(String feature, String action, String args) throws Exception {
		Object impl = Class.forName(registered(feature)).getDeclaredConstructor().newInstance();
		return impl.getClass().getMethod(action, IWebview.class, JSONArray.class).invoke(impl, webview,
				new JSONArray(args));
	}

	/** The message of the last callback. */
	public JSONObject reply() throws Exception {
		String script = scripts.get(scripts.size() - 1);
		return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
	}

	private String registered(String feature) throws Exception {
		NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(page.getAssets().open("data/dcloud_properties.xml")).getElementsByTagName("feature");
		for (int i = 0; i < features.getLength(); i++) {
			Element element = (Element) features.item(i);
			if (element.getAttribute("name").equals(feature)) {
				return element.getAttribute("value");
			}
		}
		throw new IllegalArgumentException("no feature " + feature);
	}
}
