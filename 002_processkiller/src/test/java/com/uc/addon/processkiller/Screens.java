/*
 * Shared fixtures for the add-on's Robolectric tests. phone resets the add-on's statics and builds
 * a fake phone. open and showList start the two activities and use until to wait for their
 * background work. The other helpers read what a test checks: a dialog's text, a private button
 * field and the AM_RECORD file.
 */
package com.uc.addon.processkiller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.addon.language.LanguageManager;
import com.uc.addon.processkiller.activity.ProcessManagerActivity;
import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.engine.WhiteList;
import com.uc.addon.processkiller.widget.DisplayImageButton;

import host.Phone;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: a phone with a few apps, the dialog's activity, and waiting on the add-on's threads. */
final class Screens {

	/**
	 * The AM_RECORD environment variable must be set, because new File(null) throws and this class
	 * would then fail to load.
	 */
	static final File AM_RECORD = new File(System.getenv("AM_RECORD"));

	/** Game and Mail (user apps), Music (system), a launcher and a protected package, 90% RAM used. */
	static Phone phone() {
		Context app = RuntimeEnvironment.getApplication();
		// These are statics, so without this reset the values an earlier test left in the same
		// sandbox would carry over.
		ProcessKillerApplication.processesToKill.clear();
		ProcessKillerApplication.cleaning = false;
		ProcessKillerApplication.rooted = false;
		WhiteList.getInstance().clear();
		LanguageManager.getInstance().setLanguage(app, "en-us");
		// Deleted so that amRecord returns only lines written during this test.
		AM_RECORD.delete();
		return new Phone(app)
				.run("com.example.game", "Game", 4001, 30000, false)
				.run("com.example.mail", "Mail", 4002, 50000, false)
				.run("com.android.music", "Music", 4003, 20000, true)
				.run("com.example.launcher", "Launcher", 4004, 9000, false)
				.run("com.android.phone", "Phone", 4005, 9000, true)
				.useRam(90);
	}

	static ActivityController<ProcessKillerPluginActivity> open(Intent intent) {
		final ActivityController<ProcessKillerPluginActivity> controller = Robolectric
				.buildActivity(ProcessKillerPluginActivity.class, intent).setup();
		// setup returns before the scan on the add-on's threads ends, and a dialog that finishes
		// early also ends the wait.
		until(() -> controller.get().isFinishing() || controller.get().scanDone);
		return controller;
	}

	/** Runs the main looper, its clock and the add-on's threads until the condition holds (5 s at most). */
	static void until(BooleanSupplier condition) {
		for (int i = 0; i < 250; i++) {
			// Each pass moves the looper clock 100 ms and runs the tasks that fall due. 250 passes
			// cover 25 s of that clock but only about 5 s of real sleep.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				// Runs whatever the last step posted before the caller asserts.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			try {
				// Gives real time to the background threads, which the looper does not drive.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** The details screen, once its list has loaded and laid out its rows. */
	static ProcessManagerActivity showList(Intent details) {
		final ProcessManagerActivity list = Robolectric.buildActivity(ProcessManagerActivity.class, details).setup().get();
		until(() -> list.findViewById(R.id.app_process_list).getVisibility() == View.VISIBLE);
		// Builds the rows as child views, which the list would not otherwise lay out in this test.
		shadowOf((ListView) list.findViewById(R.id.app_process_list)).populateItems();
		return list;
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static Object drawn(DisplayImageButton button, String name) throws Exception {
		// getDeclaredField finds only fields declared on DisplayImageButton itself, not inherited
		// ones.
		Field field = DisplayImageButton.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(button);
	}

	static List<String> amRecord() {
		try {
			// No file means nothing was recorded.
			return AM_RECORD.exists() ? Files.readAllLines(AM_RECORD.toPath()) : new ArrayList<String>();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
