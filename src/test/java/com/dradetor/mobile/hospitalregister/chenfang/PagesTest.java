/*
 * Opens each simple page through its home-screen button tag, checks what it displays or launches,
 * and checks that the return button, the back key and a lost service all lead back to
 * MainActivity.
 */
package com.dradetor.mobile.hospitalregister.chenfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.function.About;
import com.dradetor.mobile.hospitalregister.chenfang.function.Map;
import com.dradetor.mobile.hospitalregister.chenfang.function.Team;
import com.dradetor.mobile.hospitalregister.chenfang.function.info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The plain pages opened from the home screen: team, about, map and info, and the ways back home.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppHost {

	@Before
	public void setUp() throws Exception {
		serve(SAMPLE_DATA);
	}

	@Test
	public void teamShowsOneRowWithThreeImagesPerDoctor() {
		Team team = openFromHome(start(), "1005", Team.class);
		List<View> rows = rows(team, R.id.base);
		// The sample team has four doctors; each row's title, name and memo are images, and all
		// three must have a drawable.
		assertEquals(4, rows.size());
		for (View row : rows) {
			for (int id : new int[] { R.id.title, R.id.name, R.id.memo }) {
				assertNotNull(((ImageView) row.findViewById(id)).getDrawable());
			}
		}
	}

	@Test
	public void aboutShowsTheVersionAndRetGoesHome() {
		About about = openFromHome(start(), "1007", About.class);
		assertEquals("版本 1.5", text(about, R.id.version));
		about.findViewById(R.id.ret).performClick();
		// open asserts that the next started activity is MainActivity.
		open(MainActivity.class);
	}

	@Test
	public void mapPlacesTheHospitalMarkerAndMovesTheCamera() {
		Map map = openFromHome(start(), "1011", Map.class);
		// In this test environment the map fragment's view is a TextView listing the marker's
		// title, address line and position, and ending with the camera target and a zoom of 15.
		String shown = ((TextView) map.getFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
		assertTrue(shown, shown.startsWith("範例醫院\n範例市範例路1號 電話:03-1234567\n25.0107, 121.30094\n"));
		assertTrue(shown, shown.endsWith("camera 25.0107, 121.30094 zoom 15.0"));
	}

	@Test
	public void infoButtonOpensTheFacebookPage() {
		info page = openFromHome(start(), "1012", info.class);
		page.findViewById(R.id.infoBtm).performClick();
		// The info button opens a web page through ACTION_VIEW.
		Intent web = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.facebook.com/examplemobile", web.getDataString());
	}

	@Test
	public void backKeyReturnsHomeFromEachPage() {
		// Tags and page classes are paired by index; each round starts the app again, opens one
		// page, presses back and expects home.
		String[] tags = { "1005", "1007", "1011", "1012" };
		Class<?>[] pages = { Team.class, About.class, Map.class, info.class };
		for (int i = 0; i < tags.length; i++) {
			Activity page = openFromHome(start(), tags[i], pages[i].asSubclass(Activity.class));
			page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(page.isFinishing());
			open(MainActivity.class);
		}
	}

	@Test
	public void pageGoesHomeWhenItsServiceWasRestarted() {
		start();
		// A page created after the service was destroyed must finish itself and ask for
		// MainActivity.
		stopService();
		ActivityController<About> about = Robolectric.buildActivity(About.class).setup();
		idle();
		assertTrue(about.get().isFinishing());
		open(MainActivity.class);
	}
}
