// Stand-in for the MM billing SDK's listener: the callbacks that the game implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBillingFinish(int payresultcode, HashMap details);

	void onInitFinish(int payresultcode);

	void onQueryFinish(int payresultcode, HashMap details);

	void onUnsubscribeFinish(int payresultcode);

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();
}
