/*
 * Lists current registration numbers per doctor and clinic session, and hosts an ADView whose
 * timer is stopped on pause and restarted on resume. onCreate asks the service for the register
 * list. callBackFunctionRegister stores the returned items in allDocList and rebuilds the list
 * through showRegister. On weekday 7 a single fixed row is shown instead; otherwise each item gets
 * a row, plus one closing row that carries a notice. The adapters hold string arrays whose entries
 * are never read; only their length sets the row count, while the rows themselves are built from
 * allDocList by position.
 */
package com.dradetor.mobile.hospitalregister.chenfang.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;

import java.util.ArrayList;

public class DepartmentRegisterReader extends CommonFunctionCallBackActivity {
	private CommonFunction cf;
	private ListView base;
	int type = 0;
	/**
	 * Row count of the current MyCustomAdapter, equal to allDocList.size() plus one, so the last
	 * position, totalCount - 1, is the notice row.
	 */
	private int totalCount = 0;
	/**
	 * Replaced as a whole by each register callback; if the callback passes null, showRegister
	 * checks for it.
	 */
	private ArrayList<RegisterItem> allDocList = new ArrayList<RegisterItem>();
	private ADView adview;
    	@Override    	
    	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.registerlist);   	    
	        cf = new CommonFunction(this.getClass().getSimpleName(), this, false, CommandPool.HospitalRegisterListActivityID, CommandPool.HospitalID);
		base = (ListView) findViewById(R.id.base);
		// The reply arrives later in callBackFunctionRegister, and until then the list has no
		// adapter.
		cf.sendMessageToService(CommandPool.getRegisterListData);
	    	Button retButton = (Button) findViewById(R.id.ret);
	    	retButton.setOnClickListener(returnToLastPage);
	    	cf.startLog(CommandList.FlurryID);
	    	cf.checkService();
	    	adview = new ADView(this);
		FrameLayout adlayout = (FrameLayout) this.findViewById(R.id.adlayout);	
		adlayout.addView(adview);
    	}
    	protected void onResume() {
    		cf.checkService();
    		// onPause stops the ad timer, so a resumed page restarts the ad only when it reports
    		// being stopped.
    		if(adview != null && adview.isStop()){
    			adview.restartAD();
    		}
		super.onResume();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				returnSelectPage();
				// The superclass receives KEYCODE_0 instead of back, so its own handling of that
				// key does not run after this activity has finished.
				keyCode = KeyEvent.KEYCODE_0;
				break;
			case KeyEvent.KEYCODE_HOME:
				returnSelectPage();
				keyCode = KeyEvent.KEYCODE_0;
		}
		return super.onKeyDown(keyCode, event);
	}
	private View.OnClickListener returnToLastPage= new View.OnClickListener(){
		public void onClick(View view){
	    		returnSelectPage();
		}
	};

	private void returnSelectPage(){
		Intent intent = new Intent();
		intent.setClass(DepartmentRegisterReader.this, MainActivity.class);
		startActivity(intent);
		DepartmentRegisterReader.this.finish();
	}
	public void callBackFunctionRestart() {
		super.callBackFunctionRestart();
		Intent intent = new Intent();
		intent.setClass(DepartmentRegisterReader.this, MainActivity.class);
		startActivity(intent);	
		if(cf != null){
			cf.setGoToNextPage(true);
		}
		DepartmentRegisterReader.this.finish();//結束此Intent
	}
	protected void onPause(){
		// The service and the ad timer are stopped on every pause; onStop adds nothing of its own.
		cf.sendMessageToService(CommandPool.stopService);
		adview.stopTimer();
		super.onPause();
	}
	protected void onStop(){
		super.onStop();
	}
	protected void onDestroy(){
		cf.stopIntent();
		super.onDestroy();
	}
	public void callBackFunctionRegister(ArrayList<RegisterItem> registerList) {
		super.callBackFunctionRegister(registerList);
		// The new list replaces the old one rather than being appended, so each callback redraws
		// the whole list.
		allDocList = registerList;		
		showRegister();
	}
	private void showRegister(){
		// This check runs before the null test, so on weekday 7 the fixed row is shown even when
		// no data has arrived.
		if(AboutTimeClass.getNowWeekDay()==7){ 
			// Sunday,
			String[] dataSource = new String[1];
			base.setAdapter(new MyCustomAdapterWeek7(this, R.layout.registeritem7, dataSource));
			return;
		}
		// No adapter is set when the list is null, so the view keeps whatever adapter it had
		// before.
		if(allDocList==null){
			return;
		}
	        // one extra row for the notice at the end of the list
	        totalCount = allDocList.size()+1;
	        // The entries stay null and only set the row count: three doctors give four rows, with
	        // positions 0 to 2 for doctors and 3 for the notice.
	        String[] dataSource = new String[totalCount];
	        base.setAdapter(new MyCustomAdapter(this, R.layout.registerlistitem, dataSource));
	}
	public class MyCustomAdapterWeek7 extends ArrayAdapter<String> {
		public MyCustomAdapterWeek7(Context context, int textViewResourceId, String[] items) {
			super(context, textViewResourceId, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {		
			// The weekday-7 row carries no data, so every position inflates the same fixed layout.
			View base = DepartmentRegisterReader.this.getLayoutInflater().inflate(R.layout.registeritem7, parent, false);			
			return base;
		}
	}
    	public class MyCustomAdapter extends ArrayAdapter<String> {
	        public MyCustomAdapter(Context context, int textViewResourceId, String[] items) {
	                super(context, textViewResourceId, items);
	        }
	
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {		
	        	View base = DepartmentRegisterReader.this.getLayoutInflater().inflate(R.layout.registerlistitem, parent, false);
	            // The last position hides the doctor section and shows the notice section. Its
	            // text depends on whether any doctor rows exist, so an empty list still shows this
	            // one row.
	            if(position == totalCount-1){
		           	LinearLayout row1 = (LinearLayout) base.findViewById(R.id.part1);
		           	row1.setVisibility(View.GONE);
		           	LinearLayout row2 = (LinearLayout) base.findViewById(R.id.part2);
		           	row2.setVisibility(View.VISIBLE);	
		            TextView row2Text = (TextView) base.findViewById(R.id.part2Text);
		            row2Text.setVisibility(View.VISIBLE);
				if(allDocList.size()>0)
					row2Text.setText("提醒您：\n1.請於門診時間結束前半小時回門診等候!\n"
							+ "2.診號久久未跳動，請來電 (03)555-0123 查詢，就診號以實際醫師看診為準，不便之處，敬請見諒。");
				else
					row2Text.setText("目前沒有就診號碼，請來電查詢就診號，不便之處，敬請見諒。");
	            	cf.nslog("Get it");
	            }
	            else{	        
		        	// Positions below totalCount - 1 map directly to allDocList indexes.
		        	RegisterItem register = allDocList.get(position);
		    		String doctorID = register.getDoctorIDString().substring(2, register.getDoctorIDString().length());
		    		int docID = Integer.parseInt(doctorID);    		
		    		// Resource names are built from numbers; department 5, for example, gives
		    		// live05. getIdentifier returns 0 when no mipmap has that name, and
		    		// getDrawable then throws, so each value needs a matching resource.
		    		String filename = String.format("live%02d", register.getDeptNO());// 就診號碼自動抓服務-科別編號
		    		int imgID = getResources().getIdentifier(filename, "mipmap", getPackageName());
		    		Drawable drawable = getResources().getDrawable(imgID);	    		     
		            ImageView imgView = (ImageView) base.findViewById(R.id.dept);
		            imgView.setImageDrawable(drawable);
		
		    		// The same lookup is done for the session time; time 1, for example, gives
		    		// live0301.
		    		filename = String.format("live03%02d", register.getTime());
		    		imgID = getResources().getIdentifier(filename, "mipmap", getPackageName());
		    		drawable = getResources().getDrawable(imgID);	    		     
		            imgView = (ImageView) base.findViewById(R.id.dayTime);
		            imgView.setImageDrawable(drawable);
		            		    		
		    		TextView title = (TextView) base.findViewById(R.id.title);
		    		title.setText(register.getTitleString());
		            TextView roomno = (TextView) base.findViewById(R.id.roomNo);
		            roomno.setText(register.getRoomString());
		    		TextView name = (TextView) base.findViewById(R.id.name);
		    		name.setText(register.getDoctorName() + " 醫師");
		            
		            TextView registerNo = (TextView) base.findViewById(R.id.registerNo);
		            // String.valueOf is needed because setText with an int would be taken as a
		            // string resource id.
		            registerNo.setText(String.valueOf(register.getNo()));       
		
		    		imgView = (ImageView) base.findViewById(R.id.registerStatus);
		            // The status image follows the same naming, so status 2 gives live0602, but it
		            // is set as the view's background rather than its drawable.
		            filename = String.format("live06%02d", register.getStatus());
		            imgID = getResources().getIdentifier(filename, "mipmap", getPackageName());
		            imgView.setBackgroundResource(imgID);
	            }
	            return base;
	        }     
    	}
}
