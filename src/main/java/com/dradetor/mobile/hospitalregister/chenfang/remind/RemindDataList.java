/*
 * Asks RegisterService for today's clinics and lists each one as a text row under an ADView
 * banner. The request goes out in onCreate, and the reply returns through CommonFunction to
 * callBackFunction, which builds the rows. The button, the back or home key, and a service restart
 * all lead back to MainActivity through returnSelectPage.
 */
package com.dradetor.mobile.hospitalregister.chenfang.remind;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dradetor.mobile.hospitalregister.chenfang.MainActivity;
import com.dradetor.mobile.hospitalregister.chenfang.R;
import com.dradetor.mobile.register.common.libary.CommandList;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.CommonFunctionCallBackActivity;
import com.dradetor.mobile.register.common.libary.adhelper.ADView;
import com.dradetor.mobile.register.common.libary.data.ClinichHourList;

import java.util.ArrayList;

/**
 * Today's clinics: one row per entry of today's timetable, with its session, room and doctor.
 */
public class RemindDataList extends CommonFunctionCallBackActivity {
	private CommonFunction cf;
	private ListView base;
	private ADView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cf = new CommonFunction(this.getClass().getSimpleName(), this, false,
				CommandPool.HospitalRegisterRemindListActivityID, CommandPool.HospitalID);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commonviewwithad);
		// The reply is delivered on the main thread, so it cannot arrive before onCreate returns,
		// and base is found before callBackFunction needs it.
		cf.sendMessageToService(CommandPool.getRemindListData);
		findViewById(R.id.ret).setOnClickListener(returnToLastPage);
		cf.startLog(CommandList.FlurryID);
		cf.checkService();
		base = (ListView) findViewById(R.id.base);
		adview = new ADView(this);
		((FrameLayout) findViewById(R.id.adlayout)).addView(adview);
	}

	@Override
	public void callBackFunction(ArrayList<ClinichHourList> todayList) {
		super.callBackFunction(todayList);
		ArrayList<String> rows = new ArrayList<String>();
		for (ClinichHourList clinic : todayList) {
			// Day time and room are 1-based, so each indexes its array at value - 1: an entry with
			// day time 2 and room 3 reads timeList[1] and roomList[2], joined with the doctor's
			// name by full-width spaces.
			rows.add(CommandPool.timeList[clinic.getDayTime() - 1] + "　"
					+ CommandPool.roomList[clinic.getRoomNO() - 1] + "　" + clinic.getDocName() + " 醫師");
		}
		// Each reply gets a new adapter, so it replaces the earlier rows; an empty list leaves the
		// view empty.
		base.setAdapter(new ArrayAdapter<String>(this, R.layout.newsitem, R.id.newString, rows));
	}

	@Override
	protected void onResume() {
		cf.checkService();
		if (adview != null && adview.isStop()) {
			adview.restartAD();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		cf.sendMessageToService(CommandPool.stopService);
		// The banner's timer stops here; onResume restarts it when isStop reports it stopped.
		adview.stopTimer();
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (!cf.isGoToNextPage()) {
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
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			returnSelectPage();
			keyCode = KeyEvent.KEYCODE_0;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void callBackFunctionRestart() {
		super.callBackFunctionRestart();
		returnSelectPage();
	}

	private View.OnClickListener returnToLastPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			returnSelectPage();
		}
	};

	private void returnSelectPage() {
		// Set first so that onStop, reached after finish, does not ask the service to stop.
		cf.setGoToNextPage(true);
		Intent intent = new Intent();
		intent.setClass(RemindDataList.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
