/*
 * Keeps the register and timetable helpers from onCreate onward and creates the news, classroom,
 * baby album and QA helpers on demand, each reporting back through GetInternetDataCallBack. Every
 * page request passes through answer, which copies the request's flag into a reply bundle and then
 * answers at once, starts a download, or hands the job to a helper. Replies and helper reports
 * leave through getMessageFromSubClassByBundle as broadcasts limited to this package. A
 * stopService request schedules stopSelf on the main-thread handler, and any later request cancels
 * it.
 */
package com.dradetor.mobile.register.common.libary;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dradetor.mobile.register.common.libary.subfunction.GetBabyPictureList;
import com.dradetor.mobile.register.common.libary.subfunction.GetClassroomList;
import com.dradetor.mobile.register.common.libary.subfunction.GetClinicHourTable;
import com.dradetor.mobile.register.common.libary.subfunction.GetNewsList;
import com.dradetor.mobile.register.common.libary.subfunction.GetRegisterTable;
import com.dradetor.mobile.register.common.libary.subfunction.QAHelper;
import com.dradetor.mobile.register.common.libary.subfunction.ServiceCommonFunction;

import java.util.ArrayList;

/**
 * Owns the subfunction helpers and answers the pages: requests arrive as broadcasts on
 * CommandPool.callService, replies leave on CommandPool.callActivity. The register and timetable
 * downloads start with the service; the other helpers on their first request.
 */
public class RegisterService extends Service implements GetInternetDataCallBack {

	/**
	 * Static so that CommonFunction.checkService can ask without a binding; it is true from
	 * onCreate until onDestroy.
	 */
	private static boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GetRegisterTable registerTable;
	private GetClinicHourTable clinicHourTable;
	private GetNewsList newsList;
	private GetClassroomList classroomList;
	private GetBabyPictureList babyPictureList;
	private QAHelper qaHelper;
	/**
	 * Stays -1 until a page sends SetPageIndex; GetPageIndex returns it unchanged.
	 */
	private int pageIndex = -1;

	private final Runnable stopService = new Runnable() {
		@Override
		public void run() {
			stopSelf();
		}
	};

