/*
 * Shows a static information screen with a button that opens a web page and a return button that
 * goes back to MainActivity, as the back and home keys also do. The CommonFunction helper created
 * in onCreate is used across the whole lifecycle. Logging starts in onStart and the service is
 * checked in onResume. A stop message goes out in onPause and, unless a page change was flagged,
 * again in onStop.
 */
package com.dradetor.mobile.hospitalregister.chenfang.function;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;

public class info extends CommonFunctionCallBackActivity {
	private CommonFunction cf;

	//button listener
	private OnClickListener returnToLastPage = new 	OnClickListener() {
		@Override
		public void onClick(View v) {
			returnSelectPage();
		}
	};
	
	private OnClickListener goToFacebook = new 	OnClickListener() {
		@Override
		public void onClick(View v) {
			// ACTION_VIEW on an http URI lets the system pick an app to show the page; this
			// activity is not finished, so returning lands back here.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplemobile"));  
			startActivity(i);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, because window features must be
		// requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false,
				CommandPool.HospitalRegisterInfoActivityID, CommandPool.HospitalID);

		Button infoButton = (Button) findViewById(R.id.infoBtm); 
		infoButton.setOnClickListener(goToFacebook);
		Button retButton = (Button) findViewById(R.id.ret); 
		retButton.setOnClickListener(returnToLastPage);
		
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
		
		// Runs after the stop check on every stop, including stops caused by a flagged page
		// change.
		FlurryAgent.onEndSession(this);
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
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    // After navigating, keyCode becomes KEYCODE_0 so the superclass does not also handle the
	    // press as a back key.
	    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)  {
	    	returnSelectPage();
	        keyCode = KeyEvent.KEYCODE_0;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	public void getDataFromcf() {
		cf.nslog("Get it");
	}
	
	/**
	 * Sets the go-to-next-page flag, as callBackFunctionRestart does, so onStop skips the 1001
	 * message that onPause has already sent.
	 */
	private void returnSelectPage() {
		Intent intent = new Intent(); 
			intent.setClass(info.this,MainActivity.class);
		startActivity(intent);
		cf.setGoToNextPage(true);
		finish();
	}
	
	@Override
	public void callBackFunctionRestart() {
		super.callBackFunctionRestart();
		Intent intent = new Intent();
		intent.setClass(info.this, MainActivity.class);
		startActivity(intent);	
		if(cf!=null){
			cf.setGoToNextPage(true); 
		}
		finish();
	}
}
