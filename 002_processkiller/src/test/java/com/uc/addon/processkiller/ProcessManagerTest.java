/*
 * Tests ProcessManagerActivity, the list of running apps that the dialog's More settings opens.
 * Covered are its rows, the checkboxes that move packages on and off the ignore list, the one-key
 * clean, and back while loading and after. Also covered is what persists to the next open. setUp
 * adds a system Settings process, opens the dialog from the browser with the root dialog skipped,
 * taps More settings and keeps the started intent as details for each test to launch.
 */
package com.uc.addon.processkiller;

import static com.uc.addon.processkiller.Screens.amRecord;
import static com.uc.addon.processkiller.Screens.open;
import static com.uc.addon.processkiller.Screens.showList;
import static com.uc.addon.processkiller.Screens.text;
import static com.uc.addon.processkiller.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.addon.processkiller.activity.ProcessManagerActivity;
import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.c.ProcessInfo;
import com.uc.addon.processkiller.engine.ProcessInfoBuilder;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.engine.WhiteList;

import host.PhoneActivityManager;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneActivityManager.class)
public class ProcessManagerTest {

	private Context app;
	private ActivityController<ProcessKillerPluginActivity> dialog;
	private Intent details;

	@Before
	public void setUp() {
		// Adds Settings as a system app holding 12000 KB, on top of the phone that Screens.phone
		// builds.
		Screens.phone().run("com.android.settings", "Settings", 4006, 12000, true);
		app = RuntimeEnvironment.getApplication();
		ProcessUtils.setFirstOpenAddonDescDone(app);
		dialog = open(new Intent().putExtra("com_from_where", 1));
		ShadowDialog.getLatestDialog().findViewById(R.id.more_setting).performClick();
		// The intent that More settings started is kept so that each test can launch the list with
		// it.
		details = shadowOf(dialog.get()).getNextStartedActivity();
	}

