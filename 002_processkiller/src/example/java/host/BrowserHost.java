/*
 * Runs the add-on end to end as a browser and a user would, printing each step as one line on
 * standard output. run builds a phone of five apps at 88% RAM and invokes the extension. It starts
 * the activity that the resulting intent resolves to and answers the root dialog if one appears.
 * Then it taps the pie twice, raises a low-memory event and presses the banner. settle follows
 * every action: it lets the main looper and the add-on's threads progress, prints new toasts and
 * ends a finishing activity, while printRecord shows the force-stops written to the AM_RECORD
 * file.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.uc.addon.processkiller.R;
import com.uc.addon.processkiller.extension.LowMemoryCleanReceiver;
import com.uc.addon.processkiller.extension.ProcessKillerExtension;
import com.uc.addon.processkiller.widget.DisplayImageButton;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.EventMemoryState;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's example: it plays the browser that loads the add-on, and the user's taps.
 * Android's part is Robolectric's; {@link Phone} answers what a phone would. It prints what a
 * user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneActivityManager.class)
public class BrowserHost {

	/**
	 * Number of toasts already printed, so settle prints each new toast once.
	 */
	private int toastsSeen;
	/**
	 * The running dialog activity; settle sets it to null once the activity has finished and been
	 * torn down.
	 */
	private ActivityController<? extends Activity> activity;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Sizes are KB of Dalvik private dirty memory per pid, so the game's 61440 is 60 MiB; the
		// last flag marks Settings and Music as system apps.
		new Phone(app)
				.run("com.example.game", "Game", 4001, 61440, false)
				.run("com.example.mail", "Mail", 4002, 20480, false)
				.run("com.android.settings", "Settings", 4003, 10240, true)
				.run("com.android.music", "Music", 4004, 15360, true)
				.run("com.example.launcher", "Launcher", 4005, 8192, false)
				.useRam(88);
		ShadowAlarmManager.setAutoSchedule(true);
		// AM_RECORD must be set, since new File(null) throws NullPointerException; deleting the
		// file first means the first printRecord shows only this run's entries.
		File record = new File(System.getenv("AM_RECORD"));
		record.delete();

		say("browser: the user opens the add-on");
		Browser browser = new Browser();
		ProcessKillerExtension extension = new ProcessKillerExtension();
		extension.attach(browser, app.getApplicationContext());
		extension.onInvoke();
		Intent intent = shadowOf(app).getNextStartedActivity();
		ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
		say("android: " + intent.getAction() + " starts " + resolved.activityInfo.name);
		// setup() takes the activity through create, start and resume, so its dialog is up before
		// settle runs.
		activity = Robolectric.buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class),
				intent).setup();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The root dialog counts as shown only when its title view is found; after OK the home
		// dialog is a new Dialog, so the latest one is fetched again.
		if (dialog.findViewById(R.id.root_title) != null) {
			say("dialog: " + text(dialog, R.id.root_title) + " | " + text(dialog, R.id.root_message) + " | ["
					+ text(dialog, R.id.root_button_cancel) + "] [" + text(dialog, R.id.root_button_ok) + "]");
			say("user: taps " + text(dialog, R.id.root_button_ok));
			dialog.findViewById(R.id.root_button_ok).performClick();
			settle();
			dialog = ShadowDialog.getLatestDialog();
		}
		printHome(dialog);

		say("user: taps the pie");
		dialog.findViewById(R.id.clear_ram_button_aima).performClick();
		settle();
		printHome(dialog);
		printRecord(record);
		say("user: taps the pie again");
		dialog.findViewById(R.id.clear_ram_button_aima).performClick();
		settle();

		say("browser: memory runs low (event 1600, state 3)");
		EventMemoryState event = new EventMemoryState();
		event.mState = 3;
		new LowMemoryCleanReceiver().onEvent(1600, event);
		settle();
		if (browser.util.shownBanner != null) {
			say("user: presses the banner's button");
			browser.util.shownBanner.press(1052688);
			settle();
			printRecord(record);
		}
	}

	/** What the phone's am stand-in recorded since the last call. */
	private static void printRecord(File record) throws Exception {
		// Printing and then deleting the file makes each call show only what was recorded since
		// the previous call.
		if (record.exists()) {
			say("phone: am recorded " + Files.readAllLines(record.toPath()));
			record.delete();
		}
	}

	private void printHome(Dialog dialog) throws Exception {
		DisplayImageButton button = (DisplayImageButton) dialog.findViewById(R.id.clear_ram_button);
		say("dialog: " + text(dialog, R.id.dialog_title) + " | " + text(dialog, R.id.clear_ram_message) + " | RAM "
				+ drawn(button, "percent") + "% " + drawn(button, "message") + " | button: " + drawn(button, "title")
				+ " | " + text(dialog, R.id.more_setting));
	}

	/**
	 * Runs what is due on the main thread while the add-on's own threads work, and ends the
	 * activity once it finishes, as Android would.
	 */
	private void settle() throws InterruptedException {
		// Forty rounds advance the main looper by 100 ms each, 4 s in all, while the 25 ms sleeps
		// give the add-on's threads about a second of real time to post their results.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
			// Android would destroy a finishing activity; here it is paused, stopped and destroyed
			// by hand, then dropped so this happens only once.
			if (activity != null && activity.get().isFinishing()) {
				activity.pause().stop().destroy();
				activity = null;
				say("android: the dialog's activity ends");
			}
			if (ShadowToast.shownToastCount() > toastsSeen) {
				toastsSeen = ShadowToast.shownToastCount();
				say("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	private static String text(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// dialog has no view with that id.
		return ((TextView) view).getText().toString();
	}

	private static Object drawn(DisplayImageButton button, String name) throws Exception {
		// Reads the button's drawn state by reflection; setAccessible lets a non-public field be
		// read, and an unknown name throws NoSuchFieldException.
		Field field = DisplayImageButton.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(button);
	}

	private static void say(String line) {
		System.out.println(line);
	}
}
