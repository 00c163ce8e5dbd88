/*
 * Tests the dialogs of ProcessKillerPluginActivity under Robolectric. Covered are the home
 * dialog's message and pie for each RAM band and selection, the root dialog shown on first open,
 * and the refusal of some starts within 30 s of a clean. Also covered are a clean through root,
 * which locks close, settings and back, the banner's clean button, and the choice of language.
 * Each test sets up the phone, opens the activity through Screens.open, then reads views, the RAM
 * button's drawn fields, toasts and the am record.
 */
package com.uc.addon.processkiller;

import static com.uc.addon.processkiller.Screens.amRecord;
import static com.uc.addon.processkiller.Screens.drawn;
import static com.uc.addon.processkiller.Screens.open;
import static com.uc.addon.processkiller.Screens.text;
import static com.uc.addon.processkiller.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.uc.addon.language.LanguageManager;
import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.c.AppItem;
import com.uc.addon.processkiller.c.ProcessInfo;
import com.uc.addon.processkiller.engine.ProcessUtils;

import host.PhoneActivityManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneActivityManager.class)
public class CleanDialogTest {

	private Context app;
	/**
	 * com_from_where 1 is the browser start; other tests open with a lang extra or with a bare
	 * intent.
	 */
	private final Intent fromBrowser = new Intent().putExtra("com_from_where", 1);

