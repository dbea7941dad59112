/*
 * Runs the cocos2d-x game activity and links it to the purchase SDK. onCreate stores the activity
 * in the static instance, builds a message handler and initializes the SDK with IAPListener. The
 * static gotobuy posts an index to that handler, which looks up a pay code, shows a progress
 * dialog and starts the order. IAPListener later calls orderSuccessful or orderfaild, which report
 * 1 or 0 to the native side through nativeChargeCb.
 */
package com.google.miaobao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class miaobao extends Cocos2dxActivity{
	
    static {
        // The static initializer loads the library when the class first loads, before any native
        // method such as nativeChargeCb can be called.
        System.loadLibrary("cocos2dcpp");
    }
    private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	public static Purchase purchase = null;
	private IAPListener mListener;
	private ProgressDialog mProgressDialog;
    public static miaobao instance = null;
    static native void nativeChargeCb(int chargeID);
    
    public void initMM() {
		// 初始化
		mProgressDialog = new ProgressDialog(instance);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		IAPHandler iapHandler = new IAPHandler(instance);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		try {
			// Each SDK call has its own try block, so a failing setAppInfo still lets init run;
			// failures are only printed.
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(instance, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before mystartHandler and initMM, which both read instance.
		instance = this;
		mystartHandler();
		initMM();
	}
    
    
	@Override
	public Cocos2dxGLSurfaceView onCreateView(){
	    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	    	// miaobao should create stencil buffer
	    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	    	
	        return glSurfaceView;
	}
	public void orderSuccessful(){
		doBuyCall(1);
	}
	public void orderfaild(){
		
		doBuyCall(0);
	}
	
	/**
	 * The id becomes msg.what and indexes pay_code_mm, so it must be 0 to 3, and onCreate must
	 * already have created messageHandler.
	 */
	public static void gotobuy(int id){
		Log.i("--tong--","id ="+id);
		sendMessage(id);
	}
	/**
	 * Only 0 for failure and 1 for success reach nativeChargeCb; any other value is ignored.
	 */
	public static void doBuyCall(int chargeID){
		switch (chargeID) {
		case 0:
			Log.i(" jifei=", "jifei=backID0="+0);
			nativeChargeCb(0);
			break;
		case 1:
			Log.i(" jifei=", "jifei="+"backID0="+1);
			nativeChargeCb(1);
			break;
			
		default:
			break;
		}
	}
	public static Handler messageHandler;
	public static void sendMessage(int id){
		Message m = new Message();
		m.what = id;
		messageHandler.sendMessage(m);
	}
	private void mystartHandler() {
		  
		   // The handler is bound to the looper of the thread running onCreate, so orders posted
		   // from any thread run on that thread.
		   messageHandler = new MessageHandler (Looper.myLooper());      
		
		  }
		
		  // Starts an order for the pay code at index msg.what
		  class MessageHandler extends Handler { 
		
		   public MessageHandler(Looper looper) {     
		
		    super(looper);     
		
		   }  
		
		   @Override     
		
		   public void handleMessage (Message msg) {      
		
		    super.handleMessage(msg);
		// For example, gotobuy(2) gives msg.what 2, which orders "YOUR_PAYCODE_03".
		order(instance,pay_code_mm[msg.what],mListener);		     
		
		    switch (msg.what) { 
		    }
		   }  
		
		  }
		  int payid;
		  String[] pay_code_mm={
					"YOUR_PAYCODE_01",
					"YOUR_PAYCODE_02",
					"YOUR_PAYCODE_03",
					"YOUR_PAYCODE_04",
					};
		  public void order(Context context, String pPaycode,
					OnPurchaseListener mListener) {
				// The IAPListener callbacks close this dialog through dismissProgressDialog.
				mProgressDialog.show();
				try {
					purchase.order(context, pPaycode, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		  public void dismissProgressDialog() {
				// Checks for a null dialog and one that is already hidden, because several
				// callbacks may call this.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}

}
