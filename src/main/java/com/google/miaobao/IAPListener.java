/*
 * Receives the purchase SDK's callbacks and turns each result code into a readable result line
 * that is printed to standard output. A billing result is passed back to the miaobao activity as
 * success or failure, and every init, billing, query and unsubscribe callback closes the
 * activity's progress dialog. Only the init result is posted to iapHandler, as message 10000
 * carrying the reason text. Billing and query append whichever of the LeftDay, OrderId, Paycode
 * and similar detail values are non-blank.
 */
package com.google.miaobao;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private miaobao context;
	private IAPHandler iapHandler;
	
	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast requires the Context passed in to be the miaobao activity; any other Context
		// throws ClassCastException here.
		this.context = (miaobao) context;
		this.iapHandler = iapHandler;
	}
	
	// 计费成功，失败等消息通过payresultcode 表现
	@Override
	public void onBillingFinish(int payresultcode, HashMap details) {
		Log.d(TAG, "billing finish, status code = " + payresultcode);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Only codes 102 and 104 count as a completed order; every other code takes the failure
		// branch and reports the text from Purchase.getReason.
		if(payresultcode==102||payresultcode==104){
			if(details!=null){
				//剩余时间是否非空
				if(details.get("LeftDay")!=null && !((String) details.get("LeftDay")).trim().equals("")){
					result = result + ",剩余时间 ： " + details.get("LeftDay");
				}
				//orderid 是否非空
				if(details.get("OrderId")!=null && !((String) details.get("OrderId")).trim().equals("")){
					result = result + ",OrderID ： " + details.get("OrderId");
				}
				//Paycode是否非空，并直接显示当前的支付代码
				if(details.get("Paycode")!=null && !((String) details.get("Paycode")).trim().equals("")){
					result = result + ",Paycode:" + details.get("Paycode");
				}
				if(details.get("TradeID")!=null && !((String) details.get("TradeID")).trim().equals("")){
					result = result + ",tradeID:" + details.get("TradeID");
				}
				if(details.get("OrderType")!=null && !((String) details.get("OrderType")).trim().equals("")){
					result = result + ",ORDERTYPE:" + details.get("OrderType");
				}
				// Success reaches the game only when details is non-null; with 102 or 104 and null
				// details, neither orderSuccessful nor orderfaild runs, though the dialog is still
				// dismissed.
				context.orderSuccessful();
			}
			
			
		} else {
			
			result = "订购结果："
					+ Purchase.getReason(payresultcode);
			context.orderfaild();
		}
		// Runs on both branches, so the dialog shown by miaobao.order closes whatever the billing
		// result.
		context.dismissProgressDialog();
		
		System.out.println(result);
	
	}

	@Override
	public void onInitFinish(int payresultcode) {
		Log.d(TAG, "Init finish, status code = " + payresultcode);
		// The reason text travels to iapHandler in msg.obj, with what set to 10000.
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(payresultcode);
		msg.obj = result;
		msg.sendToTarget();
	}

	// 查询会把查询到的已被订购商品信息payresultcode 返回
	@Override
	public void onQueryFinish(int payresultcode, HashMap details) {
		Log.d(TAG, "license finish, status code = " + payresultcode);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only code 101 builds the purchased message; its detail fields are appended the same way
		// as for billing.
		if(payresultcode == 101){
			if(details.get("LeftDay")!=null && !((String) details.get("LeftDay")).trim().equals("")){
				result = result + ",剩余时间 ： " + details.get("LeftDay");
			}
			//orderid 是否非空
			if(details.get("OrderId")!=null && !((String) details.get("OrderId")).trim().equals("")){
				result = result + ",OrderID ： " + details.get("OrderId");
			}
			//Paycode是否非空，并直接显示当前的支付代码
			if(details.get("Paycode")!=null && !((String) details.get("Paycode")).trim().equals("")){
				result = result + ",Paycode:" + details.get("Paycode");
			}
			
		} else {
			result = "查询结果：" + Purchase.getReason(payresultcode);
		}
		System.out.println(result);
		context.dismissProgressDialog();
		
	}
	// 退订会把退订结果payresultcode 返回
	@Override
	public void onUnsubscribeFinish(int payresultcode) {
		// Unsubscribe only prints the reason text and closes the dialog; nothing is passed back to
		// the game.
		String result = "退订结果：" + Purchase.getReason(payresultcode);
		System.out.println(result);
		context.dismissProgressDialog();
	}

	/**
	 * The download and apply hooks are required by OnPurchaseListener and do nothing here.
	 */
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

}
