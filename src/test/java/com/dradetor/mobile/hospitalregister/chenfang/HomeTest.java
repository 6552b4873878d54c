/*
 * Starts the home activity under different permission, network and stored-setting conditions and
 * checks what it shows and asks for. Most tests grant both phone and notification permissions
 * first so no rationale dialog gets in the way; the permission test grants them step by step
 * instead.
 */
package com.dradetor.mobile.hospitalregister.chenfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dradetor.mobile.hospitalregister.chenfang.function.Team;
import com.dradetor.mobile.register.common.libary.subfunction.SharedPerferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The home screen: start, paging, pictures, permissions, the stored notice, the kept screen and
 * the phone call.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHost {

	@Before
	public void setUp() throws Exception {
		serve(SAMPLE_DATA);
	}

	private void grant(String... permissions) {
		shadowOf(app()).grantPermissions(permissions);
	}

	@Test
	public void startShowsTwelveLabelledButtonsPagesAndChangesPicture() {
		grant(Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		Set<String> labels = new HashSet<>();
		for (int i = 1; i <= 12; i++) {
			// The twelve buttons are tagged 1001 to 1012; putting their labels in a set and
			// dropping the empty one leaves twelve only if every label is present and no two
			// match.
			labels.add(((Button) main.findViewById(android.R.id.content).findViewWithTag(String.valueOf(1000 + i))).getText().toString());
		}
		labels.remove("");
		assertEquals(12, labels.size());

		ScrollLayout pager = main.findViewById(R.id.mainScrollLayout);
		// Five presses right stop at screen 3, so the pager has four screens and clamps at the
		// last; five presses left likewise stop at 0.
		for (int i = 0; i < 5; i++) {
			main.findViewById(R.id.functionRight).performClick();
		}
		assertEquals(3, pager.getCurScreen());
		main.findViewById(R.id.functionLeft).performClick();
		assertEquals(2, pager.getCurScreen());
		for (int i = 0; i < 5; i++) {
			main.findViewById(R.id.functionLeft).performClick();
		}
		assertEquals(0, pager.getCurScreen());

		View second = main.findViewById(R.id.adImage2);
		// After five seconds the second ad image is hidden, and after five more it is shown again
		// with a picture set.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.INVISIBLE, second.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, second.getVisibility());
		assertNotNull(second.getBackground());

		// The animation is cleared after destroy so that any later picture change would set a new
		// one; none may appear once the screen is gone.
		home.pause().stop().destroy();
		second.setAnimation(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull("no picture changes once the home screen is gone", second.getAnimation());
	}

	@Test
	public void startOfflineWarnsAndStillStarts() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, start shows the offline alert, yet the home buttons are still
		// built.
		shadowOf(cm).setActiveNetworkInfo(null);
		grant(Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
		MainActivity main = start();
		assertEquals("目前無法連上網路，請檢查網路連線後再試。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNotNull(main.findViewById(R.id.function12));
	}

	@Test
	public void permissionsAskedForWhatIsMissingOnly() {
		// With no permission granted, start shows a rationale dialog first, and agreeing requests
		// both permissions in one call.
		MainActivity main = start();
		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(rationale).getMessage().toString().contains("撥打電話功能與訊息功能"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS),
				Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

		// Each start builds a fresh MainActivity; with the phone permission granted, only the
		// notification one is requested.
		grant(Manifest.permission.CALL_PHONE);
		main = start();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
				Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

		grant(Manifest.permission.POST_NOTIFICATIONS);
		// With both granted no dialog appears, so the latest dialog is still the earlier one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		start();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void storedNoticeShowsOnceAndNeedsThreeParts() {
		grant(Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
		SharedPerferenceHelper settings = new SharedPerferenceHelper(app(), "UserInfo.ini");
		// The stored notice is three parts separated by '#': date, message and title, each shown
		// in its own dialog field.
		settings.saveItTo("notification", "2026/12/17#元旦門診照常#公告");
		start();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("發佈日期:2026/12/17", text(notice.getWindow().getDecorView(), R.id.date));
		assertEquals("元旦門診照常", text(notice.getWindow().getDecorView(), R.id.memo));
		assertEquals("公告", text(notice.getWindow().getDecorView(), R.id.title));
		notice.findViewById(R.id.dissmiss).performClick();
		// Dismissing stores the four-letter text "null", not a missing value, and a notice holding
		// that text is not shown again.
		assertEquals("null", settings.getData("notification"));
		start();
		assertSame(notice, ShadowDialog.getLatestDialog());

		// With the third part empty the notice is incomplete and no dialog opens.
		settings.saveItTo("notification", "2026/12/17#元旦門診照常#");
		start();
		assertSame(notice, ShadowDialog.getLatestDialog());
	}

	@Test
	public void homeScreenKeptWhenComingBack() {
		grant(Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
		MainActivity main = start();
		// Two presses right leave the pager on screen 2, which the home screen reopened from Team
		// must show.
		main.findViewById(R.id.functionRight).performClick();
		main.findViewById(R.id.functionRight).performClick();
		Team team = openFromHome(main, "1005", Team.class);
		team.findViewById(R.id.ret).performClick();
		MainActivity back = open(MainActivity.class);
		assertEquals(2, ((ScrollLayout) back.findViewById(R.id.mainScrollLayout)).getCurScreen());
	}

	@Test
	public void phoneButtonAsksThenDials() {
		grant(Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
		MainActivity main = start();
		main.findViewById(R.id.function3).performClick();
		// The call button asks first; no activity starts until the positive button, which then
		// places an ACTION_CALL to the number shown.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("0312345678"));
		assertNull(shadowOf(app()).getNextStartedActivity());
		press(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0312345678", call.getDataString());
	}
}
