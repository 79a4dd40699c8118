/*
 * Keeps the Android Context given at construction and uses it to show short toast messages.
 */
package org.melvenor.utils;

import android.content.Context;
import android.widget.Toast;

public class UIhelper {
	private Context context;

	public UIhelper(Context c) {
		this.context = c;
	}

	public void ToastMessage(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
