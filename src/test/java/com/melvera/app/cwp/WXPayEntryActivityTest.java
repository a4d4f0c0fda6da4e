/*
 * Checks that the package's manifest declares WXPayEntryActivity as exported. Android then
 * resolves an explicit intent to it by class name and lets other apps start it.
 */
package com.melvera.app.cwp;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	@Test
	public void androidResolvesTheExportedPayResultEntry() {
		Intent payResult = new Intent().setClassName("com.melvera.app.cwp", "com.melvera.app.cwp.wxapi.WXPayEntryActivity");
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(payResult, 0)
				.activityInfo.exported);
	}
}