	private final BroadcastReceiver request = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without extras carries no flag and is dropped.
			if (intent.getExtras() != null) {
				answer(intent.getExtras());
			}
		}
	};

	public static boolean isRunning() {
		return running;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		CommonFunction.listen(this, request, CommandPool.callService);
		registerTable = new GetRegisterTable(this);
		clinicHourTable = new GetClinicHourTable(this, ServiceCommonFunction.initDocList());
		// Every listening page hears this at startup, and CommonFunction passes it to that page's
		// callBackFunctionRestart.
		getMessageFromSubClass(CommandPool.SericeStopAndRestart);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system does not recreate the service after killing it; pages restart it through
		// checkService.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		// A pending delayed stop is removed so that it cannot fire on a destroyed service.
		handler.removeCallbacks(stopService);
		unregisterReceiver(request);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Any request but 1001 cancels a pending stop; 1001 stops the service
	 * keepAliveSecondCountdown seconds later.
	 */
	private void answer(Bundle request) {
		handler.removeCallbacks(stopService);
		Bundle bundle = new Bundle();
		int flag = request.getInt(CommandPool.intenType);
		bundle.putInt(CommandPool.intenType, flag);
		switch (flag) {
		case CommandPool.stopService:
			// keepAliveSecondCountdown is in seconds, and the long multiplication turns it into
			// milliseconds.
			handler.postDelayed(stopService, CommandPool.keepAliveSecondCountdown * 1000L);
			break;
		case CommandPool.SetPageIndex:
			pageIndex = request.getInt(CommandPool.pageIndex);
			break;
		case CommandPool.GetPageIndex:
			// The reply holds two entries, the flag and the index, so CommonFunction hands it to
			// callBackFunction(Bundle) rather than callBackFunction(int).
			bundle.putInt(CommandPool.pageIndex, pageIndex);
			getMessageFromSubClassByBundle(bundle);
			break;
		case CommandPool.isGetRegisterListData:
			if (registerTable.isGetInternetData()) {
				getMessageFromSubClass(CommandPool.isGetRegisterListData_Yes);
			} else {
				getMessageFromSubClass(CommandPool.isGetRegisterListData_No);
				// The No answer goes out first, and the download starts after it.
				registerTable.startToGetRegisterData();
			}
			break;
		case CommandPool.getRegisterListData:
			bundle.putSerializable(CommandPool.newRegisterList, registerTable.getRegisterInfoLst());
			getMessageFromSubClassByBundle(bundle);
			break;
		case CommandPool.isGetClinicHourListData:
			if (clinicHourTable.isGetInternetData()) {
				getMessageFromSubClass(CommandPool.isGetClinicHourListDataReturn_Yes);
			} else {
				getMessageFromSubClass(CommandPool.isGetClinicHourListDataReturn_No);
				clinicHourTable.startToGetClinicHourTable();
			}
			break;
		case CommandPool.getClinicHourListData:
		case CommandPool.getRemindListData:
			// A copy, because the table refills its own lists in place.
			bundle.putSerializable(CommandPool.newClinicHourList, new ArrayList<>(flag == CommandPool.getClinicHourListData
					? clinicHourTable.getClinicHourLst() : clinicHourTable.getTodayClinicHourList()));
			getMessageFromSubClassByBundle(bundle);
			break;
		case CommandPool.isGetNewsList:
			// The first request only builds the helper; later requests call its reload method
			// instead.
			if (newsList == null) {
				newsList = new GetNewsList(this);
			} else {
				newsList.getNewsListBack();
			}
			break;
		case CommandPool.GetClassroomList:
			if (classroomList == null) {
				classroomList = new GetClassroomList(this);
			} else {
				classroomList.getClassroomListBack();
			}
			break;
		case CommandPool.GetBabyPictureList:
			if (babyPictureList == null) {
				babyPictureList = new GetBabyPictureList(this);
			} else {
				babyPictureList.startGetMonthList();
			}
			break;
		case CommandPool.GetBabyPictureListByNewYearAndMonth:
			// Requests of this kind are ignored until GetBabyPictureList has created the album
			// helper.
			if (babyPictureList != null) {
				babyPictureList.startGetMonth(request.getInt(CommandPool.babyPictureYearMonthIndex));
			}
			break;
		case CommandPool.GetBabyPageNextPage:
			if (babyPictureList != null) {
				babyPictureList.startGetNextPage();
			}
			break;
		case CommandPool.GetQA:
			if (qaHelper == null) {
				qaHelper = new QAHelper(this);
			} else {
				qaHelper.reloadpage();
			}
			break;
		case CommandPool.GetQA_NextPage:
			// qaHelper() builds the helper here too, so these QA requests work without an earlier
			// GetQA.
			qaHelper().startGetNextPage();
			break;
		case CommandPool.GetQA_AddNew:
			qaHelper().startAskAQuestion();
			break;
		case CommandPool.GetQA_AddNew_AskQuestion:
			qaHelper().askQuestion(request.getStringArrayList(CommandPool.questionList));
			break;
		default:
			break;
		}
	}

	private QAHelper qaHelper() {
		if (qaHelper == null) {
			qaHelper = new QAHelper(this);
		}
		return qaHelper;
	}

	/**
	 * 10033 and 10043, the end of the register and timetable downloads, stay here.
	 */
	@Override
	public void getMessageFromSubClass(int code) {
		if (code == CommandPool.isGetRegisterListData_Finsh || code == CommandPool.isGetClinicHourListDataReturn_Finsh) {
			return;
		}
		// A bundle holding only the flag reaches pages through callBackFunction(int), unless
		// deliver has a case of its own for that flag.
		Bundle bundle = new Bundle();
		bundle.putInt(CommandPool.intenType, code);
		getMessageFromSubClassByBundle(bundle);
	}

	@Override
	public void getMessageFromSubClassByBundle(Bundle bundle) {
		sendBroadcast(new Intent(CommandPool.callActivity).setPackage(getPackageName()).putExtras(bundle));
	}
}
