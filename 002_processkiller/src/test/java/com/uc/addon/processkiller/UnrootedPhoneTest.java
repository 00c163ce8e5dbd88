/*
 * Tests the add-on on a phone where su refuses. The first test drives the dialog's root prompt and
 * then the progress pie. The second makes ActivityManager refuse to stop apps and checks that the
 * details screen recovers. Each test starts from Screens.phone's fresh state.
 */
package com.uc.addon.processkiller;

import static com.uc.addon.processkiller.Screens.open;
import static com.uc.addon.processkiller.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.uc.addon.processkiller.activity.ProcessManagerActivity;
import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.engine.ProcessUtils;

import host.PhoneActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs with src/test/unrooted first on PATH, where su refuses (the pom's unrooted-phone run). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneActivityManager.class)
public class UnrootedPhoneTest {

	@Test
	public void withoutRootOkToastsAndThePieKillsInTheBackground() {
		Screens.phone();
		Context app = RuntimeEnvironment.getApplication();
		ProcessKillerPluginActivity activity = open(new Intent().putExtra("com_from_where", 1)).get();
		// With su refusing, accepting the root prompt ends in the not-rooted toast checked below.
		ShadowDialog.getLatestDialog().findViewById(R.id.root_button_ok).performClick();
		until(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("This phone is not rooted. Apps are stopped the usual way.", ShadowToast.getTextOfLatestToast());
		assertFalse(ProcessKillerApplication.rooted);

		activity.progressPie.performClick();
		// cleaning is cleared when the background clean ends, so this waits for that.
		until(() -> !ProcessKillerApplication.cleaning);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// getBackgroundPackage gives the last package passed to killBackgroundProcesses, so Music
		// is the last one stopped.
		assertEquals("com.android.music", shadowOf(am).getBackgroundPackage());
		// Nothing is written to the record file in this run.
		assertTrue(Screens.amRecord().isEmpty());
	}

	/** A phone that refuses to stop background apps, as Android does without the permission. */
	@Implements(ActivityManager.class)
	public static class RefusingActivityManager extends PhoneActivityManager {
		/**
		 * Robolectric sends each ActivityManager.killBackgroundProcesses call here, and other
		 * calls keep PhoneActivityManager's behaviour.
		 */
		@Implementation
		protected void killBackgroundProcesses(String packageName) {
			throw new SecurityException("refused");
		}
	}

	@Test
	@Config(shadows = RefusingActivityManager.class)
	public void aRefusedCleanLiftsTheCoverAndBackWorksAgain() {
		Screens.phone();
		ProcessUtils.setFirstOpenAddonDescDone(RuntimeEnvironment.getApplication());
		ProcessKillerPluginActivity dialog = open(new Intent().putExtra("com_from_where", 1)).get();
		ShadowDialog.getLatestDialog().findViewById(R.id.more_setting).performClick();
		// Robolectric does not launch a started activity, so the intent is taken from the dialog
		// and the activity is started by hand.
		ProcessManagerActivity list = Screens.showList(shadowOf(dialog).getNextStartedActivity());

		list.findViewById(R.id.one_key_clean_button).performClick();
		// With each background stop refused, the clean must still end by hiding the cover.
		until(() -> list.findViewById(R.id.cover_layout).getVisibility() == View.GONE);
		// A refused clean shows no finish screen and leaves the clean button usable again.
		assertEquals(View.GONE, list.findViewById(R.id.clean_finish_layout).getVisibility());
		assertTrue(list.findViewById(R.id.one_key_clean_button).isEnabled());
		// Back must close the screen once the cover is gone.
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}
}
