/*
 * Dialog subclass that only passes the theme resource id on to Dialog.
 */
package com.callevex.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's dialogs, with the theme looked up by name.
 */
public class BaseDialog extends Dialog {
	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
