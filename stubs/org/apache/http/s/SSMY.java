// Stand-in for a third-party ad unit: always ready, and showing it opens a plain dialog that names
// the unit. No ad network is reached.
package org.apache.http.s;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class SSMY {
	public static boolean isEffective(Context context) {
		return true;
	}

	public static SSMY getInstance(Context context) {
		return new SSMY();
	}

	public void show(Activity activity) {
		new AlertDialog.Builder(activity).setMessage(getClass().getSimpleName()).show();
	}
}
