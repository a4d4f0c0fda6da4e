package com.melvera.app.cwp.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.melvera.app.cwp.R;

/**
 * The player that VideoPlayerFeatureImpl opens. Its address and deviceModel extras arrive with their
 * labels, so they are shown as given; the rest is VideoPlayerActivity's.
 */
public class PlayerActivity extends VideoPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// VideoPlayerActivity lays out the screen only when a url is given.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
			((TextView) findViewById(R.id.tv_address)).setText(getIntent().getStringExtra("address"));
			((TextView) findViewById(R.id.tv_deviceModel)).setText(getIntent().getStringExtra("deviceModel"));
		}
	}
}
