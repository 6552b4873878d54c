/*
 * Drives the baby photo page from its home button against the sample data, checking the month
 * buttons, paging and month switching in the picture list, and saving and caching single pictures.
 * Each step that starts network work is followed by settle or waitFor so the background tasks and
 * their callbacks finish before anything is asserted.
 */
package com.dradetor.mobile.hospitalregister.chenfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dradetor.mobile.hospitalregister.chenfang.function.BabyPcitureReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Baby photos: months newest first, a month's pictures page by page, and saving one. Pictures are
 * decoded natively, as on a device, where a picture still being written decodes to nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyPhotoTest extends AppHost {

	private static List<String> names(BabyPcitureReader page) {
		List<String> names = new ArrayList<>();
		for (View row : rows(page, R.id.base)) {
			names.add(text(row, R.id.nameString));
		}
		return names;
	}

	/** Scrolls to the end of the list and answers the prompt for the next page. */
	private void askNextPage(BabyPcitureReader page) {
		ListView list = page.findViewById(R.id.base);
		// Selecting the last row and laying the list out puts the end of the list on screen before
		// the idle scroll event reaches the page's listener.
		list.setSelection(list.getCount() - 1);
		list.layout(0, 0, 720, 1280);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		press(DialogInterface.BUTTON_NEUTRAL);
	}

	@Test
	public void monthsPicturesNextPageAndSaving() throws Exception {
		serve(SAMPLE_DATA);
		BabyPcitureReader page = openFromHome(start(), "1009", BabyPcitureReader.class);
		settle();
		LinearLayout months = page.findViewById(R.id.functionLayout);
		// Month buttons are tagged from 1000 upward, newest first, so the sample's two months fill
		// 1000 and 1001 and 1002 is absent.
		Button newest = months.findViewWithTag(1000);
		assertEquals("2026年\n12月份", newest.getText().toString());
		assertEquals("2026年\n11月份", ((Button) months.findViewWithTag(1001)).getText().toString());
		assertNull(months.findViewWithTag(1002));
		assertEquals(List.of("王小明之子", "李美麗之女", "張家豪之子", "黃怡君之女", "吳志偉之子"), names(page));
		// Only the second row's memo area has a background, so neighbouring rows differ.
		assertNull(rows(page, R.id.base).get(0).findViewById(R.id.memoArea).getBackground());
		assertNotNull(rows(page, R.id.base).get(1).findViewById(R.id.memoArea).getBackground());

		askNextPage(page);
		settle();
		// The second page is appended after the first, giving seven rows.
		assertEquals(List.of("王小明之子", "李美麗之女", "張家豪之子", "黃怡君之女", "吳志偉之子", "劉淑芬之女", "蔡明哲之子"),
				names(page));
		// A third request gets an empty page, answered with an alert instead of new rows.
		assertEquals("已經是最後一頁了。", alertAfter(() -> askNextPage(page)));

		ListView list = page.findViewById(R.id.base);
		// Choosing the older month replaces the list with that month's page 1 rather than
		// appending to it.
		months.findViewWithTag(1001).performClick();
		// A layout while the month loads must find the list as its adapter has it.
		list.layout(0, 0, 720, 1280);
		settle();
		assertEquals(List.of("林大同之子", "陳美玲之女"), names(page));

		File cached = new File(page.getDir("media", 0), "baby11a.png");
		// The row's picture must be cached in the app's media folder before download is pressed;
		// the second test shows that without it nothing is saved.
		waitFor(cached::exists);
		rows(page, R.id.base).get(0).findViewById(R.id.downloadButton).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "示例診所");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(1, saved.list().length);
		// The toast names the single file written to the external folder.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved.list()[0]));

		// A download that does not decode leaves nothing cached, so the row fetches it again.
		FrameLayout cover = new FrameLayout(page);
		page.downloadFile(server.url() + "/clinic/showNews", new ImageView(page), cover, "news.png");
		assertFalse(new File(page.getDir("media", 0), "news.png").exists());
		assertEquals(View.VISIBLE, cover.getVisibility());
	}

	@Test
	public void savingAPictureNotLoadedSavesNothing() throws Exception {
		// The picture data holds one entry naming missing.png; pressing download for it must end
		// without any toast.
		serve(dataWith("babyPicture.txt", "2026;12;王小明之子;missing.png\n"));
		BabyPcitureReader page = openFromHome(start(), "1009", BabyPcitureReader.class);
		settle();
		rows(page, R.id.base).get(0).findViewById(R.id.downloadButton).performClick();
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
