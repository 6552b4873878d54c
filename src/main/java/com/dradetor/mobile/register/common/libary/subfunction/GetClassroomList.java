/*
 * Downloads a list of classroom names, one name per line, in a background AsyncTask that the
 * constructor starts. It reports to the Context, which must implement GetInternetDataCallBack or
 * the cast in the constructor throws ClassCastException. On a 200 answer the list is rebuilt,
 * isGetList is set, and a bundle with the finish code and the names is sent. A non-200 answer or
 * an exception sends a failure code instead. getClassroomListBack reuses the held list when it has
 * entries and otherwise downloads again, so callers can ask for the list repeatedly.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.util.ArrayList;

public class GetClassroomList {

	/**
	 * Handle of the most recent download task; each new start replaces it.
	 */
	public AsyncTask<Void, Void, Void> startGetClassroomList;
	GetInternetDataCallBack parentFunction;
	private ArrayList<String> classroomList;
	private boolean isGetList;

	public ArrayList<String> getClassroomList() {
		return classroomList;
	}

	public void setClassroomList(ArrayList<String> classroomList) {
		this.classroomList = classroomList;
	}

	public boolean isGetList() {
		return isGetList;
	}

	public void setGetList(boolean isGetList) {
		this.isGetList = isGetList;
	}

	public GetClassroomList(Context context) {
		setGetList(false);
		parentFunction = (GetInternetDataCallBack) context;
		classroomList = new ArrayList<String>();
		startGetClassroomList();
	}

	public void startGetClassroomList() {
		startGetClassroomList = new GetClassroomListFromInternet()
				.execute();
	}

	private class GetClassroomListFromInternet extends
			AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString("https://register-backend.example/common/aboutClassroom?method=show&clinicID=0005");
			taskParams.setTag(101);
			try {
				TaskReturn taskReturn = NetworkHelper.get(taskParams);
				if (taskReturn.getResponseCode() == 200) {
					// A new list replaces the reference instead of emptying the old object, so
					// names from an earlier download never mix with the new ones.
					classroomList = new ArrayList<String>();
					// one classroom per line
					String[] buffer = taskReturn.getResponseMessage().split("\n");
					// Every line becomes an entry, blank inner lines included; String.split drops
					// trailing empty strings, so "A\nB\n" gives two entries, "A" and "B".
					for (int i = 0; i < buffer.length; i++)
						classroomList.add(buffer[i]);
					isGetList = true;

					Bundle bundle = new Bundle();
					bundle.putInt(CommandPool.intenType, CommandPool.isGetClassroomList_Finish);
					bundle.putStringArrayList(CommandPool.classRoomList, classroomList);
					parentFunction.getMessageFromSubClassByBundle(bundle);
				} else {
					// On a non-200 answer classroomList and isGetList keep their previous values.
					parentFunction.getMessageFromSubClass(CommandPool.isGetClassroomList_Fail_NetworkError);
				}
			} catch (Exception ex) {
				nslog(ex.getMessage());
				// A failure inside the request or the parsing ends here; the list may already be
				// replaced by a partly filled one, and isGetList stays as it was.
				parentFunction.getMessageFromSubClass(CommandPool.isGetClassroomList_Fail_unknow);
			}

			return null;
		}
	}

	public void getClassroomListBack() {
		// An empty list, whether nothing has been downloaded yet or the server answered empty,
		// starts a new download; its result arrives later through the callback, not from this
		// call.
		if(classroomList.size()>0){
			Bundle bundle = new Bundle();
			bundle.putInt(CommandPool.intenType, CommandPool.isGetClassroomList_Finish);
			bundle.putStringArrayList(CommandPool.classRoomList, classroomList);
			parentFunction.getMessageFromSubClassByBundle(bundle);
		}else{
			startGetClassroomList = new GetClassroomListFromInternet().execute();
		}
		
	}

	/**
	 * Messages are tagged with the class's simple name, and null messages are skipped.
	 */
	public void nslog(String string) {
		if(string != null){
			Log.d(getClass().getSimpleName(), string);
		}
	}
}
