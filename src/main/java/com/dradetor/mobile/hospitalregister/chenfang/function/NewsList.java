/*
 * Lists news titles fetched from the background service. onCreate requests the list and shows a
 * cancellable progress dialog. A Bundle callback of the finished type replaces newsList, and
 * showAllData binds a ListView adapter that draws each title from newsList. An int callback shows
 * a network or unknown error dialog. The return button, the back or home key, cancelling the
 * dialog and callBackFunctionReturn all send the user to MainActivity and finish. Pause stops the
 * service and the ad timer; resume checks the service and restarts a stopped ad.
 */
package com.dradetor.mobile.hospitalregister.chenfang.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;
import com.dradetor.mobile.register.common.libary.data.NewsItem;

import java.util.ArrayList;

public class NewsList extends CommonFunctionCallBackActivity {
	private ADView adview;
	private CommonFunction cf;
	private ListView base;
	private ProgressDialog progressDialog;
	private ArrayList<NewsItem> newsList;
	
	/**
	 * Holds the activity itself for the progress dialog, which needs an Activity context to show
	 * its window.
	 */
	final Context context = this;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false, CommandPool.HospitalRegisterNewsServiceActivityID, CommandPool.HospitalID);
		// Still allowed here because setContentView has not run yet.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.commonviewwithad);
		newsList = new ArrayList<NewsItem>();
		findViewById(R.id.ret).setOnClickListener(returnToLastPage);
		
		// FlurryID
		cf.startLog(CommandList.FlurryID);
		// 檢查Service是否執行
		cf.checkService();
		
		// Cancelling the dialog runs cancel, which closes it and returns to MainActivity instead
		// of waiting for the list.
		progressDialog = ProgressDialog.show(context, "", "最新消息載入中...", true, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel(true);
			}
		});
		
		base = (ListView)findViewById(R.id.base);
		// The reply comes back through callBackFunction, and showAllData sets its adapter on base,
		// so base is looked up first.
		cf.sendMessageToService(CommandPool.isGetNewsList);
        
		// AD Layout
		adview = new ADView(this);
		FrameLayout adlayout = (FrameLayout)findViewById(R.id.adlayout);
		adlayout.addView(adview);
	}
	
	protected void cancel(boolean interrupt){
		progressDialog.dismiss();
		returnSelectPage();
	}
	
	@Override
	protected void onResume() {
		// 檢查Service是否執行
		cf.checkService();
		if(adview != null && adview.isStop()){
			adview.restartAD();
		}
		super.onResume();
	}
	
	@Override
	public void callBackFunctionRestart(){
		super.callBackFunctionRestart();
		Intent intent = new Intent();
		intent.setClass(NewsList.this, MainActivity.class);  
		startActivity(intent);
		// 已前往下一頁
		if(cf != null){
			cf.setGoToNextPage(true);
		}
		finish();
	}
	
	private View.OnClickListener returnToLastPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			returnSelectPage();
		}
	};
	
	// 回首頁
	private void returnSelectPage(){
		Intent intent = new Intent();
  		intent.setClass(NewsList.this, MainActivity.class);  
  		startActivity(intent);
		cf.setGoToNextPage(true);
  		finish();
	}
	
	@Override  
    protected void onPause() {
		cf.sendMessageToService(CommandPool.stopService);
		adview.stopTimer();
    	super.onPause();
    }  
    
    @Override  
    protected void onStop() {
    	// returnSelectPage sets the flag before finish, so navigating away skips this message;
    	// onPause has already sent it regardless.
    	if(!cf.isGoToNextPage()){
    		cf.sendMessageToService(CommandPool.stopService);
    	}
    	super.onStop();
    }
    
    @Override  
    protected void onDestroy() {
    	cf.stopIntent();
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME){
    		returnSelectPage();
    		// Swapping keyCode for KEYCODE_0 keeps the superclass from also treating the press as
    		// back.
    		keyCode = KeyEvent.KEYCODE_0;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public void callBackFunction(int latestCode) {
		super.callBackFunction(latestCode);
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if(cf != null){
			// Any code other than the news-list network-error code shows the unknown-error dialog.
			if(latestCode==CommandPool.isGetNewsList_Fail_NetworkError){
				cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 999);
			}else{
				cf.ShowAlertDialog(CommandPool.ShowAlertDialog_UnknowError, 999);
			}
		}
	}

	@Override
	public void callBackFunction(Bundle bundle){
		super.callBackFunction(bundle);
		System.gc();
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
                // Other intent types close the dialog and are otherwise ignored.
                switch(bundle.getInt(CommandPool.intenType)){
                    case CommandPool.isGetNewsList_Finish:
                        // Replaces the empty list from onCreate; the adapter built next reads its
                        // rows from this field, not from its own array.
                        newsList = bundle.getParcelableArrayList(CommandPool.newNewsList);
                        showAllData();
                        break;
                }
	}
	
	@Override
	public void callBackFunctionReturn(){
		super.callBackFunctionReturn();
		returnSelectPage();
	}
    
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}
		
		// 建構View
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every position; convertView is not reused.
			View row = getLayoutInflater().inflate(R.layout.newsitem, parent, false);
			NewsItem item = newsList.get(position);
			// 顯示新消息標題
			((TextView)row.findViewById(R.id.newString)).setText(item.getTitle());
			// Only the title is shown; the message body rides on the row as its tag.
			row.setTag(item.getMessage());
			return row;
		}

	}
	
	// 顯示最新消息列表
	public void showAllData(){
		// The array holds only nulls and just gives the adapter its count: five news items make
		// five rows, and getView reads each row's content from newsList by position.
		String[] tempArrayList = new String[newsList.size()];
		base.setAdapter(new MyCustomAdapter(NewsList.this, R.layout.newsitem, tempArrayList));
	};
}
