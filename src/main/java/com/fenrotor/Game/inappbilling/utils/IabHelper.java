/*
 * Checks that the store's billing service can be resolved, binds to it, and keeps a flag that
 * handleActivityResult needs before any purchase can succeed. startSetup must run first; when the
 * service can't be resolved it logs and returns without binding, so the flag stays false and every
 * result is a failure. Each result, success or failure, goes to the one listener given at
 * construction.
 */
package com.fenrotor.Game.inappbilling.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the Play Store's billing service and reads the results of its purchase flow. Until the
 * service is bound, every purchase result is reported as failed.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(boolean success, String sku);
	}

	private final Context mContext;
	private final OnIabPurchaseFinishedListener mPurchaseListener;
	/**
	 * True only between onServiceConnected and onServiceDisconnected; the binder itself is not
	 * kept.
	 */
	private boolean mSetupDone = false;

	public IabHelper(Context context, OnIabPurchaseFinishedListener purchaseListener) {
		mContext = context;
		mPurchaseListener = purchaseListener;
	}

	public void startSetup() {
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// An empty list means no installed app offers the service, so a bind would have nothing to
		// reach.
		if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
			Log.e(TAG, "Billing service unavailable on device.");
			return;
		}
		mContext.bindService(serviceIntent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.d(TAG, "Billing service connected.");
				mSetupDone = true;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.d(TAG, "Billing service disconnected.");
				mSetupDone = false;
			}
		}, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Reports success, with the purchased product id, only when set up, RESULT_OK and response
	 * code 0 with purchase data; anything else is a failure.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		String sku = null;
		// RESPONSE_CODE defaults to 0 when absent, so data carrying purchase data but no code
		// still passes.
		if (mSetupDone && resultCode == Activity.RESULT_OK && data != null
				&& data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK) == BILLING_RESPONSE_RESULT_OK
				&& data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA) != null) {
			try {
				// getString throws on a missing productId just as on bad JSON, and both leave sku
				// null, which is reported as a failure.
				sku = new JSONObject(data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA)).getString("productId");
			} catch (JSONException e) {
				Log.e(TAG, "Failed to parse purchase data.", e);
			}
		}
		Log.d(TAG, "Purchase result " + resultCode + ": " + (sku != null ? sku : "failed"));
		mPurchaseListener.onIabPurchaseFinished(sku != null, sku);
		// Returns true for any request code, so the caller learns nothing from the value.
		return true;
	}
}
