/*
 * Shows one classroom entry fetched from the background service. onCreate asks the service for the
 * classroom list and shows a cancellable progress dialog until a callback arrives. A Bundle
 * callback of the finished type fills the detail text views through showItemDetail, and an int
 * callback shows a network or unknown error dialog. Leaving by the return button, the back or home
 * key, a dialog cancel or a restart callback starts MainActivity, marks the CommonFunction as
 * going to the next page and finishes. Pause stops the service and the ad timer; resume checks the
 * service and restarts a stopped ad.
 */
package com.dradetor.mobile.hospitalregister.chenfang.function;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;

import java.util.ArrayList;

public class Classroom extends CommonFunctionCallBackActivity{
	
	private CommonFunction cf;
	private ScrollView base;
	private ADView adview;
	private ProgressDialog progressDialog;
	private ArrayList<ClassroomItem> items;
	private String locationString;
	private int nowSelect;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this comes
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classroom);
		findViewById(R.id.ret).setOnClickListener(returnToLastPage);
		findViewById(R.id.callThePhone).setOnClickListener(callThePhone);

		items = new ArrayList<ClassroomItem>();
		base = (ScrollView)findViewById(R.id.detailArea);
                
		// Every later service message and dialog goes through this object, so it must exist before
		// the request on the next line; it carries this screen's activity ID and the hospital ID.
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false, CommandPool.HospitalRegisterClassRoomServiceActivityID, CommandPool.HospitalID);
		cf.sendMessageToService(CommandPool.GetClassroomList);
                
		// Indeterminate and cancellable: cancelling it runs cancel, which leaves the screen
		// instead of waiting for the list.
		progressDialog = ProgressDialog.show(Classroom.this, "雙親教室", "等待最新雙親教室資訊", true, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel(true);
			}
		});
                
                // FlurryID
		cf.startLog(CommandList.FlurryID);
		// 檢查Service是否執行
		cf.checkService();
                
		// AD Layout
		adview = new ADView(this);
		FrameLayout adlayout = (FrameLayout)findViewById(R.id.adlayout);
		adlayout.addView(adview);
	}
	
	/**
	 * The interrupt flag is not read; cancelling closes the dialog and returns to MainActivity.
	 */
	protected void cancel(boolean interrupt){
		progressDialog.dismiss();
		returnSelectPage();
	}
	
	@Override  
    protected void onStart() {
		super.onStart(); 
		// FlurryID
		cf.startLog(CommandList.FlurryID);
    }
    
    @Override  
    protected void onStop() {
    	super.onStop();
    	// returnSelectPage and the restart callback set the next-page flag before finish, so
    	// stopService is sent here only when the screen stops for another reason.
    	if(!cf.isGoToNextPage()){
    		cf.sendMessageToService(CommandPool.stopService);
    	}
    	FlurryAgent.onEndSession(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// 檢查Service是否執行
		cf.checkService();
		if(adview != null && adview.isStop()){
			adview.restartAD();
		}
	}
	
	@Override  
    protected void onPause() {
		// Sent on every pause whatever the next-page flag says; the ad timer stopped here is
		// restarted by onResume through isStop.
		cf.sendMessageToService(CommandPool.stopService);
		adview.stopTimer();
    	super.onPause();
    }  
    
    @Override  
    protected void onDestroy() {
    	super.onDestroy();
    	cf.stopIntent();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Both keys route to MainActivity; swapping keyCode for KEYCODE_0 keeps the superclass
    	// from also treating the press as back.
    	if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME){
    		returnSelectPage();
    		keyCode = KeyEvent.KEYCODE_0;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public void callBackFunction(int latestCode) {
		super.callBackFunction(latestCode);
		// The dialog may already be closed after a cancel, hence the isShowing check.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if(cf != null){
			// Any code other than the classroom network-error code shows the unknown-error dialog.
			if(latestCode==CommandPool.isGetClassroomList_Fail_NetworkError){
				cf.ShowAlertDialog(CommandPool.ShowAlertDialog_NetworkError, 0);
			}else{
				cf.ShowAlertDialog(CommandPool.ShowAlertDialog_UnknowError, 0);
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
                // Only the finished classroom-list type fills the view; other types just close the
                // dialog.
                switch(bundle.getInt(CommandPool.intenType)){
                    case CommandPool.isGetClassroomList_Finish:
                        showItemDetail(bundle.getStringArrayList(CommandPool.classRoomList));
                        break;
                    default:
                        break;
                }
	}
	
	@Override
	public void callBackFunctionRestart(){
		super.callBackFunctionRestart();
		// Same navigation as returnSelectPage, except the flag is set after startActivity and only
		// when cf exists.
		Intent intent = new Intent();
		intent.setClass(Classroom.this, MainActivity.class);  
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
	
	
	
	private View.OnClickListener callThePhone = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cf.callThePhone("031234567","範例");
		}
	};

        /**
         * Expects at least eight "label:value" lines. A line at index 1, 2, 4, 5 or 6 without ':'
         * throws ArrayIndexOutOfBoundsException, and split keeps only the text between the first
         * and second colon. The time line uses substring so its colons survive: "time:09:00-10:00"
         * gives "09:00-10:00", where split would give "09". Index 7 is shown whole.
         */
        private void showItemDetail(ArrayList<String> tempList){

            ((TextView)findViewById(R.id.nameString)).setText(tempList.get(5).split(":")[1]);
            ((TextView)findViewById(R.id.speaker)).setText(tempList.get(6).split(":")[1]);
            ((TextView)findViewById(R.id.dateString)).setText(tempList.get(2).split(":")[1]);
            ((TextView)findViewById(R.id.timeString)).setText(tempList.get(3).substring(tempList.get(3).indexOf(":")+1));
            ((TextView)findViewById(R.id.location)).setText(tempList.get(1).split(":")[1]);
            ((TextView)findViewById(R.id.phoneNO)).setText(tempList.get(4).split(":")[1]);
            ((TextView)findViewById(R.id.memo)).setText(tempList.get(7));
            // Queued on the view so the scroll to the top runs after the new texts are laid out,
            // not before the content height changes.
            base.post(new Runnable() {

                @Override
                public void run() {
                    base.scrollTo(0, 0);
                }
            });
        }
	
	// 回首頁
	private void returnSelectPage(){
		Intent intent = new Intent();
  		intent.setClass(Classroom.this, MainActivity.class);  
  		startActivity(intent);
		// Set before finish so onStop skips its stopService message.
		cf.setGoToNextPage(true);
  		finish();
	}
        

}
