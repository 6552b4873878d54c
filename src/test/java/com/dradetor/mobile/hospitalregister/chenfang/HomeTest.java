package com.dradetor.mobile.hospitalregister.chenfang;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHost {

	@Before
	public void setUp() throws Exception {
		serve(SAMPLE_DATA);
	}

	@Test
	public void startShowsTwelveLabelledButtons() {
		MainActivity main = start();
		List<String> labels = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			labels.add(((Button) main.findViewById(android.R.id.content).findViewWithTag(String.valueOf(1000 + i))).getText().toString());
		}
		assertEquals(12, labels.stream().filter(l -> !l.isEmpty()).distinct().count());
	}
}
