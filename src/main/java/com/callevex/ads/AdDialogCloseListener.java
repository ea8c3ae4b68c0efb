/*
 * Click listener that releases its AdDialog when the view it is set on is tapped.
 */
package com.callevex.ads;

import android.view.View;

class AdDialogCloseListener implements View.OnClickListener {
	final AdDialog dialog;

	AdDialogCloseListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.release();
	}
}
