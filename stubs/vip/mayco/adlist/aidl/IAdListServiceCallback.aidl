// Interface of the gold plugin app (vip.mayco.adlist): what its service reports back.
package vip.mayco.adlist.aidl;

interface IAdListServiceCallback {
	void onAdditionPointFialed(int point, int totalPoint);
	void onAdditionPointSuccess(int point, int totalPoint);
	void onDeductPointFialed(int point, int totalPoint);
	void onDeductPointSuccess(int point, int totalPoint);
	void onRefreshTotalPoints(int point);
}
