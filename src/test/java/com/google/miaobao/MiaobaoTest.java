/*
 * Robolectric tests run the miaobao activity against stub billing and engine classes, checking
 * toasts, logs, printed output and the progress dialog. Each test builds a fresh activity and
 * drains the main looper so work posted during startup is done before any assertion. System.out
 * goes to an in-memory buffer per test and is restored afterwards. Billing results are simulated
 * by calling callbacks on a new IAPListener directly.
 */
package com.google.miaobao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.ViewGroup;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import mm.purchasesdk.Purchase;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiaobaoTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private miaobao activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(miaobao.class).setup().get();
		// Runs main-looper tasks queued during setup so their effects, like the init toast, are
		// visible.
		shadowOf(Looper.getMainLooper()).idle();
		// Set after setup, so startup output never reaches printed().
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	@Test
	public void startShowsGameAndBillingInit() {
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertNotNull(miaobao.messageHandler);
		assertSame(Purchase.getInstance(), miaobao.purchase);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果："));
	}

	@Test
	public void buyingTwoItemsUnpaidOrdersEachPaycode() {
		miaobao.gotobuy(0);
		miaobao.gotobuy(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Item indexes 0 and 2 order paycodes 01 and 03; the stub logs each order under tag
		// Purchase.
		assertEquals(List.of("order YOUR_PAYCODE_01", "order YOUR_PAYCODE_03"), logs("Purchase"));
		// Each unpaid answer logs backID0=0; a paid one logs backID0=1.
		assertEquals(List.of("jifei=backID0=0", "jifei=backID0=0"), logs(" jifei="));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void paidResultListsNonBlankDetailsAndCharges() {
		HashMap<String, String> details = new HashMap<>();
		details.put("OrderId", "42");
		details.put("Paycode", " ");
		details.put("TradeID", "t7");
		listener().onBillingFinish(104, details);
		// The blank Paycode is skipped while OrderId and TradeID are printed.
		assertEquals("订购结果：订购成功,OrderID ： 42,tradeID:t7", printed());
		assertEquals(List.of("jifei=backID0=1"), logs(" jifei="));
	}

	@Test
	public void queryAndUnsubscribeResultsArePrintedAndDismissTheDialog() {
		miaobao.gotobuy(1);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Drops output from the order so only the callbacks below are compared.
		out.reset();
		HashMap<String, String> details = new HashMap<>();
		details.put("LeftDay", "3");
		details.put("OrderId", "");
		details.put("Paycode", "p2");
		dialog.show();
		listener().onQueryFinish(101, details);
		assertFalse(dialog.isShowing());
		// An unhandled code prints its getReason text, and a null details map is tolerated.
		listener().onQueryFinish(999, null);
		dialog.show();
		listener().onUnsubscribeFinish(999);
		assertFalse(dialog.isShowing());
		assertEquals("查询成功,该商品已购买,剩余时间 ： 3,Paycode:p2\n查询结果：" + Purchase.getReason(999)
				+ "\n退订结果：" + Purchase.getReason(999), printed());
	}

	private IAPListener listener() {
		return new IAPListener(activity, new IAPHandler(activity));
	}

	private String printed() {
		return out.toString().trim();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}
}
