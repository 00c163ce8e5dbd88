/*
 * Rebuilds each process icon from the raw pixel array in ProcessInfo, scales it to the list's icon
 * size and binds it into the content_layout row with the label, memory figure, checkbox state and
 * a localized advice line. ProcessListAdapter calls bindView for every process row it shows.
 * CheckBoxClickListener reads the ProcessInfo back through getInfo to flip its checked flag.
 */
package com.uc.addon.processkiller.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.addon.processkiller.R;
import com.uc.addon.processkiller.engine.BitmapUtils;
import com.uc.addon.processkiller.engine.ProtectedProcesses;
import com.uc.addon.language.LanguageManager;

import java.text.DecimalFormat;

/**
 * List row for one process, showing icon, label, memory use and checked state from its
 * ProcessInfo.
 */
public final class AppItem implements ListItem {

	public AppItem(ProcessInfo info) {

		this.info = info;
	}

	@Override
	public final int getLayoutId() {

		return R.layout.content_layout;
	}

	@Override
	public final boolean isSelectable() {

		return true;
	}

	@Override
	public final void bindView(Context context, View view) {

		ProcessInfo info = this.info;

		// setup application icon
		ImageView appIcon = (ImageView) view.findViewById(R.id.app_icon);
		TextView appName = (TextView) view.findViewById(R.id.app_name);
		TextView appMemory = (TextView) view.findViewById(R.id.app_memory);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.app_white_list);
		TextView appAdvise = (TextView) view.findViewById(R.id.advise);

		appAdvise.setText(LanguageManager.getInstance().getString("listview_item_advise"));

		// Pixels are read row by row with a stride equal to the width, so the array needs at least
		// width times height entries.
		int[] pixels = info.getPixels();
		int width = info.getWidth();
		int height = info.getHeight();

		// load icon
		int mWidth = (int) context.getResources().getDimension(R.dimen.process_list_icon_width);
		int mHeight = (int) context.getResources().getDimension(R.dimen.process_list_icon_height);

		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
		if (bitmap != null) {
			BitmapDrawable bitmapIcon = new BitmapDrawable(context.getResources(), bitmap);
			int intrinsicWidth = bitmapIcon.getIntrinsicWidth();
			int intrinsicHeight = bitmapIcon.getIntrinsicHeight();
			Bitmap b = BitmapUtils.drawableToBitmap(bitmapIcon);
			Matrix matrix = new Matrix();
			// Scale factors map the intrinsic size onto the target size, e.g. a 96 by 96 icon with
			// a 48 by 48 target gives 0.5 on each axis.
			matrix.postScale((float) mWidth / intrinsicWidth, (float) mHeight / intrinsicHeight);
			// Filtering smooths the scaled icon instead of sampling the nearest pixel.
			Bitmap n = Bitmap.createBitmap(b, 0, 0, intrinsicWidth, intrinsicHeight, matrix, true);
			BitmapDrawable scaleIcon = new BitmapDrawable(n);
			appIcon.setImageDrawable(scaleIcon);
		}

		appName.setText(info.getLabel());

		// Memory is in kilobytes: 20480 divided by 1024 gives 20.0, shown as the ram_use text
		// followed by "20.00 M" (the pattern includes the trailing space).
		DecimalFormat df = new DecimalFormat("0.00 ");
		appMemory.setText(LanguageManager.getInstance().getString("ram_use") + df.format(((float) info.getMemory()) / 1024) + "M");
		checkBox.setChecked(info.isChecked());
		if (ProtectedProcesses.isWhiteListed(info.getPackageName())) {
			// The advice text shows only for packages on the default white list
			// (ProtectedProcesses.WHITE_LIST).
			appAdvise.setVisibility(View.VISIBLE);
		} else {
			appAdvise.setVisibility(View.GONE);
		}
	}

	public final ProcessInfo getInfo() {

		return this.info;
	}

	private ProcessInfo info;
}