	/**
	 * getChildAt returns only rows that are already laid out; a missing row is null and makes the
	 * helpers below throw.
	 */
	private static View row(Activity list, int position) {
		return ((ListView) list.findViewById(R.id.app_process_list)).getChildAt(position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String button(Activity list) {
		// The clean button sits in the activity's content view, not in a list row.
		return text(list.findViewById(android.R.id.content), R.id.one_key_clean_button);
	}

	@Test
	public void moreSettingsShowsUserThenSystemAppsLargestFirst() {
		ProcessManagerActivity list = showList(details);
		assertEquals("Running apps", text(list.findViewById(android.R.id.content), R.id.home_title));
		assertEquals(View.GONE, list.findViewById(R.id.loading_layout).getVisibility());
		// Expected rows: 0 user header, 1 Mail, 2 Game, 3 system header, 4 Music, 5 Settings;
		// three rows are checked, hence Clean( 3 ).
		assertEquals("User apps( 2 )", text(row(list, 0), R.id.label_textview));
		assertEquals("Mail", text(row(list, 1), R.id.app_name));
		assertEquals("RAM: 48.83 M", text(row(list, 1), R.id.app_memory));
		assertTrue(((CheckBox) row(list, 1).findViewById(R.id.app_white_list)).isChecked());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.advise).getVisibility());
		assertEquals("Game", text(row(list, 2), R.id.app_name));
		assertEquals("System apps( 2 )", text(row(list, 3), R.id.label_textview));
		assertEquals("Music", text(row(list, 4), R.id.app_name));
		// Settings is on the default ignore list: unchecked, with the advice.
		assertEquals("Settings", text(row(list, 5), R.id.app_name));
		assertFalse(((CheckBox) row(list, 5).findViewById(R.id.app_white_list)).isChecked());
		assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.advise).getVisibility());
		assertEquals("Better kept running", text(row(list, 5), R.id.advise));
		assertEquals("Clean( 3 )", button(list));

		// With the scan marked unfinished, More settings starts nothing.
		dialog.get().scanDone = false;
		ShadowDialog.getLatestDialog().findViewById(R.id.more_setting).performClick();
		assertNull(shadowOf(dialog.get()).getNextStartedActivity());
	}

	@Test
	public void checkboxMovesThePackageOnAndOffTheIgnoreList() {
		ProcessManagerActivity list = showList(details);
		ProcessInfoBuilder mail = com.uc.addon.processkiller.engine.ProcessInfo.newBuilder().setName("com.example.mail");
		// Unchecking Mail, Game and Music puts all three on the ignore list, leaving nothing to
		// clean and the button disabled. Checking Mail again takes it off the list and enables
		// Clean( 1 ).
		for (int position : new int[] { 1, 2, 4 }) {
			row(list, position).findViewById(R.id.checkbox_layout).performClick();
		}
		assertTrue(WhiteList.getInstance().contains(mail.build()));
		assertFalse(((CheckBox) row(list, 1).findViewById(R.id.app_white_list)).isChecked());
		assertEquals("Clean( 0 )", button(list));
		assertFalse(list.findViewById(R.id.one_key_clean_button).isEnabled());

		row(list, 1).findViewById(R.id.checkbox_layout).performClick();
		mail = com.uc.addon.processkiller.engine.ProcessInfo.newBuilder().setName("com.example.mail");
		assertFalse(WhiteList.getInstance().contains(mail.build()));
		assertEquals("Clean( 1 )", button(list));
		assertTrue(list.findViewById(R.id.one_key_clean_button).isEnabled());
	}

	@Test
	public void oneKeyCleanKillsTheCheckedAndFinishClosesEverything() {
		ProcessManagerActivity list = showList(details);
		// Game is unchecked, leaving Mail and Music selected, but only Mail's force-stop is
		// expected; back during the clean is refused with a toast.
		row(list, 2).findViewById(R.id.checkbox_layout).performClick();
		list.findViewById(R.id.one_key_clean_button).performClick();
		list.onBackPressed();
		assertEquals("Cleaning, please wait", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		until(() -> list.findViewById(R.id.clean_finish_layout).getVisibility() == View.VISIBLE
				&& amRecord().size() == 1);
		assertEquals(View.GONE, list.findViewById(R.id.app_process_list).getVisibility());
		assertEquals("71.68 MB of memory freed", text(list.findViewById(android.R.id.content), R.id.clean_success_memory));
		assertEquals("Finish", button(list));
		assertEquals("force-stop com.example.mail", amRecord().get(0));
		// Finish ends both the list and the dialog activity beneath it.
		list.findViewById(R.id.one_key_clean_button).performClick();
		assertTrue(list.isFinishing());
		assertTrue(dialog.get().isFinishing());
	}

	@Test
	public void backWhileLoadingIsRefused() {
		// Only create runs, so the list is still loading when back is pressed.
		ProcessManagerActivity list = Robolectric.buildActivity(ProcessManagerActivity.class, details).create().get();
		list.onBackPressed();
		assertEquals("Loading…", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
	}

	@Test
	public void backReturnsTheSelectionAndTheDialogRecomputes() {
		ProcessManagerActivity list = showList(details);
		// Unchecking all three rows and going back returns RESULT_OK. Handing that result to the
		// dialog makes it recompute, and it finds nothing selected at high RAM.
		for (int position : new int[] { 1, 2, 4 }) {
			row(list, position).findViewById(R.id.checkbox_layout).performClick();
		}
		list.onBackPressed();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(dialog.get()).receiveResult(details, Activity.RESULT_OK, new Intent());
		until(() -> true);
		Dialog home = ShadowDialog.getLatestDialog();
		assertEquals("Memory use is high, but no app is selected.", Screens.text(home, R.id.clear_ram_message));
		assertFalse(dialog.get().progressPie.isEnabled());
	}

	@Test
	public void ignoreListAndSelectionPersistForTheNextOpen() throws Exception {
		ActivityController<ProcessManagerActivity> list = Robolectric.buildActivity(ProcessManagerActivity.class, details);
		list.setup();
		until(() -> list.get().findViewById(R.id.app_process_list).getVisibility() == View.VISIBLE);
		// The ListView shadow lays out the rows so that row can find them.
		shadowOf((ListView) list.get().findViewById(R.id.app_process_list)).populateItems();
		row(list.get(), 1).findViewById(R.id.checkbox_layout).performClick();
		list.get().onBackPressed();
		list.pause().stop().destroy();
		// Unchecking Mail saves the rest as a comma list with a trailing comma. Destroying the
		// dialog empties the in-memory ignore list, while white_list.dat stays on disk.
		assertEquals("com.example.game,com.android.music,", ProcessUtils.getCheckedProcess(app));
		dialog.pause().stop().destroy();
		until(() -> WhiteList.getInstance().getAll().isEmpty());
		assertTrue(app.getFileStreamPath("white_list.dat").exists());

		// The reopened dialog builds its kill list from the saved selection, so Mail stays out.
		open(new Intent().putExtra("com_from_where", 1));
		List<String> kill = new ArrayList<String>();
		for (Object info : ProcessKillerApplication.processesToKill) {
			kill.add(((ProcessInfo) info).getPackageName());
		}
		assertEquals("[com.example.game, com.android.music]", kill.toString());
	}

	@Test
	public void unreadableIgnoreListFallsBackToTheDefaultList() throws Exception {
		// A few bytes the loader can't read replace white_list.dat; loading then falls back to the
		// default list, which includes Settings.
		FileOutputStream out = app.openFileOutput("white_list.dat", Context.MODE_PRIVATE);
		out.write(new byte[] { 34, 9, 1, 2 });
		out.close();
		WhiteList.getInstance().clear();
		ProcessUtils.loadWhiteList(app);
		assertTrue(WhiteList.getInstance().contains(
				com.uc.addon.processkiller.engine.ProcessInfo.newBuilder().setName("com.android.settings").build()));
	}
}
