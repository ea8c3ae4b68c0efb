/*
 * Serves two kinds of intent. An install request hands the file to the system installer and
 * closes; a plain launch shows the offer list and may start a download.
 */
package com.callevex.mylist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.callevex.ads.AdListView;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;

import java.io.File;

/**
 * With isfile, opens the package installer for the File in filePath (a tapped install
 * notification). Else lists the offer ads, and downloads a given pushUrl.
 */
public class MoreActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.getBooleanExtra("isfile", false)) {
			// java.io.File is Serializable, which is how startDown passes it as an extra.
			File file = (File) intent.getSerializableExtra("filePath");
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
			// Finishing at once leaves no screen of this activity behind the installer.
			finish();
			return;
		}
		setContentView(new AdListView(this, Configure.getOfferAds(this)));
		String pushUrl = intent.getStringExtra("pushUrl");
		if (pushUrl != null) {
			// false means the finished download only posts the install notification and does not
			// reopen this activity.
			MySDK.getSDK().startDown(this, pushUrl, false);
		}
	}
}
