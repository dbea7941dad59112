/*
 * Shows message 10000's String payload as a long toast; other message codes are ignored.
 */
package com.google.miaobao;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

// Shows the billing init result (message 10000 from IAPListener) to the player
public class IAPHandler extends Handler {
	private Activity context;

	public IAPHandler(Activity context) {
		// Main looper, so toasts posted from any thread run on the UI thread.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10000) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
