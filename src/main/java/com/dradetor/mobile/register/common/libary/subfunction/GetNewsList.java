/*
 * Downloads news titles, one per line, in a background task that the constructor starts. It hands
 * the titles to the Context, which must implement GetInternetDataCallBack, as a Parcelable list
 * inside a bundle. getNewsListBack sends the held titles without a network call when there are
 * any; otherwise it starts a new download. isGetNewsList is changed only by the constructor and
 * its setter, never by a download.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.NewsItem;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.util.ArrayList;

public class GetNewsList {
	public AsyncTask<Void, Void, Void> startGetNewsList;
	/**
	 * Only declared here; none of the shown methods assigns it.
	 */
	public AsyncTask<Void, Void, Void> startGetNewsDetail;
	GetInternetDataCallBack parentFunction;
	private Context context;
	private ArrayList<NewsItem> newsList;
	private boolean isGetNewsList;

	public ArrayList<NewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<NewsItem> newsList) {
		this.newsList = newsList;
	}

	public boolean isGetNewsList() {
		return isGetNewsList;
	}

	public void setGetNewsList(boolean isGetNewsList) {
		this.isGetNewsList = isGetNewsList;
	}

	public GetNewsList(Context context) {
		this.context = context;
		isGetNewsList = false;
		parentFunction = (GetInternetDataCallBack) context;
		// Starts empty so that getNewsListBack sees size 0 and downloads before any titles exist.
		newsList = new ArrayList<NewsItem>();
		startGetNewsList();
	}

	public void startGetNewsList() {
		startGetNewsList = new GetNewsListFromInternet().execute();
	}

	private class GetNewsListFromInternet extends
			AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString("https://register-backend.example/clinic/showNews");
			taskParams.setTag(101);
			try {
				TaskReturn taskReturn = NetworkHelper.get(taskParams);
				if (taskReturn.getResponseCode() == 200) {
					// The list is cleared in place, and this same object is the one returned by
					// getNewsList and put into each bundle.
					newsList.clear();
					// one news title per line; blank lines are skipped
					String[] buffer = taskReturn.getResponseMessage().split("\n");
					for (int i = 0; i < buffer.length; i++) {
						// Lines of zero or one character are dropped, so "News\n\nX\nAB" keeps
						// only "News" and "AB"; a line holding just a carriage return is dropped
						// too.
						if (buffer[i].length() > 1) {
							NewsItem item = new NewsItem();
							item.setTitle(buffer[i]);
							newsList.add(item);
						}
					}
					
					Bundle bundle = new Bundle();
					bundle.putInt(CommandPool.intenType, CommandPool.isGetNewsList_Finish);
					// putParcelableArrayList only accepts a list of Parcelable elements, so
					// NewsItem has to stay Parcelable for this to compile.
					bundle.putParcelableArrayList(CommandPool.newNewsList, newsList);
					parentFunction.getMessageFromSubClassByBundle(bundle);
					
				} else {
					// On a non-200 answer the previously held titles are kept.
					parentFunction.getMessageFromSubClass(CommandPool.isGetNewsList_Fail_NetworkError);
				}
			} catch (Exception ex) {
				nslog(ex.getMessage());
				// The list may be partly rebuilt when the failure happens after clear().
				parentFunction.getMessageFromSubClass(CommandPool.isGetNewsList_Fail_unknow);
			}
			return null;
		}

	}


	public void getNewsListBack() {
		// With titles held, the caller gets them back at once through the callback; with none, the
		// answer arrives later from the download.
		if(newsList.size()>0){
			Bundle bundle = new Bundle();
			bundle.putInt(CommandPool.intenType, CommandPool.isGetNewsList_Finish);
			bundle.putParcelableArrayList(CommandPool.newNewsList, newsList);
			parentFunction.getMessageFromSubClassByBundle(bundle);
		}else{
			startGetNewsList = new GetNewsListFromInternet().execute();
		}
	}

	public void nslog(String string) {
		if(string != null){
			Log.d(getClass().getSimpleName(), string);
		}
	}

}
