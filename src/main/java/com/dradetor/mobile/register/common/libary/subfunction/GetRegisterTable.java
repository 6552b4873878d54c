/*
 * Downloads registration records in a background task that the constructor starts. It turns each
 * line after the first into a RegisterItem and swaps the finished list into registerInfoLst in a
 * single assignment. Only a complete parse sets isGetInternetData and sends the finish code to the
 * Context, which must implement GetInternetDataCallBack. A non-200 answer or an exception sends
 * nothing, and the list from the last successful download stays in place.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.util.ArrayList;

public class GetRegisterTable {

	private Context context;
	/**
	 * Starts as an empty list, so the getter returns a list even before the first download
	 * finishes.
	 */
	private ArrayList<RegisterItem> registerInfoLst = new ArrayList<RegisterItem>();
	public AsyncTask<Void, Void, Void> getRegisterTable;
	private boolean isGetInternetData;
	private int MaxRooom = 8;
	GetInternetDataCallBack parentFunction;

	public GetRegisterTable(Context context) {
		setContext(context);
		setGetInternetData(false);
		parentFunction = (GetInternetDataCallBack) context;
		startToGetRegisterData();
	}

	public void startToGetRegisterData() {
		getRegisterTable = new GetRegisterTableTask().execute();
	}

	private class GetRegisterTableTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			TaskParams taskParams = new TaskParams();
			String urlString = "https://register-backend.example/clinic/showHistory";
			taskParams.setUrlString(urlString);
			taskParams.setTag(101);
			try {
				TaskReturn taskReturn = NetworkHelper.get(taskParams);
				if (taskReturn.getResponseCode() == 200) {
					String[] room = { "一診", "二診", "三診" };
					String[] outline = taskReturn.getResponseMessage().split(
							"\n");

					// Every record from one download carries the same time value, taken from
					// AboutTimeClass.getNowHour(CommandPool.HospitalID).
					int nowTime = AboutTimeClass.getNowHour(CommandPool.HospitalID);
					// The records are built in a separate list, so a parse failure part way
					// through leaves the previous registerInfoLst untouched.
					ArrayList<RegisterItem> registerList = new ArrayList<RegisterItem>();
					// the first line is skipped; each further line is a ';'-separated record
					for (int i = 1; i < outline.length; i++) {
						// The fields used are 0 number, 1 status, 2 room name, 4 doctor name, 5
						// doctor ID, 6 title text, 8 department and 9 title number. A line with
						// fewer than ten fields throws, which abandons the whole download; since
						// split drops trailing empty fields, this includes records whose last
						// fields are empty.
						String[] detail = outline[i].split(";");
						RegisterItem ri = new RegisterItem();
						ri.setTime(nowTime);
						ri.setNo(Integer.parseInt(detail[0]));
						// A name matching one of the three in room maps to 1 to 3; any other name
						// keeps 1, while setRoomString still keeps the raw text.
						int subRoom = 1;
						for (int j = 0; j < 3; j++) {
							if (detail[2].equals(room[j])) {
								subRoom = j + 1;
							}
						}
						ri.setRoomString(detail[2]);
						ri.setRoom(subRoom);
						// Status 3 becomes 2, status 4 becomes 3, and every other value becomes 1;
						// for example 0 gives 1.
						int status = Integer.parseInt(detail[1]);
						ri.setStatus(1);
						if (status == 3) {
							ri.setStatus(2);
						}
						if (status == 4) {
							ri.setStatus(3);
						}
						ri.setDoctorIDString(detail[5]);
						ri.setDoctorName(detail[4]);
						ri.setTitleString(detail[6]);
						ri.setTitle(Integer.parseInt(detail[9]));
						ri.setDeptNO(Integer.parseInt(detail[8]));
						registerList.add(ri);
					}
					registerList.trimToSize();
					setRegisterInfoLst(registerList);
					// The flag is set before the callback, so the receiver already sees
					// isGetInternetData() as true.
					setGetInternetData(true);
					parentFunction.getMessageFromSubClass(CommandPool.isGetRegisterListData_Finsh);

				}
			} catch (Exception ex) {
				nslog(ex.getMessage());

			}
			return null;
		}

	}

	public void nslog(String string) {
		if(string != null){
			Log.d(getClass().getSimpleName(), string);
		}
		
	}

	public void setGetInternetData(boolean isGetInternetData) {
		this.isGetInternetData = isGetInternetData;

	}

	public boolean isGetInternetData() {
		return isGetInternetData;
	}

	public void setRegisterInfoLst(ArrayList<RegisterItem> registerInfoLst) {
		this.registerInfoLst = registerInfoLst;
	}

	public ArrayList<RegisterItem> getRegisterInfoLst() {
		return registerInfoLst;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

}
