/*
 * Runs a file of page calls through one shared Host and prints each call, its return value and the
 * scripts the feature ran. It then builds any activity or service the call started, so the opened
 * screen's visible texts and the service's work show too. Because Host is shared, each opened
 * screen becomes the task top seen by later calls such as GetTopActivity.
 */
package com.melvera.app.cwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part for the page's calls in the file named by -Dcalls, one a line,
 * "feature action JSON-array", and prints what the page gets back and what each call opened.
 * mvn -q test -Dtest=HostExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		Host host = new Host();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// The limit of three keeps spaces inside the JSON array. For example, "DownLoad
			// startDownload ['cb',{url:'x'}]" gives feature, action and array, while blank or
			// short lines are skipped.
			String[] call = line.trim().split("\\s+", 3);
			if (call.length < 3) {
				continue;
			}
			System.out.println("> " + line);
			Object returned = host.call(call[0], call[1], call[2]);
			if (returned != null) {
				System.out.println("returned: " + returned);
			}
			for (String script : host.scripts) {
				System.out.println("script: " + script);
			}
			// Cleared so the next line prints only its own scripts.
			host.scripts.clear();
			Intent activity = shadowOf(host.page.getApplication()).getNextStartedActivity();
			if (activity != null) {
				System.out.println("opened activity " + describe(activity));
				Activity opened = Robolectric.buildActivity(
						(Class<? extends Activity>) Class.forName(activity.getComponent().getClassName()), activity)
						.setup().get();
				// The opened screen becomes the task top, as it would on a device.
				host.top(opened.getComponentName());
				printLabels(opened.getWindow().getDecorView());
			}
			Intent service = shadowOf(host.page.getApplication()).getNextStartedService();
			if (service != null) {
				System.out.println("started service " + describe(service));
				// startCommand runs onStartCommand with flags 0 and startId 1 on the freshly
				// created service.
				Robolectric.buildService(
						(Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
						.create().startCommand(0, 1);
			}
		}
	}

	/** The texts that the opened screen shows. */
	private static void printLabels(View view) {
		// isShown skips views that are hidden, for example the parts a landscape layout sets to
		// GONE.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("shows: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printLabels(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		// Appends each extra as key=value after the component's class name.
		for (String key : extras.keySet()) {
			text.append(' ').append(key).append('=').append(extras.getString(key));
		}
		return text.toString();
	}
}
