package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.data.QAItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the state for a paged Q&A list and a question form. Each step runs as an AsyncTask.
 */
public class QAHelper {

	private Context context;
	private boolean isGetInternetData;
	public AsyncTask<Void, Void, Void> getNextPage;
	public ArrayList<QAItem> qaList;
	private ArrayList<String> para = new ArrayList<String>();
	private String message;
	private String videoCode;
	private String videoCodeUrlString;
	private String[] paraName;
	private HashMap<String, String> nextPagePara;
	int nowPageNo;
	private String[] askParaname;
	private HashMap<String, String> askAQuestionPara;

	GetInternetDataCallBack parentFunction;

	/**
	 * The context must implement GetInternetDataCallBack. Construction starts the first-page load
	 * immediately.
	 */
	public QAHelper(Context context) {
		setContext(context);
		setGetInternetData(false);
		nowPageNo = 0;
		qaList = new ArrayList<QAItem>();
		// paraName lists the page-form field names. askParaname lists the question-form field
		// names, and askQuestion fills entries by their index in it.
		paraName = new String[]{"Part", "Total", "Currow", "Gopage", 
				"Curpage", "Totalpage", "First", "FirstNbr", 
				"Last", "LastNbr", "Begin"};
		nextPagePara = new HashMap<>();
		askParaname = new String[]{"TB_pmsg_name", "TB_pmsg_message", "code", "Submit", "Part", "tempnum", "vfcode"};
		askAQuestionPara = new HashMap<>();

		parentFunction = (GetInternetDataCallBack) context;
		reloadpage();
	}

	/**
	 * The list is cleared and the page number reset before the task starts, so items from an
	 * earlier load are not mixed in.
	 */
	public void reloadpage() {
		qaList.clear();
		nowPageNo = 0;
		new GetFirstPage().execute();
	}

	private class GetFirstPage extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

	}

	private class StartAskAQuestion extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}

	private class GetVideoCode extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			nslog("Start to get image!!");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	private class getNextPage extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

	}

	public void nslog(String string) {
		if (string != null) {
			Log.d(getClass().getSimpleName(), string);
		}
	}

	/**
	 * The page number is raised before the task starts. From 0, the first call therefore asks for
	 * page 1.
	 */
	public void startGetNextPage() {
		nowPageNo++;
		new getNextPage().execute();
	}

	public void setGetInternetData(boolean boolean1) {
		isGetInternetData = boolean1;

	}

	public boolean isGetInternetData() {
		return isGetInternetData;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getVideoCodeUrlString() {
		return videoCodeUrlString;
	}

	public void setVideoCodeUrlString(String videoCodeUrlString) {
		this.videoCodeUrlString = videoCodeUrlString;
	}

	public String getVideoCode() {
		return videoCode;
	}

	public void setVideoCode(String videoCode) {
		this.videoCode = videoCode;
	}

	public void startAskAQuestion() {
		new StartAskAQuestion().execute();
	}

	/**
	 * ps needs at least three entries. Element 0 is stored as TB_pmsg_name and element 2 as
	 * TB_pmsg_message; element 1 is not read. Fewer entries throw IndexOutOfBoundsException before
	 * any task starts.
	 */
	public void askQuestion(ArrayList<String> ps) {
		askAQuestionPara.put(askParaname[0], ps.get(0));
		askAQuestionPara.put(askParaname[1], ps.get(2));
		new AskQuestion().execute();
	}

	private class AskQuestion extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}
}
