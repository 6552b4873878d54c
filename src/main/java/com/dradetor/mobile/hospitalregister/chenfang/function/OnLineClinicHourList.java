/*
 * Shows a weekly clinic timetable for one department at a time. onCreate asks the service for
 * clinic-hour data, and the service answers through callBackFunction with a list of
 * ClinichHourList entries. The list is stored in timeTableList, and showTimeTalbeList rebuilds it
 * into seven per-weekday grids for the ListView. Each row shows a weekday image and up to three
 * doctor names. nowShowIndex, starting at 1, is the department number that entries must match.
 * Leaving by the button, the back or home key or a restart callback goes to MainActivity with a
 * departSelectType extra and finishes.
 */
package com.dradetor.mobile.hospitalregister.chenfang.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;
import com.dradetor.mobile.register.common.libary.data.ClinichHourList;

import java.util.ArrayList;

public class OnLineClinicHourList  extends CommonFunctionCallBackActivity {
	
	private CommonFunction cf;
	private ADView adview;
	private ProgressDialog statusShower;
	private ListView	base;
	/**
	 * Department number currently shown, 1-based to match getDeptNo.
	 */
	private int nowShowIndex;
	private int [] allItems;
	private ArrayList<ClinichHourList> timeTableList;
	/**
	 * Seven weekday image resources, indexed by list position 0 to 6 in getView.
	 */
	private int [] weekday;
	/**
	 * One [room][dayTime] grid of doctor names per weekday, rebuilt on each showTimeTalbeList
	 * call.
	 */
	private ArrayList<String[][]> nowShowClinicList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false, CommandPool.HospitalRegisterBookingClinicHourListActivityID, CommandPool.HospitalID);
		// Still allowed here because setContentView has not run yet.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.onlineclinichourlist);
		nowShowClinicList = new ArrayList<String[][]>();
		// The reply arrives through callBackFunction(ArrayList), and nothing is drawn before it.
		cf.sendMessageToService(CommandPool.getClinicHourListData);
		
		weekday = new int[]{R.mipmap.timetable0301,R.mipmap.timetable0302,R.mipmap.timetable0303,
				R.mipmap.timetable0304,R.mipmap.timetable0305,R.mipmap.timetable0306,R.mipmap.timetable0307};
		// 回首頁
		findViewById(R.id.ret).setOnClickListener(returnToLastPage);
		
		// FlurryID
		cf.startLog(CommandList.FlurryID);
		// 檢查Service是否執行
		cf.checkService();
		
		nowShowIndex = 1;
		// 取得ListView
		base = (ListView)findViewById(R.id.base);
		

		// AD Layout
		adview = new ADView(this);
		FrameLayout adlayout = (FrameLayout)findViewById(R.id.adlayout);
		adlayout.addView(adview);
		
	}
	
	protected void cancel(boolean interrupt){
		statusShower.dismiss();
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
	
	
	// 回首頁
	private void returnSelectPage(){
		// Set before finish so onStop skips its stopService message.
		cf.setGoToNextPage(true);
		Intent intent = new Intent();
		intent.setClass(OnLineClinicHourList.this, MainActivity.class);  
		intent.putExtra(CommandPool.departSelectType, 1);
		startActivity(intent);
		finish();
	}
	
	private View.OnClickListener returnToLastPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			returnSelectPage();
		}
	};
	
	private View.OnClickListener showPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pageNumber = Integer.parseInt(v.getTag().toString());
			if(nowShowIndex != pageNumber){
				findViewById(allItems[nowShowIndex-1]).setSelected(false);
				nowShowIndex = pageNumber;
				v.setSelected(true);
				showTimeTalbeList();
			}
		}
	};
	
	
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
	public void callBackFunction(ArrayList<ClinichHourList> new_timeTableList){
		super.callBackFunction(new_timeTableList);
		// Stored because showTimeTalbeList reads the entries from this field each time it rebuilds
		// the grids.
		this.timeTableList = new_timeTableList;
		showTimeTalbeList();
	}
	
    private void showTimeTalbeList(){
		// Indexed [weekDay-1][roomNO-1][dayTime-1], so weekdays must be 1 to 7, rooms 1 to 2 and
		// day times 1 to 3, or the store throws ArrayIndexOutOfBoundsException; unfilled slots
		// stay null.
		String [][][] tempClinicList = new String[7][2][3];
		ClinichHourList clinicHour ;
		// 取得內容
		for(int i =0 ;i< timeTableList.size();i++){
			clinicHour = timeTableList.get(i);
			if(clinicHour.getDeptNo()== nowShowIndex){
				// Example: deptNo 1, weekDay 3, roomNO 1, dayTime 2 stores the doctor at
				// [2][0][1], the third row's second name. A later entry for the same slot
				// overwrites the earlier one.
				tempClinicList[clinicHour.getWeekDay()-1][clinicHour.getRoomNO()-1][clinicHour.getDayTime()-1] = clinicHour.getDocName();
			}
		}
		// Cleared first so each rebuild leaves exactly seven entries, one per weekday.
		nowShowClinicList.clear();
		for(int timeIndex= 0 ; timeIndex<tempClinicList.length ;timeIndex++){
			nowShowClinicList.add(tempClinicList[timeIndex]);
		}
		// 顯示內容
		String[] tempArrayList = new String[7];
		// The seven-null array only sets the row count; getView takes content from
		// nowShowClinicList and weekday by position.
		base.setAdapter(new MyCustomAdapter(OnLineClinicHourList.this, R.layout.onlineclinichourlistitem, tempArrayList));
	}
	
    
    @Override
	public void callBackFunctionRestart(){
    	super.callBackFunctionRestart();
    	cf.nslog("Get restart message");
    	returnSelectPage();
    }
    
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}
		
		// 建構View
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated each time without reusing convertView.
			View row = getLayoutInflater().inflate(R.layout.onlineclinichourlistitem, parent, false);
			((ImageView)row.findViewById(R.id.weekday)).setImageResource(weekday[position]);
			String[][] timeTalbeList = nowShowClinicList.get(position);
				// Only room index 0 is read; the three ids take the day-time slots in order.
				final int [] ids = new int[]{R.id.name1, R.id.name2, R.id.name3};
				for(int i =0 ; i<ids.length;i++){
					// Null slots and names of one character or fewer are skipped, so that view
					// keeps whatever the inflated layout gave it.
					if(timeTalbeList[0][i] != null && timeTalbeList[0][i].length() > 1 ){
						((TextView)row.findViewById(ids[i])).setText(timeTalbeList[0][i]);
					}
				}
			return row;
		}

	}
}