	@Before
	public void setUp() {
		Screens.phone();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void browserStartShowsHomeDialogOverTheScannedProcesses() throws Exception {
		// Marking the first open done skips the root dialog, which the root tests meet because
		// they leave out this call.
		ProcessUtils.setFirstOpenAddonDescDone(app);
		ProcessKillerPluginActivity activity = open(fromBrowser).get();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Memory cleaner", text(dialog, R.id.dialog_title));
		assertEquals("Memory use is high. Tap to free memory.", text(dialog, R.id.clear_ram_message));
		assertEquals("More settings", text(dialog, R.id.more_setting));
		assertEquals(90, drawn(activity.clearRamButton, "percent"));
		assertEquals("Tap to clean", drawn(activity.clearRamButton, "title"));
		// Protected packages and launchers are left out; user apps come first, largest first.
		StringBuilder listed = new StringBuilder();
		// Entries that are not AppItems are the two headers, printed as |. The kill list is
		// expected to hold three processes, with mail first.
		for (Object item : ProcessKillerApplication.processList) {
			listed.append(item instanceof AppItem ? ((AppItem) item).getInfo().getPackageName() : "|").append(' ');
		}
		assertEquals("| com.example.mail com.example.game | com.android.music ", listed.toString());
		assertEquals(3, ProcessKillerApplication.processesToKill.size());
		assertEquals("com.example.mail", ((ProcessInfo) ProcessKillerApplication.processesToKill.get(0)).getPackageName());
	}

	@Test
	public void langAndAppListStartsAreRefusedWithin30SecondsOfTheLastClean() {
		ProcessUtils.setFirstOpenAddonDescDone(app);
		// A clean 20 s ago falls inside the 30 s window: lang and bare starts finish at once with
		// a toast and no dialog, while a browser start still shows one. At 31 s a lang start goes
		// ahead.
		ProcessUtils.saveLastCleanTime(app, System.currentTimeMillis() - 20 * 1000);
		for (Intent intent : Arrays.asList(new Intent().putExtra("lang", "en-us"), new Intent())) {
			assertTrue(open(intent).get().isFinishing());
			assertEquals("Your phone's memory is fine.", ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}
		assertFalse(open(fromBrowser).get().isFinishing());
		assertNotNull(ShadowDialog.getLatestDialog());

		ProcessUtils.saveLastCleanTime(app, System.currentTimeMillis() - 31 * 1000);
		assertFalse(open(new Intent().putExtra("lang", "en-us")).get().isFinishing());
	}

	@Test
	public void ramViewFollowsTheBandsAndTheSelection() throws Exception {
		ProcessUtils.setFirstOpenAddonDescDone(app);
		ProcessKillerPluginActivity activity = open(fromBrowser).get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each case holds a RAM percent, whether a process is selected, and the expected message.
		// 86 reads high and 85 moderate, 50 moderate and 49 low, so the bands split above 85 and
		// below 50.
		Object[][] cases = {
				{ 86, true, "Memory use is high. Tap to free memory." },
				{ 86, false, "Memory use is high, but no app is selected." },
				{ 85, true, "Memory use is moderate. Tap to free memory." },
				{ 50, false, "Memory use is moderate and no app is selected." },
				{ 49, true, "Memory use is low. You can still free some." },
				{ 49, false, "Memory use is low and no app is selected." } };
		Object selected = ProcessKillerApplication.processesToKill.get(0);
		for (Object[] c : cases) {
			activity.ramPercent = (Integer) c[0];
			ProcessKillerApplication.processesToKill.clear();
			if ((Boolean) c[1]) {
				ProcessKillerApplication.processesToKill.add(selected);
			}
			// Message 3 is posted to the activity's handler, and until lets the looper run it
			// before the view is read; the pie's enabled state and the title follow the selection.
			activity.handler.sendEmptyMessage(3);
			until(() -> true);
			assertEquals(c[2], text(dialog, R.id.clear_ram_message));
			assertEquals(c[1], activity.progressPie.isEnabled());
			assertEquals((Boolean) c[1] ? "Tap to clean" : "", drawn(activity.clearRamButton, "title"));
		}
		// Only the two headers: nothing runs that could be stopped.
		ProcessKillerApplication.processList.subList(1, 3).clear();
		// The list was header, mail, game, header, music; clearing indices 1 to 2 leaves header,
		// header, music, and remove(2) then drops music.
		ProcessKillerApplication.processList.remove(2);
		activity.handler.sendEmptyMessage(3);
		until(() -> true);
		// ramPercent is still 49 from the last case, which gives this message; at 90 the same
		// empty list reads differently.
		assertEquals("Your phone's memory is fine.", text(dialog, R.id.clear_ram_message));
		activity.ramPercent = 90;
		activity.handler.sendEmptyMessage(3);
		until(() -> true);
		assertEquals("No background app can be stopped.", text(dialog, R.id.clear_ram_message));
	}

	@Test
	public void rootDialogComesFirstOnceAndOkKeepsRoot() {
		// Without the desc-done mark the root dialog opens first. OK sets rooted and replaces it
		// with the home dialog, and the second open skips it.
		open(fromBrowser);
		Dialog root = ShadowDialog.getLatestDialog();
		assertEquals("Root access", text(root, R.id.root_title));
		root.findViewById(R.id.root_button_ok).performClick();
		until(() -> ProcessKillerApplication.rooted);
		Dialog home = ShadowDialog.getLatestDialog();
		assertFalse(root.isShowing());
		assertEquals("Memory cleaner", text(home, R.id.dialog_title));

		open(fromBrowser);
		assertEquals("Memory cleaner", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
	}

	@Test
	public void cancelOnRootDialogShowsHomeWithoutCheckingRoot() {
		// Cancel goes straight to the home dialog, so rooted stays false.
		open(fromBrowser);
		ShadowDialog.getLatestDialog().findViewById(R.id.root_button_cancel).performClick();
		until(() -> true);
		assertEquals("Memory cleaner", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
		assertFalse(ProcessKillerApplication.rooted);
	}

	@Test
	public void pieTapCleansThroughRootAndEndsFinished() throws Exception {
		ProcessUtils.setFirstOpenAddonDescDone(app);
		long start = System.currentTimeMillis();
		ProcessKillerPluginActivity activity = open(fromBrowser).get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The pie tap starts the animation, shows Cleaning… and saves the clean time before the
		// clean ends.
		activity.progressPie.performClick();

		assertNotNull(activity.progressPie.getAnimation());
		assertEquals("Cleaning…", text(dialog, R.id.clear_ram_message));
		assertTrue(ProcessUtils.getLastCleanTime(app) >= start);
		dialog.findViewById(R.id.close_button).performClick();
		assertEquals("Cleaning, please wait", ShadowToast.getTextOfLatestToast());
		// Resetting toasts between tries makes each assertion see only the toast from that action.
		ShadowToast.reset();
		dialog.findViewById(R.id.more_setting).performClick();
		assertEquals("Cleaning, please wait", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Cleaning, please wait", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// With cleaning over and two stops recorded, the message and title show the finished
		// state; one more pie tap then finishes the activity.
		until(() -> !ProcessKillerApplication.cleaning && amRecord().size() == 2);
		assertEquals("102 MB of memory freed", ShadowToast.getTextOfLatestToast());
		assertEquals("Your phone's memory is fine.", text(dialog, R.id.clear_ram_message));
		assertEquals("Done", drawn(activity.clearRamButton, "title"));
		// Music is a system package (com.android), so root leaves it alone.
		List<String> stops = amRecord();
		Collections.sort(stops);
		assertEquals(Arrays.asList("force-stop com.example.game", "force-stop com.example.mail"), stops);
		activity.progressPie.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerCleanButtonKillsTheKillListAndToasts() {
		ProcessUtils.setFirstOpenAddonDescDone(app);
		ProcessKillerPluginActivity activity = open(fromBrowser).get();
		// Passes the same value the browser's banner press uses; the clean is expected to empty
		// processesToKill and show one toast.
		activity.bannerListener.onBannerClick(1052688);
		until(() -> ProcessKillerApplication.processesToKill.isEmpty() && ShadowToast.shownToastCount() == 1);
		assertEquals("102 MB of memory freed", ShadowToast.getTextOfLatestToast());
		assertFalse(ProcessKillerApplication.cleaning);
		until(() -> amRecord().size() == 2);
	}

	@Test
	public void languageComesFromLangOrTheDeviceAndRelabelsTheOpenDialog() {
		ProcessUtils.setFirstOpenAddonDescDone(app);
		// lang zh-cn labels the dialog in Chinese; setLanguage with en-us then relabels the dialog
		// that is already open.
		open(new Intent().putExtra("lang", "zh-cn"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("内存清理", text(dialog, R.id.dialog_title));
		assertEquals("更多设置", text(dialog, R.id.more_setting));
		LanguageManager.getInstance().setLanguage(app, "en-us");
		assertEquals("Memory cleaner", text(dialog, R.id.dialog_title));
		assertEquals("More settings", text(dialog, R.id.more_setting));

		// With no lang extra the device locale decides; the default is restored in finally so
		// later tests keep their own locale.
		Locale device = Locale.getDefault();
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		try {
			open(new Intent());
		} finally {
			Locale.setDefault(device);
		}
		assertEquals("内存清理", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
	}
}
