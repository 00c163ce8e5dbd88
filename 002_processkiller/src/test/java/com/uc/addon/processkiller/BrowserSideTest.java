/*
 * Drives the add-on from the browser's side under Robolectric. Before each test the phone is set
 * up and a ProcessKillerExtension is attached to a new Browser and invoked. Tests then feed memory
 * events, alarms, broadcasts and banner presses. Results are read from started intents, scheduled
 * alarms, toasts, the Browser's banner and stat record, the analytics hits and the am record.
 * PhoneActivityManager answers each process's memory, so freed sizes can be checked.
 */
package com.uc.addon.processkiller;

import static com.uc.addon.processkiller.Screens.amRecord;
import static com.uc.addon.processkiller.Screens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.c.ProcessInfo;
import com.uc.addon.processkiller.engine.KillUtilityInstaller;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.extension.LowMemoryCleanReceiver;
import com.uc.addon.processkiller.extension.ProcessKillerExtension;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.EventMemoryState;

import host.Phone;
import host.PhoneActivityManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneActivityManager.class)
public class BrowserSideTest {

	private Application app;
	private Browser browser;

	@Before
	public void setUp() {
		Screens.phone();
		app = RuntimeEnvironment.getApplication();
		browser = new Browser();
		ProcessKillerExtension extension = new ProcessKillerExtension();
		extension.attach(browser, app);
		extension.onInvoke();
	}

	private static EventMemoryState memory(int state) {
		EventMemoryState event = new EventMemoryState();
		event.mState = state;
		return event;
	}

