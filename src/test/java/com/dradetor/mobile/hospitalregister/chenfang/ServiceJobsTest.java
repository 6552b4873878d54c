/*
 * Opens each service-backed page from its home screen button and checks the rows or fields it
 * shows. It also checks the alert a page raises when its data is missing, the network is off or
 * the server is down. started serves the sample data only if the test has not served its own, then
 * starts the home activity and settles. Several expectations depend on today's weekday.
 */
package com.dradetor.mobile.hospitalregister.chenfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.dradetor.mobile.hospitalregister.chenfang.function.Classroom;
import com.dradetor.mobile.hospitalregister.chenfang.function.NewsList;
import com.dradetor.mobile.hospitalregister.chenfang.function.OnLineClinicHourList;
import com.dradetor.mobile.hospitalregister.chenfang.register.DepartmentRegisterReader;
import com.dradetor.mobile.hospitalregister.chenfang.remind.RemindDataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/**
 * The jobs that go through the service: register numbers, week timetable, today's clinics,
 * classroom and news, each from its home screen button against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends AppHost {

	private MainActivity started() throws Exception {
		// A test that already called serve with altered data keeps that data; otherwise the full
		// sample is served.
		if (server == null) {
			serve(SAMPLE_DATA);
		}
		MainActivity main = start();
		settle();
		return main;
	}

	@Test
	public void registerNumbersListEachDoctorAndTheNotice() throws Exception {
		DepartmentRegisterReader page = openFromHome(started(), "1001", DepartmentRegisterReader.class);
		settle();
		// The ad view takes no height here, so the list must still be measured taller than zero.
		assertTrue("the list has room beside the ad", page.findViewById(R.id.base).getHeight() > 0);
		List<View> rows = rows(page, R.id.base);
		// On Sunday only one row is expected, so the other checks run only on other days.
		if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			assertEquals(1, rows.size());
			return;
		}
		assertEquals(4, rows.size());
		assertEquals("12", text(rows.get(0), R.id.registerNo));
		assertEquals("王大明 醫師", text(rows.get(0), R.id.name));
		assertEquals("二診", text(rows.get(1), R.id.roomNo));
		assertEquals("主治醫師", text(rows.get(2), R.id.title));
		assertTrue(text(rows.get(3), R.id.part2Text).startsWith("提醒您"));
	}

	@Test
	public void registerNumbersNotThereOrOfflineAlert() throws Exception {
		serve(dataWith("showHistory.txt", null));
		MainActivity main = started();
		// With no register data served, the first button alerts that the progress is not yet
		// fetched. Once the active network is removed, the same button gives the no-connection
		// alert instead.
		assertEquals("看診進度尚未取得，請稍候再試。", alertAfter(main.findViewById(R.id.function1)::performClick));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("目前無法連上網路，請檢查網路連線後再試。", alertAfter(main.findViewById(R.id.function1)::performClick));
	}

	@Test
	public void weekTimetableShowsRoomOneOfEachWeekday() throws Exception {
		OnLineClinicHourList page = openFromHome(started(), "1004", OnLineClinicHourList.class);
		List<View> rows = rows(page, R.id.base);
		assertEquals(7, rows.size());
		assertEquals("陳美華", text(rows.get(0), R.id.name1));
		assertEquals("黃建國", text(rows.get(0), R.id.name3));
		assertEquals("張志強", text(rows.get(1), R.id.name1));
		// Seven rows, one per weekday; an empty slot, here the sixth row's third name, shows a
		// dash.
		assertEquals("—", text(rows.get(5), R.id.name3));
	}

	@Test
	public void timetableWithoutDataAlerts() throws Exception {
		// A one-line table ending in its end marker gives the same alert as a table given as null.
		serve(dataWith("showWeeklyClinicTable.txt", "一診 陳美華\n####end\n"));
		assertEquals("門診時刻表尚未取得，請稍候再試。", alertAfter(started().findViewById(R.id.function4)::performClick));

		stopHost();
		serve(dataWith("showWeeklyClinicTable.txt", null));
		assertEquals("門診時刻表尚未取得，請稍候再試。", alertAfter(started().findViewById(R.id.function4)::performClick));
	}

	@Test
	public void todaysClinicsListTodaysSessionsRoomsAndDoctors() throws Exception {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Maps Calendar's Sunday=1…Saturday=7 to Monday=1…Sunday=7. On a Wednesday, day 4 gives
		// weekday 3, so the first row expects 黃建國, the array's third name.
		int weekday = day == Calendar.SUNDAY ? 7 : day - 1;
		String[] morningInRoomOne = { "陳美華", "張志強", "黃建國", "王大明", "陳美華", "張志強", "黃建國" };

		RemindDataList page = openFromHome(started(), "1002", RemindDataList.class);
		List<View> rows = rows(page, R.id.base);
		// Five rows are expected from Monday to Friday and three on weekends, and the last row
		// names room two.
		assertEquals(weekday < 6 ? 5 : 3, rows.size());
		assertEquals("上午　一診　" + morningInRoomOne[weekday - 1] + " 醫師", text(rows.get(0), R.id.newString));
		assertTrue(text(rows.get(rows.size() - 1), R.id.newString).contains("二診"));
	}

	@Test
	public void classroomShowsItsTextAndCallButtonDials() throws Exception {
		Classroom page = openFromHome(started(), "1006", Classroom.class);
		settle();
		assertEquals("新生兒照護與哺乳", text(page, R.id.nameString));
		assertEquals("林美玲 護理長", text(page, R.id.speaker));
		assertEquals("2027年1月9日(六)", text(page, R.id.dateString));
		assertEquals("09:30-11:30", text(page, R.id.timeString));
		assertEquals("03-1234567", text(page, R.id.phoneNO));
		assertTrue(text(page, R.id.memo).startsWith("歡迎準爸爸"));

		page.findViewById(R.id.callThePhone).performClick();
		// The call button asks first. OK then starts a call intent with the dash removed from the
		// number, so 03-1234567 becomes tel:031234567.
		press(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:031234567", call.getDataString());
	}

	@Test
	public void classroomServerErrorAndFailureAlerts() throws Exception {
		serve(dataWith("aboutClassroom.txt", null));
		MainActivity main = started();
		// With the server up but the classroom data given as null, the network alert shows. With
		// the server stopped outright, the unknown-error alert shows instead.
		assertEquals("目前無法連上網路，請檢查網路連線後再試。", alertAfter(() -> openFromHome(main, "1006", Classroom.class)));

		server.stop();
		MainActivity again = start();
		assertEquals("發生未知的錯誤，請稍候再試。", alertAfter(() -> openFromHome(again, "1006", Classroom.class)));
	}

	@Test
	public void newsListsTheTitles() throws Exception {
		NewsList page = openFromHome(started(), "1008", NewsList.class);
		settle();
		List<View> rows = rows(page, R.id.base);
		// Four titles are expected, the first being the holiday clinic-hours notice.
		assertEquals(4, rows.size());
		assertEquals("元旦連假門診時間異動公告", text(rows.get(0), R.id.newString));
	}

	@Test
	public void newsServerErrorAlertsAndOkGoesHome() throws Exception {
		serve(dataWith("showNews.txt", null));
		MainActivity main = started();
		assertEquals("目前無法連上網路，請檢查網路連線後再試。", alertAfter(() -> openFromHome(main, "1008", NewsList.class)));
		// OK on the alert must lead back to the home activity, which open then expects.
		press(DialogInterface.BUTTON_POSITIVE);
		open(MainActivity.class);
	}
}
