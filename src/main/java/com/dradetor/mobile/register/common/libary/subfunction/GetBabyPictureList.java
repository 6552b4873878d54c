/*
 * Loads the baby album in two stages over HTTP on AsyncTask background threads: first the list of
 * months, then pages of one month's pictures. Each stage reports to the owner's callback, either
 * as a Bundle holding the parsed list or as a single failure code. The tasks share the month list,
 * the selected month index and the last page that returned pictures. AsyncTask.execute runs them
 * one after another, so a month or page request made right after construction waits for the month
 * list.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.GetInternetDataCallBack;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.data.BabyItem;
import com.dradetor.mobile.register.common.libary.data.BabyPageItem;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.util.ArrayList;

/**
 * Fetches the baby album's months, newest first, as soon as it is constructed, then the newest
 * month's first page of pictures. Later pages and other months come on request. Results go to
 * the owning context, which must implement GetInternetDataCallBack.
 */
public class GetBabyPictureList {
	GetInternetDataCallBack parentFunction;
	private ArrayList<BabyPageItem> babyPageList = new ArrayList<BabyPageItem>();
	/**
	 * Index into babyPageList of the month being paged; set to 0 each time a month list loads.
	 */
	private int nowMonth;
	/**
	 * Last page that came back with pictures; an empty or failed page leaves it unchanged, so the
	 * next startGetNextPage asks for the same page number again.
	 */
	private int nowPage;

	public GetBabyPictureList(Context context) {
		parentFunction = (GetInternetDataCallBack) context;
		startGetMonthList();
	}

	public void startGetMonthList() {
		new GetMonthList().execute();
	}

	/**
	 * Page 1 of the month at this index of the month list.
	 */
	public void startGetMonth(int monthIndex) {
		nowMonth = monthIndex;
		// nowMonth changes at once, before the task runs, while nowPage keeps the old month's
		// value until page 1 returns pictures.
		new GetPicturePage(1).execute();
	}

	public void startGetNextPage() {
		new GetPicturePage(nowPage + 1).execute();
	}

	private class GetMonthList extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString("https://register-backend.example/common/showBabyMonth?method=show&clinicID=0005");
			taskParams.setTag(101);
			try {
				TaskReturn taskReturn = NetworkHelper.get(taskParams);
				if (taskReturn.getResponseCode() == 200) {
					// one month a line: "year;month"
					ArrayList<BabyPageItem> months = new ArrayList<BabyPageItem>();
					// trim also drops a trailing carriage return, and lines that do not split into
					// exactly two fields, such as blank lines or "a;b;c", are skipped.
					for (String line : taskReturn.getResponseMessage().split("\n")) {
						String[] yearMonth = line.trim().split(";");
						if (yearMonth.length == 2) {
							months.add(new BabyPageItem(yearMonth[0], yearMonth[1]));
						}
					}
					// The whole list is replaced, not merged, and nowMonth is reset to 0 below so
					// it points into the new list.
					babyPageList = months;
					Bundle bundle = new Bundle();
					bundle.putInt(CommandPool.intenType, CommandPool.isGetBabyPictureList_Finish);
					bundle.putParcelableArrayList(CommandPool.babyPictureList, babyPageList);
					parentFunction.getMessageFromSubClassByBundle(bundle);
					nowMonth = 0;
					// Runs on this same background thread, so the month list reaches the owner
					// before the newest month's first page does.
					getPage(1);
				} else {
					parentFunction.getMessageFromSubClass(CommandPool.isGetBabyPictureList_Fail_NetworkError);
				}
			} catch (Exception ex) {
				nslog(ex.getMessage());
				parentFunction.getMessageFromSubClass(CommandPool.isGetBabyPictureList_Fail_unknow);
			}
			return null;
		}
	}

	private class GetPicturePage extends AsyncTask<Void, Void, Void> {
		private final int page;

		GetPicturePage(int page) {
			this.page = page;
		}

		@Override
		protected Void doInBackground(Void... params) {
			getPage(page);
			return null;
		}
	}

	/**
	 * Sends one page of the shown month: 101041 with its pictures, 101044 when the page is empty
	 * (the month has no such page), 101042 on a server error and 101043 on any other failure.
	 */
	private void getPage(int page) {
		// Covers an empty month list or an index past its end, reported as the no-next-page code;
		// with two months, index 2 lands here.
		if (nowMonth >= babyPageList.size()) {
			parentFunction.getMessageFromSubClass(CommandPool.GetBabypageNextPage_noNext);
			return;
		}
		BabyPageItem month = babyPageList.get(nowMonth);
		TaskParams taskParams = new TaskParams();
		taskParams.setUrlString(String.format("https://register-backend.example/common/showBabyPicture?method=show&clinicID=0005&year=%s&month=%s&page=%d",
				month.getYear(), month.getMonth(), page));
		taskParams.setTag(101);
		try {
			TaskReturn taskReturn = NetworkHelper.get(taskParams);
			if (taskReturn.getResponseCode() == 200) {
				// one picture a line: "name;pictureURL"
				ArrayList<BabyItem> pictures = new ArrayList<BabyItem>();
				for (String line : taskReturn.getResponseMessage().split("\n")) {
					String[] picture = line.trim().split(";");
					if (picture.length == 2) {
						pictures.add(new BabyItem(picture[0], picture[1]));
					}
				}
				if (pictures.isEmpty()) {
					parentFunction.getMessageFromSubClass(CommandPool.GetBabypageNextPage_noNext);
					return;
				}
				nowPage = page;
				Bundle bundle = new Bundle();
				bundle.putInt(CommandPool.intenType, CommandPool.GetBabypageNextPage_finiish);
				bundle.putParcelableArrayList(CommandPool.babyPictureList, pictures);
				parentFunction.getMessageFromSubClassByBundle(bundle);
			} else {
				parentFunction.getMessageFromSubClass(CommandPool.GetBabypageNextPage_Fail_NetworkError);
			}
		} catch (Exception ex) {
			nslog(ex.getMessage());
			parentFunction.getMessageFromSubClass(CommandPool.GetBabypageNextPage_Fail_unknow);
		}
	}

	public void nslog(String string) {
		if (string != null) {
			Log.d(getClass().getSimpleName(), string);
		}
	}
}
