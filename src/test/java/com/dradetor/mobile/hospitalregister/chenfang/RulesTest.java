/*
 * Sends requests to the register service as broadcasts and checks its replies, then checks the
 * paged lists' error alerts from the home screen. startService registers a receiver that saves
 * each reply Bundle, starts the service and settles. ask then sends one request type, limited to
 * this app's package, and returns the first reply or null. Each test serves its data before
 * starting anything.
 */
package com.dradetor.mobile.hospitalregister.chenfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.dradetor.mobile.hospitalregister.chenfang.function.BabyPcitureReader;
import com.dradetor.mobile.hospitalregister.chenfang.qa.QAReader;
import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.RegisterService;
import com.dradetor.mobile.register.common.libary.data.RegisterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the jobs rest on: the service's keep-alive, the register record format, and the
 * error replies of the paged lists.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppHost {
	/**
	 * The receiver in startService fills this list, and ask clears it before each request, so
	 * after a request it holds only that request's replies.
	 */
	private final List<Bundle> replies = new ArrayList<>();

	/** Starts the service as a page would, and collects its replies. */
	private void startService() {
		app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				replies.add(intent.getExtras());
			}
		}, new IntentFilter(CommandPool.callActivity), Context.RECEIVER_NOT_EXPORTED);
		app().startService(new Intent(app(), RegisterService.class));
		settle();
	}

	private Bundle ask(int request) {
		replies.clear();
		Bundle bundle = new Bundle();
		bundle.putInt(CommandPool.intenType, request);
		app().sendBroadcast(new Intent(CommandPool.callService).setPackage(app().getPackageName()).putExtras(bundle));
		settle();
		return replies.isEmpty() ? null : replies.get(0);
	}

	@Test
	public void serviceStopsAfterKeepAliveUnlessAnotherRequestComes() throws Exception {
		serve(SAMPLE_DATA);
		startService();
		// The first reply after start is the stop-and-restart notice, and no page index is set
		// yet, so the page index comes back as -1.
		assertEquals(CommandPool.SericeStopAndRestart, replies.get(0).getInt(CommandPool.intenType));
		assertEquals(-1, ask(CommandPool.GetPageIndex).getInt(CommandPool.pageIndex));

		ask(CommandPool.stopService);
		// A stop request, nine seconds, then another request: ten seconds later the service still
		// runs. After a stop with no later request, it ends within ten seconds. So, as the test
		// reads it, a new request cancels the pending stop rather than restarting its countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		ask(CommandPool.GetPageIndex);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		idle();
		assertTrue(RegisterService.isRunning());

		ask(CommandPool.stopService);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		idle();
		assertFalse(RegisterService.isRunning());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void registerRecordsMapStatusAndRoom() throws Exception {
		serve(dataWith("showHistory.txt", "header\n1;3;一診;0;甲;d01;院長;0;1;0\n2;4;三診;0;乙;d02;醫師;0;1;1\n"
				+ "3;2;九診;0;丙;d03;醫師;0;1;1\n"));
		startService();
		assertEquals(CommandPool.isGetRegisterListData_Yes, ask(CommandPool.isGetRegisterListData).getInt(CommandPool.intenType));
		List<RegisterItem> items = (List<RegisterItem>) ask(CommandPool.getRegisterListData).getSerializable(CommandPool.newRegisterList);
		// The records come after a header line. Their second fields 3, 4 and 2 are expected as
		// statuses 2, 3 and 1, in file order, and the room text is kept as written.
		assertEquals(List.of(2, 3, 1), List.of(items.get(0).getStatus(), items.get(1).getStatus(), items.get(2).getStatus()));
		assertEquals("九診", items.get(2).getRoomString());
	}

	@Test
	public void shortRegisterRecordDropsTheWholeUpdate() throws Exception {
		serve(dataWith("showHistory.txt", "header\n1;3;一診;0;甲;d01;院長;0;1;0\n2;4;三診\n"));
		startService();
		// The second record has only three fields, so the service reports no list at all, not even
		// the complete first record.
		assertEquals(CommandPool.isGetRegisterListData_No, ask(CommandPool.isGetRegisterListData).getInt(CommandPool.intenType));
	}

	@Test
	public void pagedListsServerErrorsAlertAndGoHome() throws Exception {
		serve(dataWith("qa.txt", null));
		MainActivity main = start();
		assertEquals("目前無法連上網路，請檢查網路連線後再試。", alertAfter(() -> openFromHome(main, "1010", QAReader.class)));
		// OK on the alert returns to the home screen, and the second page is opened from there.
		press(DialogInterface.BUTTON_POSITIVE);
		MainActivity home = open(MainActivity.class);

		// The first server is stopped before another is served whose baby pictures data is given
		// as null.
		server.stop();
		serve(dataWith("babyPicture.txt", null));
		assertEquals("目前無法連上網路，請檢查網路連線後再試。", alertAfter(() -> openFromHome(home, "1009", BabyPcitureReader.class)));
	}
}
