/*
 * Checks the DownLoad feature as the page reaches it through Host. A non-empty url answers result
 * 0 and starts DownloadService with that url, and that service then queues one DownloadManager
 * request and stops itself. An empty url answers result 1 with a message and starts nothing.
 */
package com.melvera.app.cwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.melvera.app.cwp.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLoadFeatureTest {
	private static final String URL = "http://localhost:8080/app/update-2.apk";
	private final Host host = new Host();

	@Test
	public void startDownloadHandsTheUrlToDownloadManager() throws Exception {
		// The args array holds the callback id 'cb' first and the options object second;
		// host.reply() then parses the message of the last callback.
		host.call("DownLoad", "startDownload", "['cb',{url:'" + URL + "'}]");
		assertEquals(0, host.reply().getInt("result"));
		// The feature only starts the service, so the test takes the recorded intent and builds
		// and runs DownloadService itself.
		Intent started = shadowOf(host.page.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		assertEquals(URL, started.getStringExtra("url"));

		DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
		service.onStartCommand(started, 0, 1);
		DownloadManager manager = (DownloadManager) host.page.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		DownloadManager.Request request = shadowOf(manager).getRequest(0);
		assertEquals(URL, shadowOf(request).getUri().toString());
		// The destination is the app's external Downloads folder plus the url's last path segment,
		// so update-2.apk here.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/update-2.apk"));
		// True because onStartCommand calls stopSelf with the startId 1 passed above.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void emptyUrlAnswersResultOneAndStartsNothing() throws Exception {
		host.call("DownLoad", "startDownload", "['cb',{url:''}]");
		assertEquals("url 参数不能为空！", host.reply().getString("message"));
		assertEquals(1, host.reply().getInt("result"));
		assertNull(shadowOf(host.page.getApplication()).getNextStartedService());
	}
}
