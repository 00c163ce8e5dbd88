package com.uc.addon.processkiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.c.AppItem;
import com.uc.addon.processkiller.c.ProcessInfo;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.engine.WhiteList;
import com.uc.addon.processkiller.widget.DisplayImageButton;

import host.Phone;
import host.PhoneActivityManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneActivityManager.class)
public class CleanDialogTest {

	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ProcessKillerApplication.processesToKill.clear();
		ProcessKillerApplication.cleaning = false;
		ProcessKillerApplication.installed = false;
		WhiteList.getInstance().clear();
		new Phone(app)
				.run("com.example.game", "Game", 4001, 30000, false)
				.run("com.example.mail", "Mail", 4002, 50000, false)
				.run("com.android.music", "Music", 4003, 20000, true)
				.run("com.example.launcher", "Launcher", 4004, 9000, false)
				.run("com.android.phone", "Phone", 4005, 9000, true)
				.useRam(90);
	}

	static ProcessKillerPluginActivity open(Intent intent) throws InterruptedException {
		ProcessKillerPluginActivity activity = Robolectric
				.buildActivity(ProcessKillerPluginActivity.class, intent).setup().get();
		for (int i = 0; i < 200 && !activity.scanDone; i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static Object drawn(DisplayImageButton button, String field) throws Exception {
		Field f = DisplayImageButton.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(button);
	}

	@Test
	public void browserStartShowsHomeDialogOverTheScannedProcesses() throws Exception {
		ProcessUtils.setFirstOpenAddonDescDone(app);
		ProcessKillerPluginActivity activity = open(new Intent().putExtra("com_from_where", 1));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Memory cleaner", text(dialog, R.id.dialog_title));
		assertEquals("Memory use is high. Tap to free memory.", text(dialog, R.id.clear_ram_message));
		assertEquals("More settings", text(dialog, R.id.more_setting));
		assertEquals(90, drawn(activity.clearRamButton, "percent"));
		assertEquals("Tap to clean", drawn(activity.clearRamButton, "title"));
		// Protected packages and launchers are left out; user apps come first, largest first.
		StringBuilder listed = new StringBuilder();
		for (Object item : ProcessKillerApplication.processList) {
			listed.append(item instanceof AppItem ? ((AppItem) item).getInfo().getPackageName() : "|").append(' ');
		}
		assertEquals("| com.example.mail com.example.game | com.android.music ", listed.toString());
		assertEquals(3, ProcessKillerApplication.processesToKill.size());
		assertEquals("com.example.mail", ((ProcessInfo) ProcessKillerApplication.processesToKill.get(0)).getPackageName());
	}
}
