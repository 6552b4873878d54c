package com.dradetor.mobile.register.common.libary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.data.ClinichHourList;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * A page's link to RegisterService. Requests go out as broadcasts on CommandPool.callService; the
 * service's replies, on CommandPool.callActivity, are handed to the page's callbacks from the
 * constructor until stopIntent().
 */
public class CommonFunction {

	/**
	 * The callbacks a page receives, through CommonFunctionCallBackActivity or
	 * CommonFunctionCallBackMapActivity; each does nothing until a page overrides it.
	 */
	public interface CallBack {
		default void callBackFunction(Bundle bundle) {
		}

		default void callBackFunction(int item) {
		}

		default void callBackFunction(ArrayList<ClinichHourList> clinicHourList) {
		}

		default void callBackFunctionRegister(ArrayList<RegisterItem> registerList) {
		}

		default void callBackFunctionRestart() {
		}

		default void callBackFunctionReturn() {
		}
	}

	private final String name;
	private final Context context;
	private final CallBack page;
	private boolean goToNextPage;

	private final BroadcastReceiver reply = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			Bundle bundle = intent.getExtras();
			// A page that is already leaving takes no more replies.
			if (bundle == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
				return;
			}
			deliver(bundle);
		}
	};

	/**
	 * The page's name tags its log lines. Every page passes its flags as false; the page and
	 * hospital IDs name the caller and change nothing here.
	 */
	public CommonFunction(String name, Context context, boolean isDebug, int pageId, int hospitalId) {
		this(name, context, isDebug, pageId, hospitalId, false);
	}

	public CommonFunction(String name, Context context, boolean isDebug, int pageId, int hospitalId,
			boolean isMap) {
		this.name = name;
		this.context = context;
		this.page = (CallBack) context;
		listen(context, reply, CommandPool.callActivity);
	}

	/**
	 * Registers a receiver of this app's own broadcasts.
	 */
	static void listen(Context context, BroadcastReceiver receiver, String action) {
		IntentFilter filter = new IntentFilter(action);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Register and timetable lists go to their own callbacks; a reply holding only its flag goes
	 * to callBackFunction(int), any other bundle to callBackFunction(Bundle).
	 */
	@SuppressWarnings("unchecked")
	private void deliver(Bundle bundle) {
		int flag = bundle.getInt(CommandPool.intenType);
		switch (flag) {
		case CommandPool.SericeStopAndRestart:
			page.callBackFunctionRestart();
			break;
		case CommandPool.getRegisterListData:
			page.callBackFunctionRegister((ArrayList<RegisterItem>) bundle.getSerializable(CommandPool.newRegisterList));
			break;
		case CommandPool.getClinicHourListData:
		case CommandPool.getRemindListData:
			page.callBackFunction((ArrayList<ClinichHourList>) bundle.getSerializable(CommandPool.newClinicHourList));
			break;
		default:
			if (bundle.size() == 1) {
				page.callBackFunction(flag);
			} else {
				page.callBackFunction(bundle);
			}
			break;
		}
	}

	public void startLog(String key) {
		FlurryAgent.onStartSession(context, key);
	}

	public void stopLog() {
		FlurryAgent.onEndSession(context);
	}

	public boolean isNetworkON() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The texts of the alert codes; an unknown code shows the unknown-error text.
	 */
	private static String alertMessage(int code) {
		switch (code) {
		case CommandPool.ShowAlertDialog_ServerError:
			return "伺服器忙碌中，請稍候再試。";
		case CommandPool.ShowAlertDialog_NetworkError:
			return "目前無法連上網路，請檢查網路連線後再試。";
		case CommandPool.showAlertDialog_notGetClinicHourTable:
			return "門診時刻表尚未取得，請稍候再試。";
		case CommandPool.showAlertDialog_notGetRegisterListTable:
			return "看診進度尚未取得，請稍候再試。";
		case CommandPool.showNoNextPage:
			return "已經是最後一頁了。";
		case CommandPool.GetQA_AddNew_Fail_Unknow:
			return "留言送出失敗，請稍候再試。";
		default:
			return "發生未知的錯誤，請稍候再試。";
		}
	}

	/**
	 * With flag 999, OK also calls the page's callBackFunctionReturn().
	 */
	public void ShowAlertDialog(int code, final int flag) {
		new AlertDialog.Builder(context).setTitle("提醒").setMessage(alertMessage(code))
				.setCancelable(false)
				.setPositiveButton("確定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (flag == 999) {
							page.callBackFunctionReturn();
						}
					}
				}).show();
	}

	public void nslog(String string) {
		if (string != null) {
			Log.d(name, string);
		}
	}

	/**
	 * Starts RegisterService when it is not running.
	 */
	public void checkService() {
		if (!RegisterService.isRunning()) {
			context.startService(new Intent(context, RegisterService.class));
		}
	}

	public void sendMessageToService(int item) {
		Bundle bundle = new Bundle();
		bundle.putInt(CommandPool.intenType, item);
		sendMessageToService(bundle);
	}

	public void sendMessageToService(Bundle bundle) {
		context.sendBroadcast(new Intent(CommandPool.callService).setPackage(context.getPackageName()).putExtras(bundle));
	}

	public void setGoToNextPage(boolean goToNextPage) {
		this.goToNextPage = goToNextPage;
	}

	public boolean isGoToNextPage() {
		return goToNextPage;
	}

	/**
	 * Asks first, then dials the number.
	 */
	public void callThePhone(final String number, String name) {
		new AlertDialog.Builder(context).setTitle("撥打電話").setMessage("是否撥打電話給" + name + "？\n" + number)
				.setPositiveButton("撥打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Stops taking the service's replies; pages call it in onDestroy.
	 */
	public void stopIntent() {
		context.unregisterReceiver(reply);
	}
}
