// Stand-in for a third-party full-screen ad unit, as SSMY.
package org.apache.http.s;

import android.content.Context;

public class SSMYF extends SSMY {
	public static SSMYF getInstance(Context context) {
		return new SSMYF();
	}
}