	@Test
	public void invokeStartsTheDialogFromTheBrowserUnlessJustCleaned() {
		// The setUp invoke is expected to have started the dialog activity through the
		// processkiller action, tagged com_from_where 1.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("android.intent.action.processkiller", started.getAction());
		assertEquals(1, started.getIntExtra("com_from_where", 0));
		assertEquals(ProcessKillerPluginActivity.class.getName(),
				app.getPackageManager().resolveActivity(started, 0).activityInfo.name);

		// With a clean saved just now, a second invoke starts nothing and shows a toast instead.
		ProcessUtils.saveLastCleanTime(app, System.currentTimeMillis());
		ProcessKillerExtension extension = new ProcessKillerExtension();
		extension.attach(browser, app);
		extension.onInvoke();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("Your phone's memory is fine.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lowMemoryBannerCleansTheScannedProcessesWithNoDialogOpen() {
		// The event only schedules a repeating wakeup alarm, 6 × 60 × 60 × 1000 = 21,600,000 ms
		// apart; the banner appears only after the test fires that alarm.
		new LowMemoryCleanReceiver().onEvent(1600, memory(3));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		assertEquals(6L * 60 * 60 * 1000, alarm.interval);
		alarms.fireAlarm(alarm);
		until(() -> browser.util.shownBanner != null);
		assertEquals("Memory is low. Stop background apps? [Clean now #1052688]", browser.util.shownBanner.toString());

		browser.util.shownBanner.press(1052688);
		// The toast and both force-stops are awaited because the clean runs off the test thread;
		// cleaning must be false once it ends.
		until(() -> ShadowToast.shownToastCount() == 1 && amRecord().size() == 2);
		assertEquals("102 MB of memory freed", ShadowToast.getTextOfLatestToast());
		assertTrue(amRecord().contains("force-stop com.example.mail"));
		assertFalse(ProcessKillerApplication.cleaning);

		// A clean that frees 1 MiB or less shows no toast, and still ends.
		new Phone(app).run("com.example.tiny", "Tiny", 4009, 500, false);
		// new Phone clears the memory map and installs a fresh process list, so only Tiny runs. At
		// 500 KB it is under 1 MiB (1024 KB), which gives a third force-stop and no second toast.
		browser.util.shownBanner.press(1052688);
		until(() -> amRecord().size() == 3 && !ProcessKillerApplication.cleaning);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void onlyStateThreeWithNotificationsOnSetsTheAlarm() {
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Each call misses one condition in turn: state 2, then event 1601, then notifications
		// turned off; none of them may schedule an alarm.
		new LowMemoryCleanReceiver().onEvent(1600, memory(2));
		new LowMemoryCleanReceiver().onEvent(1601, memory(3));
		ProcessUtils.setCleanNotification(app, false);
		new LowMemoryCleanReceiver().onEvent(1600, memory(3));
		assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
	}

	@Test
	public void statsReachTheBrowserAndEventsTheAnalytics() {
		EasyTracker tracker = EasyTracker.getInstance(app);
		tracker.sent.clear();
		// Broadcasting the alarm's intent directly brings up the banner without waiting for an
		// alarm to go off.
		app.sendBroadcast(new Intent(app, com.uc.addon.processkiller.extension.AlarmReceiver.class)
				.setAction("low_memory_notification"));
		until(() -> browser.util.shownBanner != null);
		assertEquals("com.uc.addon.processkiller:5", browser.stat.recorded.get(0));
		Map<String, String> hit = tracker.sent.get(0);
		assertEquals("low_mem", hit.get("action"));
		assertEquals("button", hit.get("label"));
	}

	@Test
	public void applicationStartLogsTheInstallOnceAndPassesCrashesOn() {
		assertSame(app, ProcessKillerApplication.appContext);
		EasyTracker tracker = EasyTracker.getInstance(app);
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] passedOn = new Throwable[1];
		// The add-on's handler is expected to pass crashes on to the handler that was default
		// before it, so a capturing lambda is installed here and the old handler is restored in
		// finally for the other tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn[0] = ex);
		try {
			tracker.sent.clear();
			// The preferences written on the first start are still present, so this second
			// onCreate sends no hit.
			app.onCreate();
			assertTrue(tracker.sent.isEmpty());
			RuntimeException crash = new RuntimeException();
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, passedOn[0]);

			// With the default preferences cleared, onCreate treats the app as newly installed: an
			// install hit comes first, then a ucbrowser hit labelled uninstall.
			PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
			app.onCreate();
			assertEquals("install", tracker.sent.get(0).get("action"));
			assertEquals("ucbrowser", tracker.sent.get(1).get("action"));
			assertEquals("uninstall", tracker.sent.get(1).get("label"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	private static ProcessInfo process(String packageName) {
		ProcessInfo info = new ProcessInfo();
		info.setPackageName(packageName);
		return info;
	}

	@Test
	public void rootedKillForceStopsOnlyWhatItMayAndInstallsKillUtilityOnce() throws Exception {
		// The white list is loaded first so the kill can skip protected packages. Of the seven
		// names, only com.example.game and org.example.notes are expected in the record. A TreeSet
		// sorts the record because the stops may land in any order.
		ProcessUtils.loadWhiteList(app);
		ArrayList list = new ArrayList();
		for (String name : new String[] { "com.example.game", "com.android.settings", "com.android.phone",
				"com.example.launcher", "com.sec.android.app.memo", "com.google.android.gm", "org.example.notes" }) {
			list.add(process(name));
		}
		assertTrue(ProcessUtils.killProcesses(app, list));
		until(() -> amRecord().size() == 2);
		assertEquals("[force-stop com.example.game, force-stop org.example.notes]",
				new TreeSet<String>(amRecord()).toString());

		// The kill is expected to have copied KillUtility.jar from the assets byte for byte. After
		// the file is overwritten with one byte, install still returns true but leaves it at
		// length 1, so an existing jar is not copied again.
		File jar = new File(app.getFilesDir(), "KillUtility.jar");
		InputStream asset = app.getAssets().open("KillUtility.jar");
		assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(jar.toPath()));
		Files.write(jar.toPath(), new byte[] { 1 });
		assertTrue(KillUtilityInstaller.install(app));
		assertEquals(1, jar.length());
	}
}
