package com.dradetor.mobile.hospitalregister.chenfang;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start example, not part of the test run: the app started as Android would, with Robolectric
 * as the host and the stand-in server on 127.0.0.1 serving stubs/backend/data. It saves a
 * screenshot of each home screen as target/home-N.png and prints the labels of its buttons.
 *
 * mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppHost {

	@Test
	public void startTheApp() throws Exception {
		serve(SAMPLE_DATA);
		System.out.println("hospital server stand-in at " + server.url());
		MainActivity main = start();
		ScrollLayout pager = main.findViewById(R.id.mainScrollLayout);
		for (int screen = 0; screen < pager.getChildCount(); screen++) {
			List<String> labels = new ArrayList<>();
			ViewGroup buttons = (ViewGroup) pager.getChildAt(screen);
			for (int i = 0; i < buttons.getChildCount(); i++) {
				labels.add(((Button) buttons.getChildAt(i)).getText().toString());
			}
			View decor = main.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(shot));
			String file = "target/home-" + screen + ".png";
			try (OutputStream out = new FileOutputStream(file)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen " + screen + " (" + file + "): " + String.join(", ", labels)
					+ "; left and right buttons: " + main.findViewById(R.id.functionLeft).isShown() + ", "
					+ main.findViewById(R.id.functionRight).isShown());
			main.findViewById(R.id.functionRight).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}
}
