/*
 * Drives the memory-cleaning screen. onCreate decides whether to scan at all. startScan then runs
 * the process scan on a background thread while ScanRunnable reads memory use on the handler
 * thread, and MessageHandler shows the root or home dialog. Tapping the progress pie moves state
 * from 1 to 2, and KillRunnable starts once scanDone is set, either at the tap or through message
 * 5. Progress and completion return through onProgress and onFinished as posted work.
 * Package-private fields, the static killRunning and freedPercent, and static lists in
 * ProcessKillerApplication carry state between the helper runnables.
 */
package com.uc.addon.processkiller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.language.LanguageManager;
import com.uc.addon.processkiller.activity.ProcessManagerActivity;
import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.engine.RootChecker;
import com.uc.addon.processkiller.extension.ProcessKillerExtension;
import com.uc.addon.processkiller.c.AppItem;
import com.uc.addon.processkiller.c.ListItem;
import com.uc.addon.processkiller.c.ProcessInfo;
import com.uc.addon.processkiller.widget.DisplayImageButton;
import com.uc.addon.processkiller.widget.ProgressListener;
import com.uc.addon.processkiller.widget.ProgressPie;
import com.uc.addon.sdk.remote.protocol.BannerClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class ProcessKillerPluginActivity extends Activity implements
		View.OnClickListener, ProgressListener, Observer {
	public BannerClickListener bannerListener = new BannerClickHandler(this);
	// UI元素
	private Dialog homeDialog;
	/**
	 * Rebound each time showHomeDialog runs; ProgressRunnable writes its percent.
	 */
	DisplayImageButton clearRamButton;
	Dialog rootDialog;

	/**
	 * Monitor taken by KillDoneRunnable and by message 6, so whichever of the two runs first sets
	 * the pie progress and the two never interleave their changes to killRunning.
	 */
	Object lock = new Object();

	private TextView moreSettingText;
	private ImageView closeButton;
	private TextView dialogTitle;
	private TextView clearRamMessage;

	private int state = 1; // 1:初始状态 2：清理中 3：清理完毕
	/**
	 * ListItem entries from the last collectProcesses; hasTwoProcesses reads its size.
	 */
	private ArrayList processList;
	/**
	 * Used-memory percentage written by ScanRunnable and read by showHomeDialog and updateRamView.
	 * KillRunnable subtracts the freed share from it.
	 */
	int ramPercent = 0;
	/**
	 * Set by onScanFinished on the scan thread. It gates startKillThread, the more_setting button
	 * and the polling in message 6.
	 */
	boolean scanDone = false;
	/**
	 * Bytes expected to be released, computed by KillRunnable before it kills. onCleanFinished and
	 * message 4 toast this value only when it is above 1 MiB.
	 */
	long freedBytes = 0L;
	/**
	 * Static, so it outlives a single instance. startScan resets it, message 6 sets it under lock,
	 * and KillDoneRunnable clears it under lock.
	 */
	static boolean killRunning = false;
	/**
	 * Static pie target that KillRunnable sets to ramPercent minus the freed share.
	 */
	static int freedPercent = 0;
	ProgressPie progressPie;

	/**
	 * True only when a non-empty lang extra arrived; it picks the desktop or addon variant of each
	 * event name.
	 */
	private boolean fromDesktop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String language = "";
		// 调用方可通过 "lang" 传入语言
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			language = bundle.getString("lang");
		}
		// A non-empty lang extra sets the language and marks the launch as fromDesktop.
		// com_from_where == 1 keeps the current language. Otherwise the language comes from the
		// default locale. Both checked paths scan only when the last clean is at least 30 s away.
		if (!TextUtils.isEmpty(language)) {
			LanguageManager.getInstance().setLanguage(
					getApplicationContext(), language);
			long diffTime = ProcessUtils.getLastCleanTime(this)
					- System.currentTimeMillis();
			// Math.abs makes a saved time in the future count as well. Example: a clean 10 s ago
			// gives diffTime -10000, which is below 30000, so the user is told memory is fine and
			// the activity finishes without scanning.
			if (Math.abs(diffTime) >= 30 * 1000) {
				fromDesktop = true;
				this.startScan();
			} else {
				ProcessKillerExtension.showToast(this,
						LanguageManager.getInstance().getString("phone_memory_ok"));
				this.finish();
			}
		} else if (1 == getIntent().getIntExtra("com_from_where", 0)) {
			// com_from_where 为 1 时不判断清理间隔
			this.startScan();
		} else {
			long diffTime = ProcessUtils.getLastCleanTime(this)
					- System.currentTimeMillis();
			if (Math.abs(diffTime) >= 30 * 1000) {
				// Builds a lowercase language-country tag, for example en-us, from the default
				// Locale.
				String languageTmp = Locale.getDefault().getLanguage()
						.toLowerCase()
						+ "-"
						+ Locale.getDefault().getCountry().toLowerCase();
				LanguageManager.getInstance().setLanguage(
						getApplicationContext(), languageTmp);
				EventTracker.sendEvent(this, "active", "applist");
				this.startScan();
			} else {
				ProcessKillerExtension.showToast(this,
						LanguageManager.getInstance().getString("phone_memory_ok"));
				this.finish();
			}
		}
	}

	private void startScan() {
		// Registers this activity with the application through a WeakReference before scanning
		// starts.
		ProcessKillerApplication.registerActivity(new WeakReference(this));

		// 扫描进程
		Thread t = new Thread(new ScanThreadRunnable(this));
		// The process scan runs off the main thread while ScanRunnable waits in the handler queue.
		// The two finish independently, which is why message 6 and startKillThread both check
		// scanDone.
		t.start();
		handler.post(new ScanRunnable(this));

		// Clears a value that a previous instance may have left in the static flag.
		ProcessKillerPluginActivity.killRunning = false;

		ProcessUtils.cancelKillThreads();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Google Analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		// Google Analytics
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	/**
	 * Reached on the handler thread through RootRunnable. It stores the RootChecker result in
	 * ProcessKillerApplication.rooted and shows a long toast when the device is not rooted.
	 */
	public final void checkRoot() {
		boolean isRoot = new RootChecker().isRoot();
		if (isRoot) {
			ProcessKillerApplication.rooted = true;
		} else {
			Toast.makeText(
					this,
					LanguageManager.getInstance().getString("root_not_root_phone_notice"),
					Toast.LENGTH_LONG)
					.show();
			ProcessKillerApplication.rooted = false;
		}
	}

	/**
	 * Builds a fresh dialog and rebinds the view fields on each call, so updateRamView,
	 * onCleanFinished and update() act on the most recent dialog. It is reached from message 2
	 * directly or through HomeDismissListener after the root dialog closes.
	 */
	public final void showHomeDialog() {
		if (fromDesktop) {
			EventTracker.sendEvent(this, "start_desktop", "dialog");
		} else {
			EventTracker.sendEvent(this, "start_addon", "dialog");
		}
		View view = LayoutInflater.from(this).inflate(R.layout.home_activity,
				null);
		moreSettingText = (TextView) view.findViewById(R.id.more_setting);
		moreSettingText
				.setText(LanguageManager.getInstance().getString("process_killer_home_dialog_more_setting"));
		moreSettingText.setOnClickListener(this);

		closeButton = (ImageView) view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);

		dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		dialogTitle
				.setText(LanguageManager.getInstance().getString("process_killer_home_dialog_title"));

		clearRamButton = (DisplayImageButton) view
				.findViewById(R.id.clear_ram_button);
		progressPie = (ProgressPie) view
				.findViewById(R.id.clear_ram_button_aima);
		clearRamMessage = (TextView) view.findViewById(R.id.clear_ram_message);
		clearRamMessage
				.setText(LanguageManager.getInstance().getString("clear_ram_message_high_one"));
		// Shows the ramPercent that ScanRunnable stored before message 2 led here.
		clearRamButton.setPercent(ramPercent);
		clearRamButton.setTitle(LanguageManager.getInstance().getString("click_clear_ram"));
		clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
		clearRamButton.setStyle(1);
		progressPie = (ProgressPie) view
				.findViewById(R.id.clear_ram_button_aima);
		progressPie.setState(0);
		progressPie.setListener(this);
		// The pie reports animation progress back through this activity as its ProgressListener,
		// and it is also the clean button that onClick handles.
		progressPie.setOnClickListener(this);

		homeDialog = new Dialog(this, R.style.DialogTheme);
		// Key events go to HomeKeyListener, which may finish the activity; the dismiss listener
		// takes no action.
		homeDialog.setOnKeyListener(new HomeKeyListener(this));
		homeDialog.setOnDismissListener(new HomeEmptyDismissListener(this));

		homeDialog.setCancelable(true);
		homeDialog.setContentView(view);
		homeDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (homeDialog != null && homeDialog.isShowing()) {
			homeDialog.dismiss();
		}
		if (rootDialog != null && rootDialog.isShowing()) {
			rootDialog.dismiss();
		}
		// Empties the shared kill list so that a later instance, whose collectProcesses only
		// appends, starts from an empty list.
		if (ProcessKillerApplication.processesToKill != null) {
			ProcessKillerApplication.processesToKill.clear();
		}

		handler.post(new SaveWhiteListTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the ProcessManagerActivity launch from more_setting. An OK result
		// while still in state 1 rebuilds the RAM view through message 3 from the current kill
		// list.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				if (state == 1) {
					handler.sendEmptyMessage(3);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Reached through message 1 after the pie calls onFinished. It toasts the freed amount only
	 * when it is above 1 MiB and moves to state 3, so the next pie tap finishes the activity. It
	 * also clears ProcessKillerApplication.cleaning, so the back key and both buttons stop showing
	 * the busy toast.
	 */
	public final void onCleanFinished() {
		if (freedBytes > 1048576L) {
			String bytes = Formatter.formatFileSize(this, freedBytes);
			ProcessKillerExtension.showToast(this, String
					.format(LanguageManager.getInstance().getString("clean_process_success_message"), bytes));
		}
		progressPie.setState(0);
		clearRamButton.setTitle(LanguageManager.getInstance().getString("clear_ram_finished"));
		clearRamButton.setMessage("");
		progressPie.setEnabled(true);
		clearRamButton.setStyle(3);
		clearRamButton.runAnimation();
		state = 3;
		clearRamMessage.setText(LanguageManager.getInstance().getString("phone_memory_ok"));
		ProcessKillerApplication.cleaning = false;
		ProcessUtils.sendUpdateBroadcast(this);
	}

	// View点击事件Handler
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_setting:
			// While cleaning, this button and the close button only show a toast.
			if (ProcessKillerApplication.cleaning) {
				Toast
						.makeText(
								this,
								LanguageManager.getInstance().getString("clean_doing_double_click"),
								Toast.LENGTH_LONG).show();
				return;
			} else {
				ProcessKillerExtension.logStat(
						"com.uc.addon.processkiller", "1");
				// A tap before scanDone does nothing; onActivityResult matches request code 0.
				if (scanDone) {
					if (fromDesktop) {
						EventTracker.sendEvent(this, "detail_desktop", "button");
					} else {
						EventTracker.sendEvent(this, "detail_add-on", "button");
					}
					Intent intent = new Intent();
					intent.setClass(this, ProcessManagerActivity.class);
					startActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.close_button:
			if (ProcessKillerApplication.cleaning) {
				Toast
						.makeText(
								this,
								LanguageManager.getInstance().getString("clean_doing_double_click"),
								Toast.LENGTH_LONG).show();
				return;
			} else {
				finish();
			}
			break;
		case R.id.clear_ram_button_aima:
			ProcessKillerExtension.logStat(
					"com.uc.addon.processkiller", "0");
			EventTracker.sendEvent(this, "kill_detail", "button");
			// State 1 starts a clean. It saves the time that onCreate's 30 s check reads, sets
			// cleaning, disables the pie and calls startKillThread. If the scan is still running,
			// message 5 from onScanFinished starts the kill later. State 2 only shows a toast, and
			// state 3 finishes the activity.
			if (state == 1) {
				ProcessUtils.saveLastCleanTime(this,
						System.currentTimeMillis());
				ProcessKillerApplication.cleaning = true;
				progressPie.setState(1);
				state = 2;
				clearRamButton.setStyle(2);
				clearRamButton.setTitle("");
				clearRamButton.setMessage("");
				progressPie.setEnabled(false);
				clearRamMessage.setText(LanguageManager.getInstance().getString("clearing"));
				if (fromDesktop) {
					EventTracker.sendEvent(this, "kill_desktop", "button");
				} else {
					EventTracker.sendEvent(this, "kill_addon", "button");
				}
				startKillThread();
				// After 2 s, message 6 sets the pie target unless KillDoneRunnable has done so
				// already.
				handler.sendEmptyMessageDelayed(6, 2000);
			} else if (state == 2) {
				Toast
						.makeText(
								this,
								LanguageManager.getInstance().getString("clean_doing_double_click"),
								Toast.LENGTH_LONG).show();
				return;
			} else if (state == 3) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called both from the pie tap and from message 5. The thread starts only when the scan is
	 * done and state is 2, so whichever of the two events comes last starts the kill.
	 */
	final void startKillThread() {
		if (scanDone) {
			if (state == 2) {
				Thread t = new Thread(new KillRunnable(this));
				t.start();
			}
		}
	}

	// Handler

	final Handler handler = new MessageHandler(this);

	/**
	 * Runs on the scan thread. collectProcesses finishes before scanDone is set, so message 5 and
	 * the kill thread see a filled kill list.
	 */
	public final void onScanFinished() {
		collectProcesses();
		scanDone = true;

		handler.sendEmptyMessage(5);
	}

	/**
	 * Appends to ProcessKillerApplication.processesToKill without clearing it first. Whatever the
	 * stored checked list holds, an AppItem's info is added exactly when isChecked() is true.
	 */
	public final void collectProcesses() {
		// Also publishes the fresh list through ProcessKillerApplication.processList; entries that
		// are not AppItem add nothing.
		processList = ProcessUtils.getRunningProcesses(this);
		ProcessKillerApplication.processList = processList;
		String checkedProcesses = ProcessUtils.getCheckedProcess(this);
		int size = processList.size();
		ListItem listItem;
		ProcessInfo info;
		for (int i = 0; i < size; i++) {
			listItem = (ListItem) processList.get(i);
			if (listItem instanceof AppItem) {
				info = ((AppItem) listItem).getInfo();
				if ("all".equalsIgnoreCase(checkedProcesses)) {
					if (info.isChecked()) {
						ProcessKillerApplication.processesToKill.add(info);
					}
				} else {
					boolean selected = info.isChecked();
					if (selected) {
						if (!TextUtils.isEmpty(checkedProcesses)) {
							if (selected) {
								ProcessKillerApplication.processesToKill
										.add(info);
							} else {
								String[] list = checkedProcesses.split(",");
								for (int index = 0; index < list.length; index++) {
									String pkg = list[index];
									if (!TextUtils.isEmpty(pkg)
											&& pkg.equalsIgnoreCase(info
													.getPackageName())) {
										ProcessKillerApplication.processesToKill
												.add(info);
									}
								}
							}
						} else {
							ProcessKillerApplication.processesToKill.add(info);
						}
					}
				}
			}
		}
	}

	/**
	 * Sorts ramPercent into three bands: above 85 is high, below 50 is low, and 50 to 85 inclusive
	 * is middle, so 85 itself is middle. With a non-empty kill list, each band enables the pie,
	 * shows the percent and sets state to 1. Otherwise the pie is disabled and darkened, state is
	 * left unchanged, and the message depends on whether the process list has exactly two entries.
	 */
	public final void updateRamView() {
		if (this.ramPercent > 85) {
			if (hasSelectedProcesses()) {
				// 内存占用大，且选中了进程
				clearRamMessage.setText(LanguageManager.getInstance().getString("clear_ram_message_high_one"));
				clearRamButton.setPercent(this.ramPercent);
				clearRamButton.setTitle(LanguageManager.getInstance().getString("click_clear_ram"));
				clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
				clearRamButton.setColor(Color.WHITE);
				progressPie.setEnabled(true);
				state = 1;
				progressPie.setDark(false);
			} else {
				if (hasTwoProcesses()) {
					// 内存占用大，且没有选中进程
					clearRamMessage.setText(LanguageManager.getInstance().getString("clear_ram_message_high_three"));
					clearRamButton.setTitle("");
					clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
					progressPie.setEnabled(false);
					clearRamButton.setColor(0xff979797);
					progressPie.setDark(true);
				} else {
					// 内存占用大，且没有选中进程
					clearRamMessage.setText(LanguageManager.getInstance().getString("clear_ram_message_high_two"));
					clearRamButton.setTitle("");
					progressPie.setEnabled(false);
					clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
					clearRamButton.setColor(0xff979797);
					progressPie.setDark(true);
				}
			}
		} else if (this.ramPercent < 50) {
			if (hasSelectedProcesses()) {
				// 内存占用小，且选中了进程
				clearRamMessage.setText(LanguageManager.getInstance().getString("clear_ram_message_low_one"));
				clearRamButton.setPercent(this.ramPercent);
				clearRamButton.setTitle(LanguageManager.getInstance().getString("click_clear_ram"));
				clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
				clearRamButton.setColor(Color.WHITE);
				progressPie.setEnabled(true);
				state = 1;
				progressPie.setDark(false);
			} else {
				if (hasTwoProcesses()) {
					// 内存占用小，且没有选中进程
					clearRamMessage.setText(LanguageManager.getInstance().getString("phone_memory_ok"));
					clearRamButton.setTitle("");
					progressPie.setEnabled(false);
					clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
					clearRamButton.setColor(0xff979797);
					progressPie.setDark(true);
				} else {
					// 内存占用小，且没有选中进程
					clearRamMessage.setText(LanguageManager.getInstance().getString("clear_ram_message_low_two"));
					clearRamButton.setTitle("");
					progressPie.setEnabled(false);
					clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
					clearRamButton.setColor(0xff979797);
					progressPie.setDark(true);
				}
			}
		} else {
			if (hasSelectedProcesses()) {
				// 内存占用中等，且选择了进程
				clearRamMessage.setText(LanguageManager.getInstance().getString("clear_ram_message_middle_one"));
				clearRamButton.setPercent(this.ramPercent);
				clearRamButton.setTitle(LanguageManager.getInstance().getString("click_clear_ram"));
				clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
				clearRamButton.setColor(Color.WHITE);
				progressPie.setEnabled(true);
				state = 1;
				progressPie.setDark(false);
			} else {
				if (hasTwoProcesses()) {
					// 内存占用中等，且未选择进程
					clearRamMessage.setText(LanguageManager.getInstance().getString("clear_ram_message_high_three"));
					clearRamButton.setTitle("");
					progressPie.setEnabled(false);
					clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
					clearRamButton.setColor(0xff979797);
					progressPie.setDark(true);
				} else {
					// 内存占用中等，且未选择进程
					clearRamMessage.setText(LanguageManager.getInstance().getString("clear_ram_message_middle_two"));
					clearRamButton.setTitle("");
					progressPie.setEnabled(false);
					clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
					clearRamButton.setColor(0xff979797);
					progressPie.setDark(true);
				}
			}
		}
		clearRamButton.invalidate();
	}

	private boolean hasTwoProcesses() {
		return processList != null && processList.size() == 2;
	}

	/**
	 * Static because it reads only the application-wide kill list.
	 */
	private static boolean hasSelectedProcesses() {
		return ProcessKillerApplication.processesToKill != null
				&& ProcessKillerApplication.processesToKill.size() > 0;
	}

	@Override
	public final void onProgress(int percent) {
		// Posting keeps the button update on the handler's thread.
		handler.post(new ProgressRunnable(this, percent));
	}

	@Override
	public final void onFinished() {
		// Completion goes through message 1 to onCleanFinished.
		handler.sendEmptyMessage(1);
	}

	/**
	 * "none" marks that no language has been applied yet, so the first update() refreshes every
	 * text.
	 */
	private String lastLanguage = "none";

	@Override
	protected void onPause() {
		super.onPause();
		// Language notifications arrive only between onResume, which adds the observer, and this
		// removal.
		LanguageManager.getInstance()
				.deleteObserver(this);
	}

	@Override
	protected void onResume() {
		LanguageManager.getInstance()
				.addObserver(this);
		super.onResume();
	}

	@Override
	public void update(Observable observable, Object data) {
		LanguageManager languageManager = LanguageManager.getInstance();

		// Refreshes the texts only when the language differs, ignoring case, from the last one
		// applied, or on the first call.
		if (!languageManager.getLanguage().equalsIgnoreCase(lastLanguage)
				|| lastLanguage.compareTo("none") == 0) {
			// The root and home views stay null until their dialogs have been built, hence each
			// null check.
			if (rootTitle != null) {
				rootTitle.setText(LanguageManager.getInstance().getString("start_root_dialog_title"));
			}
			if (rootMessage != null) {
				rootMessage.setText(LanguageManager.getInstance().getString("start_root_dialog_message"));
			}
			if (rootOkButton != null) {
				rootOkButton
						.setText(LanguageManager.getInstance().getString("start_root_dialog_button_ok"));
			}
			if (rootCancelButton != null) {
				rootCancelButton
						.setText(LanguageManager.getInstance().getString("start_root_dialog_button_cancel"));
			}
			if (moreSettingText != null) {
				moreSettingText
						.setText(LanguageManager.getInstance().getString("process_killer_home_dialog_more_setting"));
			}
			if (dialogTitle != null) {
				dialogTitle.setText(LanguageManager.getInstance().getString("process_killer_home_dialog_title"));
			}
			// This text is replaced below by the state-specific text whenever clearRamButton also
			// exists.
			if (clearRamMessage != null) {
				clearRamMessage
						.setText(LanguageManager.getInstance().getString(
								"clear_ram_message_high_one"));
			}
			if (clearRamButton != null && clearRamMessage != null) {
				// In state 1 the message is the high-memory text whatever ramPercent is.
				if (state == 1) {
					clearRamButton.setTitle(LanguageManager.getInstance().getString("click_clear_ram"));
					clearRamButton.setMessage(LanguageManager.getInstance().getString("ram_used"));
					clearRamButton.setPercent(this.ramPercent);
					clearRamMessage
							.setText(LanguageManager.getInstance().getString(
									"clear_ram_message_high_one"));
				} else if (state == 2) {
					clearRamButton.setTitle("");
					clearRamButton.setMessage("");
					clearRamMessage.setText(LanguageManager.getInstance().getString("clearing"));
				} else if (state == 3) {
					clearRamButton.setTitle(LanguageManager.getInstance().getString("clear_ram_finished"));
					clearRamButton.setMessage("");
					clearRamMessage.setText(LanguageManager.getInstance().getString("phone_memory_ok"));
				}
			}
			lastLanguage = languageManager.getLanguage();
		}
	}

	// root授权相关界面控件
	TextView rootTitle;
	/**
	 * Filled in by message 2 when it builds the root dialog, and still null if that dialog was
	 * never shown.
	 */
	TextView rootMessage;
	TextView rootOkButton;
	TextView rootCancelButton;
}
