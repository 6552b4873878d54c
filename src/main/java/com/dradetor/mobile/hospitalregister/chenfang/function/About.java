/*
 * Shows the app's version and sends the user back to MainActivity through returnSelectPage,
 * whether by the button, the back key or the home key. CommonFunction ties the page to
 * RegisterService: onResume starts the service if it is not running, onPause always asks it to
 * stop, and onStop repeats that request only when the page is not leaving for another page.
 * onStart and onStop open and close the Flurry session around the time the page is visible.
 */
package com.dradetor.mobile.hospitalregister.chenfang.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.BuildConfig;
import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;

/**
 * The about page: the app and its version, and a button that returns to MainActivity.
 */
public class About extends CommonFunctionCallBackActivity {
	private CommonFunction cf;

	private OnClickListener returnToLastPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			returnSelectPage();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, since Android throws once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// The constructor registers the reply receiver at once; onDestroy undoes that through
		// stopIntent.
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false,
				CommandPool.HospitalRegisterAboutActivityID, CommandPool.HospitalID);
		((TextView) findViewById(R.id.version)).setText("版本 " + BuildConfig.VERSION_NAME);
		findViewById(R.id.ret).setOnClickListener(returnToLastPage);
	}

	@Override
	protected void onStart() {
		super.onStart();
		cf.startLog(CommandList.FlurryID);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!cf.isGoToNextPage()) {
			cf.sendMessageToService(CommandPool.stopService);
		}
		cf.stopLog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		cf.checkService();
	}

	@Override
	protected void onPause() {
		cf.sendMessageToService(CommandPool.stopService);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cf.stopIntent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			returnSelectPage();
			// The key reaches the base class as KEYCODE_0, so Activity does not run its own back
			// handling after returnSelectPage has already finished the page.
			keyCode = KeyEvent.KEYCODE_0;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void returnSelectPage() {
		Intent intent = new Intent();
		intent.setClass(About.this, MainActivity.class);
		startActivity(intent);
		// Set before finish so that onStop, which runs as the page leaves, skips its stop request
		// to the service.
		cf.setGoToNextPage(true);
		finish();
	}

	@Override
	public void callBackFunctionRestart() {
		super.callBackFunctionRestart();
		Intent intent = new Intent();
		intent.setClass(About.this, MainActivity.class);
		startActivity(intent);
		// When checkService has to start the service, its onCreate broadcasts
		// SericeStopAndRestart, which arrives here and sends the page back to MainActivity.
		if (cf != null) {
			cf.setGoToNextPage(true);
		}
		finish();
	}
}
