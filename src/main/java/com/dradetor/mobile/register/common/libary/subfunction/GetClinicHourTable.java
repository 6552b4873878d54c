/*
 * Downloads the weekly clinic timetable in a background task that the constructor starts. It
 * parses the timetable into ClinichHourList entries and keeps two lists: the whole week, and the
 * entries whose weekday equals AboutTimeClass.getNowWeekDay(). The Context must implement
 * GetInternetDataCallBack. Only a fully parsed 200 answer sends the finish code. A non-200 answer
 * sends nothing, and an exception is only logged. Callers read the results through the getters
 * once the callback arrives.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.ClinichHourList;
import com.dradetor.mobile.register.common.libary.data.DoctorList;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.util.ArrayList;

public class GetClinicHourTable {

	private Context context;
	private ArrayList<ClinichHourList> clinicHourLst = new ArrayList<ClinichHourList>();
	private ArrayList<ClinichHourList> todayClinicHourList = new ArrayList<ClinichHourList>();
	/**
	 * Handle of the most recent download task; each new start replaces it.
	 */
	public AsyncTask<Void, Void, Void> getClinicTable;
	private boolean isSingleWeek;
	private boolean isGetInternetData;
	private DoctorList[] doclist;
	GetInternetDataCallBack parentFunction;

	public ArrayList<ClinichHourList> getTodayClinicHourList() {
		return todayClinicHourList;
	}

	public void setTodayClinicHourList(ArrayList<ClinichHourList> todayClinicHourList) {
		this.todayClinicHourList = todayClinicHourList;
	}

	public GetClinicHourTable(Context context, DoctorList[] dl) {
		setContext(context);
		parentFunction = (GetInternetDataCallBack) context;
		isSingleWeek = AboutTimeClass.isSingleWeek();
		setGetInternetData(false);
		this.doclist = dl;
		startToGetClinicHourTable();
	}

	public void startToGetClinicHourTable() {
		getClinicTable = new GetClinicTable().execute();
	}

	private class GetClinicTable extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			TaskParams taskParams = new TaskParams();
			String urlString = "https://register-backend.example/common/showWeeklyClinicTable?method=show&clinicID=0005";
			taskParams.setUrlString(urlString);
			taskParams.setTag(101);

			try {
				TaskReturn taskReturn = NetworkHelper.get(taskParams);
				if (taskReturn.getResponseCode() == 200) {
					// Both lists are emptied in place, so code that got them through the getters
					// sees them emptied and then refilled while parsing runs.
					clinicHourLst.clear();
					todayClinicHourList.clear();
					int nowDay = AboutTimeClass.getNowWeekDay();
					String[] room = { "一診", "二診" };

					// weekdays are separated by "####"; each line is "room:assignment,assignment,..."
					String[] weekdayBlocks = taskReturn.getResponseMessage().split("####");
					// Block i becomes weekday i + 1, and the piece after the last separator is not
					// read. For example, "A####B####C" splits into three blocks, and only A and B
					// are parsed, as weekdays 1 and 2.
					for (int i = 0; i < weekdayBlocks.length - 1; i++) {
						String[] outline = weekdayBlocks[i].split("\n");
						for (int j = 0; j < outline.length; j++) {
							String[] buffer = outline[j].split(":");
							// The first name in room maps to 1 and the second to 2; any other room
							// name keeps 1.
							int subRoom = 1;
							for (int k = 0; k < 2; k++) {
								if (buffer[0].equals(room[k]))
									subRoom = k + 1;
							}
							// The comma position k gives the day period k + 1, so the third
							// assignment on a line is period 3. A line without ':' makes buffer[1]
							// throw, which stops parsing with the lists partly filled and sends no
							// message.
							String[] clinicBuffer = buffer[1].split(",");
							for (int k = 0; k < clinicBuffer.length; k++) {
								String[] clinicAssignment = clinicBuffer[k].split(";");
								// Only assignments with exactly six ';' fields are kept. Field 0
								// is the name, 1 the ID and 4 the department; fields 2, 3 and 5
								// are not read. A skipped slot still uses up its period number, so
								// later assignments keep their positions.
								if (clinicAssignment.length == 6) {

									ClinichHourList clh = new ClinichHourList();
									// A non-numeric field 4 throws NumberFormatException and
									// abandons the rest of the download.
									clh.setDeptNo(Integer.parseInt(clinicAssignment[4]));
									clh.setWeekDay(i + 1);
									clh.setDayTime(k + 1);
									clh.setRoomNO(subRoom);
									clh.setDocName(clinicAssignment[0]);
									clh.setDocID(clinicAssignment[1]);
									clinicHourLst.add(clh);
									if (clh.getWeekDay() == nowDay) {
										todayClinicHourList.add(clh);
									}
								}
							}
						}
					}
					// Only a parsed 200 answer marks the lists as fresh; any other answer leaves the
					// flag as it was, so the service answers 10042 and asks again.
					isGetInternetData = true;

					parentFunction.getMessageFromSubClass(CommandPool.isGetClinicHourListDataReturn_Finsh);
				}
				// This runs after any answer code; on a non-200 answer it logs whatever today's
				// list held before.
				for (int i = 0; i < todayClinicHourList.size(); i++) {
					nslog(todayClinicHourList.get(i).toString());
				}
			} catch (Exception ex) {
				// The flag and the lists stay as the failure left them, and no callback is sent.
				nslog(ex.getLocalizedMessage());

			}
			return null;
		}
	}

	public void nslog(String string) {
		if (string != null) {
			Log.d(getClass().getSimpleName(), string);
		}
	}

	public void setGetInternetData(boolean isGetInternetData) {
		this.isGetInternetData = isGetInternetData;

	}

	public boolean isGetInternetData() {
		return isGetInternetData;
	}

	public void setClinicHourLst(ArrayList<ClinichHourList> clinicHourLst) {
		this.clinicHourLst = clinicHourLst;
	}

	public ArrayList<ClinichHourList> getClinicHourLst() {
		return clinicHourLst;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

}
