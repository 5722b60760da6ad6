/*
 * Holds at most one dialog in a static field; hide dismisses it if showing and clears the
 * reference.
 */
package net.zalnemex.bulb.androidstandard.utils;

import android.app.Dialog;

public class ProgressUtil {
	private static Dialog dialog;

	/** 关闭正在显示的进度框 */
	public static void hide() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
