/*
 * Payment callback activity with no members; everything comes from the inherited base class.
 */
package com.melvera.app.cwp.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
