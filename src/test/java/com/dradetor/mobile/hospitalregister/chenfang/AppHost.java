package com.dradetor.mobile.hospitalregister.chenfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.mobile.register.common.libary.RegisterService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part for the tests, as Android would do it: the stand-in server on 127.0.0.1 with
 * register.backend pointing at it, the service created when the app starts it, the next page
 * opened when the app asks for it, and the main looper run while replies come in.
 */
public abstract class AppHost {
	protected static final Path SAMPLE_DATA = Paths.get("stubs/backend/data");
	protected BackendServer server;
	private final List<ServiceController<RegisterService>> services = new ArrayList<>();

	protected void serve(Path data) throws IOException {
		server = new BackendServer(0, data);
		System.setProperty("register.backend", server.url());
	}

	/** A copy of the sample data with one file replaced, or removed when text is null. */
	protected Path dataWith(String file, String text) throws IOException {
		Path dir = Files.createTempDirectory("backend");
		try (var files = Files.list(SAMPLE_DATA)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				if (Files.isRegularFile(f)) {
					Files.copy(f, dir.resolve(f.getFileName()));
				}
			}
		}
		Files.createSymbolicLink(dir.resolve("media"), SAMPLE_DATA.resolve("media").toAbsolutePath());
		if (text == null) {
			Files.delete(dir.resolve(file));
		} else {
			Files.writeString(dir.resolve(file), text);
		}
		return dir;
	}

	/** Stops the service, as Android may when the app is idle. */
	protected void stopService() {
		for (ServiceController<RegisterService> service : services) {
			service.destroy();
		}
		services.clear();
	}

	@After
	public void stopHost() {
		stopService();
		if (server != null) {
			server.stop();
		}
		System.clearProperty("register.backend");
	}

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app at MainActivity and waits until its service has started. */
	protected MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(RegisterService::isRunning);
		return main;
	}

	/** Opens the page the app asked for last, which must be of this class. */
	protected <T extends Activity> T open(Class<T> page) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(page, intent).setup().get();
		idle();
		return activity;
	}

	/** Clicks a home screen button by its tag and opens the page it asks for. */
	protected <T extends Activity> T openFromHome(MainActivity main, String tag, Class<T> page) {
		main.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
		waitFor(() -> main.isFinishing());
		return open(page);
	}

	protected void idle() {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			if (!RegisterService.isRunning()) {
				services.add(Robolectric.buildService(RegisterService.class, intent).create().startCommand(0, 1));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// A service that stopped itself is destroyed, as Android does.
		services.removeIf(service -> shadowOf(service.get()).isStoppedBySelf() && service.destroy() != null);
	}

	/** Delivers what is pending, waits for the background tasks it started, then runs the main looper. */
	protected void settle() {
		idle();
		AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitFor(done::get);
		idle();
	}

	/** The rows of a page's list, as its adapter makes them. */
	protected static List<View> rows(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		List<View> rows = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Runs the host until the condition holds, for ten seconds at most. */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		for (idle(); !condition.getAsBoolean(); idle()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the action, waits for the alert it brings (not a progress dialog), and returns its message. */
	protected String alertAfter(Runnable action) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Presses a button of the latest dialog. */
	protected void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}
}
