// Stand-in for China Telecom's billing SDK. No payment service is reached: a payment answers
// unpaid (payFailed) unless a test's own call to setPaid(true) switched it to pay (paySuccess).
// Exit is a plain confirm/cancel dialog; more games shows a plain word.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Map;

public class EgamePay {
	private static boolean paid;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static void init(Activity act) {
	}

	public static void pay(Activity act, Map<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}

	public static void moreGame(Activity act) {
		Toast.makeText(act, "More games", Toast.LENGTH_SHORT).show();
	}

	public static void exit(Activity act, final EgameExitListener listener) {
		new AlertDialog.Builder(act).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}
}
