// Interface of the gold plugin app (vip.mayco.adlist): its points service.
package vip.mayco.adlist.aidl;

import vip.mayco.adlist.aidl.IAdListServiceCallback;

interface IAdListServiceControl {
	void registerCallback(IAdListServiceCallback callback);
	int getTotalPoints();
	void pay(String packageName, String name, int points, int type);
}
