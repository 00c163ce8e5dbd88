/*
 * Lists running processes and cleans the checked ones in one step. onCreate shows a loading view
 * and starts a thread whose message 1 has ActivityHandler call initList. The clean button starts
 * CleanRunnable, which collects checked entries, sets freedMemory and posts message 2 or 3. The
 * flags loading, cleaning, cleaned and inBackground are shared with those classes and decide what
 * back presses, clicks and messages do. While the activity is resumed, language changes arrive
 * through update and relabel the views.
 */
package com.uc.addon.processkiller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.language.LanguageManager;
import com.uc.addon.processkiller.R;
import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.c.AppItem;
import com.uc.addon.processkiller.c.DataSetRefresher;
import com.uc.addon.processkiller.c.ListItem;
import com.uc.addon.processkiller.c.ProcessInfo;
import com.uc.addon.processkiller.c.ProcessListAdapter;
import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.extension.ProcessKillerExtension;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ProcessManagerActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, DataSetRefresher,
		Observer {

	ListView appProcessList;
	LinearLayout bottomBar;
	LinearLayout cleanFinishLayout;
	TextView oneKeyCleanButton;

	/**
	 * Shared with CleanRunnable and onDestroy; entries are only added, so it can hold the same
	 * ProcessInfo more than once.
	 */
	ArrayList selectedProcesses = new ArrayList();
	LinearLayout loadingLayout = null;
	/**
	 * Last checked count read from the adapter; it keeps its value while the adapter is null.
	 */
	private int cleanCount = 0;
	/**
	 * Bytes freed by the last clean, set on the worker thread; only values above 1048576 are
	 * reported.
	 */
	long freedMemory = 0;
	/**
	 * Set by message 2; afterwards the clean button finishes the activities instead of cleaning.
	 */
	boolean cleaned = false;
	/**
	 * True from the clean click until message 2 or 3 arrives.
	 */
	boolean cleaning = false;
	private boolean loading = false;
	/**
	 * True between onStop and onStart; if message 2 arrives then, it also shows the result as a
	 * toast.
	 */
	boolean inBackground = false;
	FrameLayout coverLayout;
	/**
	 * Created with the activity, so its messages are handled on the thread that constructs it.
	 */
	Handler handler = new ActivityHandler(this);
	private ProcessListAdapter processAdapter = null;
	/**
	 * The value none makes the first update call relabel the views whatever the language is.
	 */
	private String currentLanguage = "none";
	private TextView titleView;
	private TextView loadingText;
	private TextView memoryText;
	private TextView cleanSuccessText;
	private ImageView backButton;

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.process_details_home_layout);
		ProcessKillerApplication.registerActivity(new WeakReference(this));
		this.loadingLayout = ((LinearLayout) findViewById(R.id.loading_layout));
		this.appProcessList = ((ListView) findViewById(R.id.app_process_list));
		this.bottomBar = ((LinearLayout) findViewById(R.id.bottom_bar));
		this.cleanFinishLayout = ((LinearLayout) findViewById(R.id.clean_finish_layout));
		this.oneKeyCleanButton = ((TextView) findViewById(R.id.one_key_clean_button));
		this.oneKeyCleanButton.setText(LanguageManager.getInstance().getString(
				"one_key_clean_button_string"));
		this.oneKeyCleanButton.setOnClickListener(this);
		this.titleView = ((TextView) findViewById(R.id.home_title));
		this.titleView.setText(LanguageManager.getInstance().getString("accelerate_title"));
		this.loadingText = ((TextView) findViewById(R.id.loading_text));
		this.loadingText.setText(LanguageManager.getInstance().getString("loading"));
		this.memoryText = ((TextView) findViewById(R.id.clean_success_memory));
		this.memoryText.setText(LanguageManager.getInstance().getString(
				"clean_process_success_message"));
		this.cleanSuccessText = ((TextView) findViewById(R.id.clean_success));
		this.cleanSuccessText.setText(LanguageManager.getInstance().getString(
				"clean_process_success"));

		this.backButton = ((ImageView) findViewById(R.id.back_button));
		this.backButton.setBackgroundResource(R.drawable.manager_back_button_status);
		this.backButton.setOnClickListener(this);

		this.coverLayout = ((FrameLayout) findViewById(R.id.cover_layout));

		// Starts in the loading state; the list and bottom bar stay hidden until message 1.
		this.loadingText.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.appProcessList.setVisibility(View.GONE);
		this.bottomBar.setVisibility(View.GONE);
		this.loading = true;

		new Thread(new LoadingRunnable(this)).start();
	}

	/**
	 * Saves the package names of selectedProcesses, each followed by a comma, e.g. entries p1 and
	 * p2 give p1,p2, while an empty selection saves an empty string.
	 */
	public void onDestroy() {
		super.onDestroy();

		String str = "";
		if ((this.selectedProcesses != null) && (this.selectedProcesses.size() > 0)) {
			int i = this.selectedProcesses.size();
			int j = 0;
			while (j < i) {
				str = str + ((ProcessInfo) this.selectedProcesses.get(j)).getPackageName() + ",";
				j++;
			}
		}

		ProcessUtils.saveCheckedProcess(this, str);
	}

	/**
	 * Acts only while cleaning is still true, as when message 2 calls it; e.g. 2097152 bytes is
	 * formatted and toasted, while 1048576 or less shows nothing.
	 */
	public final void showCleanResult() {
		if (this.cleaning) {
			if (this.freedMemory > 1048576L) {
				String str = Formatter.formatFileSize(this, this.freedMemory);
				ProcessKillerExtension.showToast(
						this,
						String.format(
								LanguageManager.getInstance().getString(
										"clean_process_success_message"), str));
			}

			return;
		}
	}

	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
		this.inBackground = true;
	}

	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		this.inBackground = false;
	}

	/**
	 * Puts the formatted freedMemory into the template and colors the first match of that size
	 * text; 1048576 bytes or less shows the phone_memory_ok string instead.
	 */
	public final void updateMemoryText() {
		if (this.freedMemory > 1048576L) {
			String formattedSize = Formatter.formatFileSize(this, this.freedMemory);
			String template = LanguageManager.getInstance().getString("clean_process_success_message");
			String message = String.format(template, formattedSize);
			int i = message.indexOf(formattedSize);
			SpannableString spannable = new SpannableString(message);
			spannable.setSpan(new ForegroundColorSpan(-16743169), i,
					i + formattedSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.memoryText.setText(spannable);
		} else {
			this.memoryText.setText(LanguageManager.getInstance().getString("phone_memory_ok"));
		}
	}

	/**
	 * Builds the adapter over the application-wide process list, registers this activity for item
	 * clicks and refreshes, sets the button from the checked count and ends loading.
	 */
	public final void initList() {
		this.processAdapter = new ProcessListAdapter(ProcessKillerApplication.appContext,
				ProcessKillerApplication.processList);
		this.appProcessList.setAdapter(this.processAdapter);
		this.appProcessList.setOnItemClickListener(this);
		this.processAdapter.setRefreshListener(this);
		updateCleanButton();
		this.loading = false;
	}

	/**
	 * Appends every checked entry without clearing first, so each call adds the matches again.
	 * This also runs on the clean worker thread.
	 */
	public final void collectSelected() {
		ArrayList items = ProcessKillerApplication.processList;
		if (items != null) {
			int i = items.size();
			for (int j = 0; j < i; j++) {
				ListItem item = (ListItem) items.get(j);
				if ((item instanceof AppItem)) {
					ProcessInfo info = ((AppItem) item).getInfo();
					if (info.isChecked())
						this.selectedProcesses.add(info);
				}
			}
		}
		// The same list object is handed to the application.
		ProcessKillerApplication.processesToKill = this.selectedProcesses;
	}

	/**
	 * While cleaning it only toasts; after a clean it calls finishActivities and closes; while
	 * loading it toasts and stays; otherwise it collects the checked entries for onDestroy to save
	 * and returns RESULT_OK.
	 */
	public void onBackPressed() {
		if (!this.cleaning) {
			if (this.cleaned)
				ProcessKillerApplication.finishActivities();
			else if (this.loading) {
				Toast.makeText(
						this,
						LanguageManager.getInstance().getString("loading"),
						Toast.LENGTH_LONG).show();
				return;
			} else {
				collectSelected();
				setResult(Activity.RESULT_OK, new Intent());
			}
			super.onBackPressed();
		} else {
			Toast.makeText(this, LanguageManager.getInstance().getString("clean_doing_double_click"), Toast.LENGTH_LONG)
					.show();
		}
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	public void onClick(View view) {
		if (view.getId() == R.id.one_key_clean_button) {
			if (!this.cleaned) {
				this.oneKeyCleanButton.setEnabled(false);
				// A clickable, focusable cover takes the taps that reach it until the handler
				// hides it.
				this.coverLayout.setVisibility(View.VISIBLE);
				this.coverLayout.setClickable(true);
				this.coverLayout.setFocusable(true);
				ProcessKillerExtension.logStat("com.uc.addon.processkiller", "0");
				EventTracker.sendEvent(this, "kill_detail", "button");
				ProcessUtils.saveLastCleanTime(this, System.currentTimeMillis());

				// Set before the thread starts, so back presses during the clean are refused.
				this.cleaning = true;
				new Thread(new CleanRunnable(this)).start();
			} else {
				ProcessKillerApplication.finishActivities();
			}
		} else if (view.getId() == R.id.back_button) {
			onBackPressed();
			return;
		}
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		ProcessUtils.setCleanNotification(this, isChecked);
	}

	/**
	 * DataSetRefresher callback, registered on the adapter in initList; it recounts the checked
	 * rows and redraws the button.
	 */
	public final void refresh() {
		updateCleanButton();
	}

	/**
	 * With 0 checked rows the button is greyed, given the disabled icon and disabled; otherwise it
	 * is enabled with the other color and icon. The label gets the count, e.g. 3 checked rows
	 * append ( 3 ).
	 */
	private void updateCleanButton() {
		if (this.processAdapter != null) {
			this.cleanCount = this.processAdapter.getCheckedCount();
		}

		if (this.cleanCount == 0) {
			this.oneKeyCleanButton.setTextColor(-4144960);
			Drawable disabledDrawable = getResources().getDrawable(R.drawable.delete_icon_disable);
			// setCompoundDrawables draws only within set bounds, so each icon is given its minimum
			// size.
			disabledDrawable.setBounds(0, 0, disabledDrawable.getMinimumWidth(),
					disabledDrawable.getMinimumHeight());

			this.oneKeyCleanButton.setCompoundDrawables(disabledDrawable, null, null, null);
			this.oneKeyCleanButton.setEnabled(false);
		} else {
			this.oneKeyCleanButton.setTextColor(-16743169);
			Drawable enabledDrawable = getResources().getDrawable(R.drawable.delete_icon);
			enabledDrawable.setBounds(0, 0, enabledDrawable.getMinimumWidth(),
					enabledDrawable.getMinimumHeight());

			this.oneKeyCleanButton.setCompoundDrawables(enabledDrawable, null, null, null);
			this.oneKeyCleanButton.setEnabled(true);
		}

		this.oneKeyCleanButton.setText(LanguageManager.getInstance().getString(
				"one_key_clean_button_string")
				+ "( " + this.cleanCount + " )");
	}

	/**
	 * The observer stays registered only between onResume and onPause.
	 */
	protected void onPause() {
		super.onPause();
		LanguageManager.getInstance().deleteObserver(this);
	}

	protected void onResume() {
		LanguageManager.getInstance().addObserver(this);
		super.onResume();
	}

	public void update(Observable observable, Object data) {
		LanguageManager languageManager = LanguageManager.getInstance();
		// Refreshes when the language differs, ignoring case, from the last one applied, or while
		// currentLanguage is still none.
		if ((!languageManager.getLanguage().equalsIgnoreCase(this.currentLanguage))
				|| (this.currentLanguage.compareTo("none") == 0)) {
			if (this.oneKeyCleanButton != null) {
				// After a clean the button keeps the finished label with no icon, as message 2 set
				// it.
				if (this.cleaned) {
					this.oneKeyCleanButton.setCompoundDrawables(null, null, null, null);
					oneKeyCleanButton.setText(LanguageManager.getInstance().getString(
							"clean_finish"));

				} else {
					this.oneKeyCleanButton.setText(LanguageManager.getInstance().getString(
							"one_key_clean_button_string")
							+ "( " + cleanCount + " )");
				}
			}
			if (this.titleView != null) {
				this.titleView.setText(LanguageManager.getInstance().getString("accelerate_title"));

			}

			if (this.loadingText != null) {
				this.loadingText.setText(LanguageManager.getInstance().getString("loading"));
			}

			if (this.memoryText != null) {
				updateMemoryText();

			}

			if (cleanSuccessText != null) {
				this.cleanSuccessText.setText(LanguageManager.getInstance().getString(
						"clean_process_success"));

			}
			this.currentLanguage = languageManager.getLanguage();
		}
	}
}
