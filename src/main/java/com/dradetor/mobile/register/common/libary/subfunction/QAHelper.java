/*
 * Reads a paged list of questions and runs a three-step flow for posting a new question, all in
 * AsyncTasks that report to the Context, which must implement GetInternetDataCallBack. The
 * constructor calls reloadpage, which empties qaList and loads page 0. startGetNextPage increments
 * nowPageNo first, so pages are requested as 0, 1, 2 and so on, and each is appended to qaList.
 * Posting expects this order: startAskAQuestion reads the form and then chains GetVideoCode, which
 * saves the code picture and reports the code; askQuestion comes after that and submits the form
 * with videoCode. All posting steps share askAQuestionPara, which is never cleared, so values from
 * an earlier form stay unless they are overwritten.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.QAItem;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class QAHelper {

	private Context context;
	private boolean isGetInternetData;
	public AsyncTask<Void, Void, Void> getNextPage;
	/**
	 * This list grows by one page per successful load; only reloadpage empties it.
	 */
	public ArrayList<QAItem> qaList;
	private ArrayList<String> para = new ArrayList<String>();
	private String message;
	private String videoCode;
	private String videoCodeUrlString;
	private String[] paraName;
	private HashMap<String, String> nextPagePara;
	/**
	 * The page number put into the request; it only ever goes up until reloadpage resets it to 0.
	 */
	int nowPageNo;
	private String[] askParaname;
	private HashMap<String, String> askAQuestionPara;

	GetInternetDataCallBack parentFunction;

	public QAHelper(Context context) {
		setContext(context);
		setGetInternetData(false);
		nowPageNo = 0;
		qaList = new ArrayList<QAItem>();
		paraName = new String[]{"Part", "Total", "Currow", "Gopage", 
				"Curpage", "Totalpage", "First", "FirstNbr", 
				"Last", "LastNbr", "Begin"};
		nextPagePara = new HashMap<>();
		// The positions matter: askQuestion and AskQuestion write by index, using 0 for the name,
		// 1 for the message, 2 for the code and 3 for the submit field, and StartAskAQuestion
		// reads index 6. Reordering this array changes which keys receive which values.
		askParaname = new String[]{"TB_pmsg_name", "TB_pmsg_message", "code", "Submit", "Part", "tempnum", "vfcode"};
		askAQuestionPara = new HashMap<>();

		parentFunction = (GetInternetDataCallBack) context;
		reloadpage();
	}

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
			loadPage();
			return null;
		}

	}

	/**
	 * Reads page nowPageNo, one question a line "poster;time;title;detailURL", appends it to
	 * qaList and sends it alone with 51031; 51032 on a server error, 51033 on any other failure.
	 */
	private void loadPage() {
		TaskParams taskParams = new TaskParams();
		taskParams.setUrlString("https://register-backend.example/common/showQA?method=show&clinicID=0005&page=" + nowPageNo);
		taskParams.setTag(101);
		try {
			TaskReturn taskReturn = NetworkHelper.get(taskParams);
			if (taskReturn.getResponseCode() == 200) {
				ArrayList<QAItem> page = new ArrayList<QAItem>();
				for (String line : taskReturn.getResponseMessage().split("\n")) {
					// trim() removes a trailing carriage return, so CRLF bodies still split into
					// exactly four fields; lines with any other count are dropped, including a
					// title that contains ';'.
					String[] item = line.trim().split(";");
					if (item.length == 4) {
						page.add(new QAItem(item[0], item[1], item[2], item[3]));
					}
				}
				qaList.addAll(page);
				// The flag is set even when the page yields no items.
				setGetInternetData(true);
				Bundle bundle = new Bundle();
				bundle.putInt(CommandPool.intenType, CommandPool.GetQA_Finish);
				bundle.putParcelableArrayList(CommandPool.qaList, page);
				parentFunction.getMessageFromSubClassByBundle(bundle);
			} else {
				parentFunction.getMessageFromSubClass(CommandPool.GetQA_Fail_NetworkError);
			}
		} catch (Exception ex) {
			nslog(ex.getMessage());
			parentFunction.getMessageFromSubClass(CommandPool.GetQA_Fail_Unknow);
		}
	}

	/**
	 * Reads the question form, "name=value" a line: the hidden fields go to askAQuestionPara,
	 * vfcode is also the code to type and image the address of its picture, which GetVideoCode
	 * fetches next.
	 */
	private class StartAskAQuestion extends AsyncTask<Void, Void, Boolean> {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString("https://register-backend.example/common/askQA?method=show&clinicID=0005");
			taskParams.setTag(101);
			try {
				TaskReturn taskReturn = NetworkHelper.get(taskParams);
				if (taskReturn.getResponseCode() != 200) {
					parentFunction.getMessageFromSubClass(CommandPool.GetQA_AddNew_Get_VideoCod_NetworkError);
					return false;
				}
				for (String line : taskReturn.getResponseMessage().split("\n")) {
					// Lines with no '=' or with '=' first are skipped. The text is split at the
					// first '=', so "a=b=c" stores key "a" with value "b=c", and a repeated key
					// keeps its last value.
					int equal = line.indexOf('=');
					if (equal > 0) {
						askAQuestionPara.put(line.substring(0, equal).trim(), line.substring(equal + 1).trim());
					}
				}
				// Removing the image address keeps it out of the form that AskQuestion posts; if
				// the form has no image line, the address becomes null.
				setVideoCodeUrlString(askAQuestionPara.remove("image"));
				// vfcode stays in the map, so it is posted back along with the typed code.
				setVideoCode(askAQuestionPara.get(askParaname[6]));
				return true;
			} catch (Exception ex) {
				nslog(ex.getMessage());
				parentFunction.getMessageFromSubClass(CommandPool.GetQA_AddNew_Get_VideoCod_Unknow);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean formRead) {
			// GetVideoCode only starts after the form was read successfully; on failure the error
			// code has already been sent.
			if (formRead) {
				new GetVideoCode().execute();
			}
		}
	}

	private class GetVideoCode extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			nslog("Start to get image!!");
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString(videoCodeUrlString);
			taskParams.setTag(101);
			try {
				// A null result is reported the same way as a non-200 answer when reading the
				// form.
				byte[] image = NetworkHelper.getBytes(taskParams);
				if (image == null) {
					parentFunction.getMessageFromSubClass(CommandPool.GetQA_AddNew_Get_VideoCod_NetworkError);
					return null;
				}
				// MODE_PRIVATE overwrites the file on each call, and try-with-resources closes the
				// stream before the callback, so the receiver can read the complete picture.
				try (FileOutputStream out = context.openFileOutput("booking.png", Context.MODE_PRIVATE)) {
					out.write(image);
				}
				Bundle bundle = new Bundle();
				bundle.putInt(CommandPool.intenType, CommandPool.GetQA_AddNew_Get_VideoCod);
				// The code goes under questionBack, the same key AskQuestion later uses for the
				// server's answer; the receiver tells the two apart by the intenType value.
				bundle.putString(CommandPool.questionBack, videoCode);
				parentFunction.getMessageFromSubClassByBundle(bundle);
			} catch (Exception ex) {
				nslog(ex.getMessage());
				parentFunction.getMessageFromSubClass(CommandPool.GetQA_AddNew_Get_VideoCod_Unknow);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	private class GetNextPage extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadPage();
			return null;
		}

	}

	public void nslog(String string) {
		if (string != null) {
			Log.d(getClass().getSimpleName(), string);
		}
	}

	public void startGetNextPage() {
		// Nothing limits the page number, so a request past the last page is sent as it is and its
		// result depends only on what the server returns.
		nowPageNo++;
		new GetNextPage().execute();
	}

	public void setGetInternetData(boolean isGetInternetData) {
		this.isGetInternetData = isGetInternetData;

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

	public void askQuestion(ArrayList<String> ps) {
		// Only entries 0 (name) and 2 (message) of ps are read. A list with fewer than three
		// entries throws IndexOutOfBoundsException on the caller's thread, before any task starts.
		askAQuestionPara.put(askParaname[0], ps.get(0));
		askAQuestionPara.put(askParaname[1], ps.get(2));
		new AskQuestion().execute();
	}

	/**
	 * Posts the form with the fetched code; the server's one-line answer goes back with 52011.
	 */
	private class AskQuestion extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The code and the submit value are written just before posting, so the code entered
			// last is the one sent.
			askAQuestionPara.put(askParaname[2], videoCode);
			askAQuestionPara.put(askParaname[3], "送出");
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString("https://register-backend.example/common/askQA?method=add&clinicID=0005");
			taskParams.setTag(101);
			try {
				TaskReturn taskReturn = NetworkHelper.post(taskParams, askAQuestionPara);
				if (taskReturn.getResponseCode() == 200) {
					// trim() removes the line break around the server's one-line answer before it
					// is stored and sent.
					setMessage(taskReturn.getResponseMessage().trim());
					Bundle bundle = new Bundle();
					bundle.putInt(CommandPool.intenType, CommandPool.GetQA_AddNew_Finish);
					bundle.putString(CommandPool.questionBack, getMessage());
					parentFunction.getMessageFromSubClassByBundle(bundle);
				} else {
					parentFunction.getMessageFromSubClass(CommandPool.GetQA_AddNew_AskQuestion_NetworkError);
				}
			} catch (Exception ex) {
				nslog(ex.getMessage());
				parentFunction.getMessageFromSubClass(CommandPool.GetQA_AddNew_AskQuestion_Unknow);
			}
			return null;
		}
	}
}
