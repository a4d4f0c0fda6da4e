/*
 * Plays the stream named by the intent extra "url" in a VideoView and shows the address,
 * deviceModel and hostVersion extras as labels. A loading view stays up until the player is
 * prepared or fails. Orientation drives the layout: setVideoViewPosition hides or shows the header
 * and labels and posts a message to mHandler, which sizes the video to fill the screen in
 * landscape or 220 dp high in portrait. The full-screen button and the back key switch
 * orientation, and onConfigurationChanged reapplies the layout.
 */
package com.melvera.app.cwp.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.melvera.app.cwp.R;

public class VideoPlayerActivity extends Activity {
	private VideoView videoview;
	private View rlLoading;
	private TextView tvTitle;
	private TextView tvAddress;
	private TextView tvDeviceModel;
	private TextView tv_hostVersion;
	private ImageView image_full_screen;
	private ImageView image_back;
	private String mUrl;
	private String mAddress;
	private String mDeviceModel;
	private String mHostVersion;
	private View rlHeader;
	private static final int MSG_SCREEN_FULL = 1;
	private static final int MSG_SCREEN_WRAP = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUrl = getIntent().getStringExtra("url");
		mAddress = getIntent().getStringExtra("address");
		mDeviceModel = getIntent().getStringExtra("deviceModel");
		mHostVersion = getIntent().getStringExtra("hostVersion");
		// With no url only a toast appears; no content view is set, every view field stays null
		// and the activity stays open, which is why later callbacks check fields for null.
		if (TextUtils.isEmpty(mUrl)) {
			Toast.makeText(this, "error:no url in intent!",
					Toast.LENGTH_SHORT).show();
		} else {
			// Must run before setContentView, since window features cannot be requested once
			// content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
			setContentView(R.layout.activity_video_player);
			rlHeader = findViewById(R.id.rlHeader);
			rlLoading = findViewById(R.id.rl_loading);
			tvTitle = (TextView) findViewById(R.id.tv_title);
			tvAddress = (TextView) findViewById(R.id.tv_address);
			tvDeviceModel = (TextView) findViewById(R.id.tv_deviceModel);
			tv_hostVersion = (TextView) findViewById(R.id.tv_hostVersion);
			videoview = (VideoView) findViewById(R.id.videoview);
			image_full_screen = (ImageView) findViewById(R.id.image_full_screen);
			image_back = (ImageView) findViewById(R.id.image_back);
			videoview.setMediaController(new MediaController(this));
			videoview.setVideoURI(Uri.parse(mUrl));
			videoview.requestFocus();
			// The outer check already rules out an empty url here, so only the second branch is
			// reached.
			if (TextUtils.isEmpty(mUrl)) {
				tvTitle.setText("访问地址：无");
			} else {
				tvTitle.setText("访问地址：："+mUrl);
			}
			if (TextUtils.isEmpty(mAddress)) {
				tvAddress.setText("摄像头地址:无");
			} else {
				tvAddress.setText("摄像头地址："+mAddress);
			}
			if (TextUtils.isEmpty(mDeviceModel)) {
				tvDeviceModel.setText("摄像头端口:无");
			} else {
				tvDeviceModel.setText("摄像头端口："+mDeviceModel);
			}
			if (TextUtils.isEmpty(mHostVersion)) {
				tv_hostVersion.setText("主控版本:无");
			} else {
				tv_hostVersion.setText("主控版本："+mHostVersion);
			}
			showLoading();
			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					hideLoading();
					videoview.start();
				}
			});
			// Returning false passes the error on to VideoView's own handling after hiding the
			// loading view.
			videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					hideLoading();
					return false;
				}
			});
			// Acts only in portrait: it requests landscape and hides itself; the new layout then
			// comes from setVideoViewPosition, through onConfigurationChanged or, if the activity
			// is recreated, through onCreate.
			image_full_screen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						image_full_screen.setVisibility(View.GONE);
					}
				}
			});
			image_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Applies the layout for whatever orientation the activity starts in.
			setVideoViewPosition();
		}
	}

	public void screenFullModeUI() {
		setScreenLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	public void screenWrapModeUI() {
		// The 220 dp height becomes pixels at the screen density; at density 2.0 this gives 440.
		setScreenLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				dip2px(this, 220));
	}

	private void setScreenLayoutParams(int width, int height) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, height);
		// Only the full-screen case pins the view to all four parent edges; the 220 dp case keeps
		// default placement.
		if (width == RelativeLayout.LayoutParams.MATCH_PARENT
				&& height == RelativeLayout.LayoutParams.MATCH_PARENT) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		videoview.setLayoutParams(layoutParams);
		videoview.requestFocus();
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values: 220 dp at
		// density 1.5 is 330.0 + 0.5, cast to 330.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Without a url no views were bound, so there is nothing to lay out.
		if (rlHeader != null) {
			setVideoViewPosition();
		}
		super.onConfigurationChanged(newConfig);
	}

	private void showLoading() {
		rlLoading.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		rlLoading.setVisibility(View.GONE);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touching the screen brings the full-screen button back in portrait; the null check
		// covers the case where no url was given.
		if (image_full_screen != null
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			image_full_screen.setVisibility(View.VISIBLE);
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Created on the main thread, so the layout change runs on a later pass of the main message
	 * queue, not inside setVideoViewPosition itself.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SCREEN_FULL:
				screenFullModeUI();
				break;
			case MSG_SCREEN_WRAP:
				screenWrapModeUI();
				break;
			}
		}
	};

	/**
	 * Any orientation other than landscape or portrait leaves views and layout as they are.
	 */
	private void setVideoViewPosition() {
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			rlHeader.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			tvAddress.setVisibility(View.GONE);
			tvDeviceModel.setVisibility(View.GONE);
			tv_hostVersion.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(MSG_SCREEN_FULL);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			rlHeader.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.VISIBLE);
			tvAddress.setVisibility(View.VISIBLE);
			tvDeviceModel.setVisibility(View.VISIBLE);
			tv_hostVersion.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(MSG_SCREEN_WRAP);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In landscape, back returns to portrait and consumes the key instead of leaving.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				if (image_full_screen != null) {
					image_full_screen.setVisibility(View.VISIBLE);
				}
				return true;
			}else {
				// In portrait the activity finishes, and the key is still passed on to
				// super.onKeyDown.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
