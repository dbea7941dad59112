// Stand-in for the MM billing SDK (the billing service is not rebuilt here):
// init succeeds at once, and every order is answered unpaid.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

public class Purchase {
	private static final int INIT_OK = 100;
	private static final int NOT_PAID = 401;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.i("Purchase", "order " + paycode);
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK: return "初始化成功";
		case 101: return "查询成功";
		case 102: return "订购成功";
		case 104: return "已订购";
		case NOT_PAID: return "未付费";
		default: return String.valueOf(code);
		}
	}
}
