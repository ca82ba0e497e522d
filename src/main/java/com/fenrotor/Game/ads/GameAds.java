/*
 * Builds one bottom-centred banner inside the given layout and adds that layout to the activity at
 * full size. The banner and activity sit in static fields, so the constructor must run before any
 * static call, each of which uses them. Visibility changes are posted with runOnUiThread, so they
 * may be requested from a non-UI thread.
 */
package com.fenrotor.Game.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.diwali.blast.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The banner ad at the bottom of the screen. Its static methods reach the one banner made by the
 * constructor.
 */
public class GameAds {
	/**
	 * Each construction overwrites both fields, so the static methods act on the newest banner.
	 */
	private static Activity mActivity;
	private static AdView mAdView;

	public GameAds(Activity activity, RelativeLayout adsLayout) {
		mActivity = activity;
		mAdView = new AdView(activity);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(activity.getString(R.string.banner_admob_id));

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adsLayout.addView(mAdView, adParams);

		activity.addContentView(adsLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static void loadBannerAd() {
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	public static void displayBannerAds() {
		setBannerVisibility(View.VISIBLE);
	}

	public static void hideBannerAds() {
		setBannerVisibility(View.GONE);
	}

	private static void setBannerVisibility(final int visibility) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(visibility);
			}
		});
	}

	public static AdView getmAdView() {
		return mAdView;
	}
}
