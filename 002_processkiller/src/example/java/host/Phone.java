package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.uc.addon.processkiller.engine.MemoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: what a phone answers that Robolectric can't, set as a phone would. Its
 * running processes, their memory, the installed packages and the RAM in use. Needs
 * {@link PhoneActivityManager} as a shadow.
 */
public final class Phone {

	private final Context context;
	private final ActivityManager activityManager;
	private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();

	public Phone(Context context) {
		this.context = context;
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PhoneActivityManager.privateDirtyKb.clear();
		shadowOf(activityManager).setProcesses(processes);
	}

	/** An installed app, running as one process that holds the given memory. */
	public Phone run(String packageName, String label, int pid, int privateDirtyKb, boolean system) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(context.getPackageManager()).installPackage(info);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, pid, null);
		process.uid = 10000 + pid;
		processes.add(process);
		PhoneActivityManager.privateDirtyKb.put(pid, privateDirtyKb);
		shadowOf(activityManager).setProcesses(processes);
		return this;
	}

	/** The share of the phone's memory (MemTotal of /proc/meminfo) in use. */
	public Phone useRam(int percent) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = MemoryInfo.totalMemory();
		info.availMem = info.totalMem - (info.totalMem * percent + 99) / 100;
		shadowOf(activityManager).setMemoryInfo(info);
		return this;
	}
}
