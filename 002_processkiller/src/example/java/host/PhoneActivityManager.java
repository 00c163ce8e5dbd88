package host;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host's part: answers a process's memory as a phone would, from what {@link Phone} set.
 * Robolectric itself answers null.
 */
@Implements(ActivityManager.class)
public class PhoneActivityManager extends ShadowActivityManager {

	static final Map<Integer, Integer> privateDirtyKb = new HashMap<Integer, Integer>();

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			Integer kb = privateDirtyKb.get(pids[i]);
			infos[i].dalvikPrivateDirty = kb == null ? 0 : kb;
		}
		return infos;
	}
}
