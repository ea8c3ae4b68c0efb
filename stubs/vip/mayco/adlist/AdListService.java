// Stand-in for the gold plugin app's (vip.mayco.adlist) points service: a ledger that starts at 0.
// pay deducts the points when the total allows and reports the outcome to the registered callback.
package vip.mayco.adlist;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import vip.mayco.adlist.aidl.IAdListServiceCallback;
import vip.mayco.adlist.aidl.IAdListServiceControl;

public class AdListService extends Service {
	private int totalPoints;
	private IAdListServiceCallback callback;

	private final IAdListServiceControl.Stub binder = new IAdListServiceControl.Stub() {
		public void registerCallback(IAdListServiceCallback cb) {
			callback = cb;
		}

		public int getTotalPoints() {
			return totalPoints;
		}

		public void pay(String packageName, String name, int points, int type) throws RemoteException {
			if (points <= totalPoints) {
				totalPoints -= points;
				callback.onDeductPointSuccess(points, totalPoints);
			} else {
				callback.onDeductPointFialed(points, totalPoints);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
