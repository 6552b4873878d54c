/*
 * Exercises the Q&A list and the form for asking a question, driving the list's end-of-list prompt
 * and the form's input dialogs as a user would. The form checks its fields in a fixed order, and a
 * successful post returns to a list headed by the new question.
 */
package com.dradetor.mobile.hospitalregister.chenfang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.mobile.hospitalregister.chenfang.qa.QAAddNew;
import com.dradetor.mobile.hospitalregister.chenfang.qa.QAReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Q&A: the list, newest first with its next page, and asking a question through the form.
 */
@RunWith(RobolectricTestRunner.class)
public class QATest extends AppHost {

	@Before
	public void setUp() throws Exception {
		serve(SAMPLE_DATA);
	}

	/**
	 * Opens the list from home button 1010 and settles so its first page has loaded.
	 */
	private QAReader reader() {
		QAReader reader = openFromHome(start(), "1010", QAReader.class);
		settle();
		return reader;
	}

	private static List<String> titles(QAReader reader) {
		List<String> titles = new ArrayList<>();
		for (View row : rows(reader, R.id.base)) {
			titles.add(text(row, R.id.titleLabel));
		}
		return titles;
	}

	@Test
	public void listShowsNewestFirstAndAppendsTheNextPage() {
		QAReader reader = reader();
		assertEquals(5, titles(reader).size());
		assertEquals("林小姐 2026/12/15 10:20", text(rows(reader, R.id.base).get(0), R.id.timeLabel));
		assertEquals("請問產後檢查需要預約嗎？", titles(reader).get(0));

		ListView list = reader.findViewById(R.id.base);
		// Scrolling to the last row and accepting the prompt appends the second page, so five rows
		// become seven.
		list.setSelection(list.getCount() - 1);
		list.layout(0, 0, 720, 1280);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		press(DialogInterface.BUTTON_NEUTRAL);
		settle();
		assertEquals(7, titles(reader).size());
		assertEquals("請問有母嬰同室嗎？", titles(reader).get(6));
	}

	/** Types into the form's input dialog for this field, as the user does. */
	private void type(View field, String text) {
		// Clicking a field opens a dialog with one text input, and its text goes into the field
		// when the positive button is pressed.
		field.performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editTextDialogUserInput)).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	private String send(QAAddNew form) {
		return alertAfter(form.findViewById(R.id.startAddNew)::performClick);
	}

	@Test
	public void askingChecksTheFormThenPostsAndTheListStartsWithIt() throws Exception {
		reader().findViewById(R.id.addNew).performClick();
		QAAddNew form = open(QAAddNew.class);
		ImageView codePicture = form.findViewById(R.id.imageCode);
		// The verification picture loads in the background, so the test waits for it before
		// filling the form.
		waitFor(() -> codePicture.getDrawable() != null);
		View base = form.findViewById(R.id.base);
		Button name = base.findViewWithTag("1001");
		Button code = base.findViewWithTag("1002");
		TextView question = form.findViewById(R.id.question);

		// An empty name is reported first, then the question, then a wrong code; each send shows
		// one alert.
		assertEquals("請輸入中文全名或是暱稱", send(form));
		type(name, "王小姐");
		assertEquals("王小姐", name.getText().toString());
		assertEquals("請輸入欲詢問之問題", send(form));
		type(question, "請問週日有門診嗎？");
		type(code, "x");
		assertEquals("請檢查驗證碼是否輸入正確", send(form));

		// codeString holds the code the form generated for its picture; reading it by reflection
		// lets the test type the right one.
		var shown = QAAddNew.class.getDeclaredField("codeString");
		shown.setAccessible(true);
		type(code, (String) shown.get(form));
		assertEquals("留言成功，我們將盡快回覆您。", send(form));
		// Closing the success alert leads back to the list, where the new question comes before
		// the previous first one.
		press(DialogInterface.BUTTON_NEUTRAL);
		QAReader reader = open(QAReader.class);
		settle();
		List<String> titles = titles(reader);
		assertEquals("請問週日有門診嗎？", titles.get(0));
		assertEquals("請問產後檢查需要預約嗎？", titles.get(1));
	}
}
