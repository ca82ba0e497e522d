package com.fenrotor.Game.inappbilling;

import android.util.Log;

import com.fenrotor.Game.inappbilling.utils.IabHelper;

import org.cocos2dx.cpp.AppActivity;

/**
 * Sets up in-app billing for the activity. A purchase that IabHelper reports as done reaches
 * AppActivity.purchaseSucces with its product id.
 */
public class QuizGameInApp {
	private static final String TAG = "QuizGameInApp";
	private final AppActivity mActivity;

	public QuizGameInApp(AppActivity activity) {
		mActivity = activity;
	}

	public IabHelper init() {
		IabHelper helper = new IabHelper(mActivity, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(boolean success, String sku) {
				Log.d(TAG, "Purchase finished: " + success + ", " + sku);
				if (success) {
					AppActivity.purchaseSucces(sku);
				}
			}
		});
		helper.startSetup();
		return helper;
	}
}
