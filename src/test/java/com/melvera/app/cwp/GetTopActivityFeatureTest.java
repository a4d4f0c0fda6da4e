/*
 * Checks GetTopActivity against the task top that Host records. While the page's own activity is
 * on top, the callback message is empty. Once another app's activity is on top, it carries a
 * warning with result 0.
 */
package com.melvera.app.cwp;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import com.melvera.app.cwp.player.GetTopActivityFeatureImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetTopActivityFeatureTest {
	private final Host host = new Host();

	@Test
	public void warnsOnlyWhenAnotherScreenIsOnTop() throws Exception {
		host.call("GetTopActivity", "getTopActivity", "['cb']");
		assertEquals(0, host.reply().length());

		host.top(new ComponentName("com.other.app", "com.other.app.LoginActivity"));
		host.call("GetTopActivity", "getTopActivity", "['cb']");
		assertEquals("应用页面存在安全风险，请勿输入敏感信息", host.reply().getString("message"));
		assertEquals(0, host.reply().getInt("result"));
	}

	@Test
	public void topAppPackageIsTheTopTasksPackage() {
		host.top(new ComponentName("com.other.app", "com.other.app.LoginActivity"));
		// The package comes from the topActivity that host.top set on the running task.
		assertEquals("com.other.app", GetTopActivityFeatureImpl.getTopAppPackage(host.page));
	}
}
