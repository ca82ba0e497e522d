/*
 * Hosts the cocos2d-x GL view and connects the native game to Android services. The native side
 * calls static methods here, which reach the live instance through the static mContext cast to
 * AppActivity, and UI work is posted to the UI thread. Answers go back to the game through the
 * native methods, which are always posted to the GL thread. onCreate runs only in the task-root
 * instance: it sets up crash reporting, Firebase analytics, remote config and auth, in-app
 * billing, and banner, interstitial and rewarded ads, then starts Google sign-in. onActivityResult
 * finishes sign-in by building the achievement and leaderboard clients in onConnected, so the
 * static entry points assume onCreate of the root instance has already run.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.diwali.blast.R;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.fenrotor.Game.ads.GameAds;
import com.fenrotor.Game.inappbilling.QuizGameInApp;
import com.fenrotor.Game.inappbilling.utils.IabHelper;
import com.screw.facebook.Facebook;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements RewardedVideoAdListener {
	/**
	 * Set only in onCreate of the root instance. Every static bridge method casts it to
	 * AppActivity and dereferences it, so those methods need onCreate to have run first.
	 */
	public static Context mContext;
	QuizGameInApp inApp;
	/**
	 * Opened in onCreate on the "Cocos2dxPrefsFile" store. displayAdmobInterstitial reads its
	 * impression count from a different file, named by a string resource.
	 */
	SharedPreferences sharedPref;

	/**
	 * Stored by onCreateView so that hideSystemUI can set flags on it. hideSystemUI therefore has
	 * to run after the view exists.
	 */
	private Cocos2dxGLSurfaceView glSurfaceView;
	private static final String TAG = "CandyCrunch";
	static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	/**
	 * Created in onCreate with this activity as its listener, so the rewarded callbacks at the end
	 * of the class receive its events.
	 */
	private RewardedVideoAd mRewardedVideoAd;
	/**
	 * Ad unit passed to every rewarded load made by loadAdmobRewardedVideoAd.
	 */
	private String mRewardAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Set by onConnected and cleared by onDisconnected. The static Games methods below read it
	 * from the instance in mContext.
	 */
	private AchievementsClient mAchievementsClient;
	private LeaderboardsClient mLeaderboardsClient;

	private GoogleSignInClient mGoogleSignInClient;

	private final Object mLock = new Object();

	private boolean mResolvingConnectionFailure = false;

	private boolean mAutoStartSignInFlow = true;
	private boolean mSignInClicked = false;
	/**
	 * Passed with the sign-in intent in startSignInIntent and matched in onActivityResult to
	 * finish sign-in.
	 */
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Used for the leaderboard and achievement screens. onActivityResult has no branch for this
	 * code, so those results go only to super and Facebook.
	 */
	private static final int RC_UNUSED = 5001;

	/**
	 * Built lazily on the first showProgressDialog call and reused after that.
	 */
	private ProgressDialog mProgressDialog;
	private FirebaseAnalytics mFirebaseAnalytics;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;

	private FirebaseAuth mAuth;
	private Firebase mRef;

	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	IabHelper mIABHelper;
	private RelativeLayout mAdsLayout;
	/**
	 * Matched in onActivityResult, together with RESULT_OK, to log the ids of the invitations
	 * sent.
	 */
	private static final int REQUEST_INVITE = 0;

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * Static so that the static notification methods can schedule and cancel alarms. It is set in
	 * onCreate.
	 */
	private static AlarmManager mAlarmManager;

	/**
	 * Starts the view intent from the activity held in mContext, so onCreate of the root instance
	 * must have run first.
	 */
	public static void openURL(String strURL) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
		mContext.startActivity(browserIntent);

	}

	static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	/**
	 * Created in onCreate. displayAdmobInterstitial replaces it with a new instance whenever no ad
	 * is loaded at the time of display.
	 */
	private static InterstitialAd mInterstitialAd;

	// request code of the in-app billing purchase flow
	private static final int RC_IAB_REQUEST = 10001;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super runs before the root check, so even a non-root instance finishes the base activity
		// setup before returning.
		super.onCreate(savedInstanceState);

		// Only the root activity continues with the setup
		if (!isTaskRoot()) {
			return;
		}

		Fabric.with(this, new Crashlytics());

		Log.i(TAG, "oncreate");
		Firebase.setAndroidContext(this);


		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Defaults from the XML resource are what the getFirebase*Value getters return until a
		// fetch has been activated.
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.build();

		mFirebaseRemoteConfig.setConfigSettings(configSettings);
		mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

		mAuth = FirebaseAuth.getInstance();

		// Must come before the calls below that read mContext: the rater, isConnected,
		// checkUserCountry and fetchRemoteConfigValues.
		mContext = this;

		// The static notification methods need this to be set before they are called.
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Log.i(TAG, "onCreated");

		Log.i(TAG, "Before ccandroid info");

		// no screen sleep
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		new CCAndroidInfo(this);

		QuizGameInApp quizGameInApp = new QuizGameInApp(this);
		// The returned helper is kept so that onActivityResult can forward purchase results to it
		// under RC_IAB_REQUEST.
		mIABHelper = quizGameInApp.init();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameAppRater.app_launched(mContext);
			}
		});

		Log.i(TAG, "Before ads called");

		mAdsLayout = new RelativeLayout(this);
		new GameAds(this, mAdsLayout);

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		// The banner is requested only if a network is up at launch. displayAdmobBaner checks
		// connectivity again when it shows the banner.
		if (isConnected(mContext)) {
			GameAds.loadBannerAd();
		}

		mInterstitialAd = new InterstitialAd(mContext);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_admob_id));
		loadAdmobInterstitialAd(mInterstitialAd);

		if (mInterstitialAd != null) {
			// Reloading after a close or a failed load keeps a fresh ad pending.
			// loadAdmobInterstitialAd ignores the call while an ad is already loaded or loading.
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.e(TAG, "onAdClosed() called");
					loadAdmobInterstitialAd(mInterstitialAd);
				}

				@Override
				public void onAdFailedToLoad(final int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.e(TAG, "INTERS_onAdFailedToLoad() called with: errorCode = [" + errorCode + "]");
					loadAdmobInterstitialAd(mInterstitialAd);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.e(TAG, "INTer_onAdLoaded() called");

				}
			});
		}

		// reward video ads

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		// Loads the first rewarded video right away. The closed and failed callbacks each request
		// the next one.
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		loadAdmobRewardedVideoAd();


		/* get package infor */

		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
		}

		// Does nothing itself: SendScreenEntered has an empty body.
		SendScreenEntered("Game Launched");

		Log.i(TAG, "Finished oncreate");
		Facebook.onActivityCreate(this, savedInstanceState);
		Log.i(TAG, "Finished Facebook");

		mRef = new Firebase(getString(R.string.firebase_url));
		// The legacy client is taken offline right after the reference is built, so the reference
		// opens no network connection.
		Firebase.goOffline();
		sharedPref = mContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);

		// Check and print country
		checkUserCountry();
		
		// Games sign-in options. The account this yields is what onConnected turns into the
		// achievement and leaderboard clients.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
		mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

		fetchRemoteConfigValues();

		// The last step of setup. A cached account skips the sign-in screen; otherwise the result
		// arrives in onActivityResult.
		startSignInIntent();
	}

	/**
	 * Called from onCreate and from showLeaderBoard or showAchievements while signed out. With a
	 * cached account it builds the clients at once instead of showing the sign-in activity.
	 */
	private void startSignInIntent() {
		if (isSignedIn()) {
			// already signed in from an earlier session: set up the game clients
			onConnected(GoogleSignIn.getLastSignedInAccount(mContext));
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Intent signInIntent = mGoogleSignInClient.getSignInIntent();
				startActivityForResult(signInIntent, RC_SIGN_IN);

			}
		});

	}

	/**
	 * Skips the request while an ad is loaded or loading, so calls from onCreate and from the
	 * listener never stack up load requests.
	 */
	private void loadAdmobInterstitialAd(final InterstitialAd interstitialAd) {

		if (interstitialAd != null && !interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
			Log.e(TAG, "showAd() loadAdmobInterstitialAd() called with: interstitialAd = [" + interstitialAd + "]");
			AdRequest.Builder adRequest = new AdRequest.Builder();
			interstitialAd.loadAd(adRequest.build());
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Log.i(TAG, "on create Cocos2dxGLSurfaceView");
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		this.glSurfaceView = glSurfaceView;

		// Runs here because the view needed by hideSystemUI has just been stored.
		hideSystemUI();

		return glSurfaceView;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "onWindowFocusChanged");

		super.onWindowFocusChanged(hasFocus);
		// The immersive flags are set again each time the window regains focus.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			hideSystemUI();
		}
	}

	@SuppressLint("NewApi")
	private void hideSystemUI() {
		Log.i(TAG, "hideSystemUI");

		// Set the sticky immersive flag.
		// Set the content to appear under the system bars so that the content
		// doesn't resize when the system bars hide and show.
		glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				// Set the content to appear under the system bars so that the
				// content doesn't resize when the system bars hide and show.
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				// Hide the nav bar and status bar
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN);

		Log.i(TAG, "hideSystemUI DOne");
	}

	/**
	 * Static bridge for native code. The banner is shown only while a network is up, and the call
	 * does nothing when offline.
	 */
	public static void displayAdmobBaner() {
		Log.i(TAG, "displayAdmobBaner");
		if (((AppActivity) mContext).isConnected(mContext)) {
			GameAds.displayBannerAds();
		}
	}

	public static void hideAdmobBaner() {
		if (((AppActivity) mContext).isConnected(mContext)) {
			GameAds.hideBannerAds();
		}
	}

	public static void openWebURL(String refUrl) {
		if (mContext != null) {
			Intent game_websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(refUrl));
			game_websiteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(game_websiteIntent);
		}
	}

	public static boolean isInternetConnected() {
		Log.i(TAG, "isInternetConnected");

		return ((AppActivity) mContext).isConnected(mContext);
	}

	// check user country
	public static void checkUserCountry() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String simCountry;
		String networkCountry;

		String inCountryCode;
		String inDisplayCountry;

		if (tm != null) {
			simCountry = tm.getSimCountryIso();
			networkCountry = tm.getNetworkCountryIso();
			inDisplayCountry = mContext.getResources().getConfiguration().locale.getDisplayCountry();
			inCountryCode = mContext.getResources().getConfiguration().locale.getCountry();
		} else {
			simCountry = "";
			networkCountry = "";
			inDisplayCountry = "";
			inCountryCode = "";
		}
		
		Log.d(simCountry,"Country: "+networkCountry+":"+inDisplayCountry+":"+inCountryCode);
	}

	// firebase remote config values
	public static String getFirebaseStringValue(String key) {
		return ((AppActivity) mContext).mFirebaseRemoteConfig.getString(key);
	}

	/**
	 * Remote config stores numbers as doubles, so the cast truncates toward zero: 2.9 gives 2 and
	 * -1.5 gives -1.
	 */
	public static int getFirebaseIntValue(String key) {
		double value = ((AppActivity) mContext).mFirebaseRemoteConfig.getDouble(key);
		return (int) value;
	}

	public static boolean getFirebaseBoolValue(String key) {
		return ((AppActivity) mContext).mFirebaseRemoteConfig.getBoolean(key);
	}


	// this is to force firebase upadte in background frequently for some values//
	public static void fetchRemoteConfigValues() {

		long cacheExpiration = 3600; //1 hour in seconds.
		// If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
		// retrieve values from the service.
		if (((AppActivity) mContext).mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
			cacheExpiration = 0;
		}

		// cacheExpirationSeconds is set to cacheExpiration here, indicating the next fetch request
		// will use fetch data from the Remote Config service, rather than cached parameter values,
		// if cached parameter values are more than cacheExpiration seconds old.
		((AppActivity) mContext).mFirebaseRemoteConfig.fetch(cacheExpiration)
				.addOnCompleteListener((AppActivity) mContext, new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {
						if (task.isSuccessful()) {
							// After config data is successfully fetched, it must be activated before newly fetched
							// values are returned.
							((AppActivity) mContext).mFirebaseRemoteConfig.activateFetched();
						}
					}
				});

	}

	/**
	 * Does nothing when signed out. When signed in, it submits through the stored client, or
	 * builds a client from the last account if onConnected has not set one.
	 */
	public static void postArcadeScore(final int score) {
		Log.e(TAG, "postArcadeScore: ");
		if (!((AppActivity) mContext).isSignedIn()) {
			return;
		}

		((AppActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (((AppActivity) mContext).mLeaderboardsClient != null) {
					((AppActivity) mContext).mLeaderboardsClient.submitScore(mContext.getString(R.string.leaderboard_highscore), score);

				} else {
					Log.e(TAG, "postArcadeScore null: ");

					Games.getLeaderboardsClient((AppActivity) mContext, GoogleSignIn.getLastSignedInAccount(mContext))
							.submitScore(mContext.getString(R.string.leaderboard_highscore), score);
				}
			}
		});
	}

	/**
	 * Check if player signed in
	 **/
	private boolean isSignedIn() {
		// Only checks for a cached account. It does not confirm that the account is still
		// authorised.
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}


	/**
	 * Runs only when signed in and relies on onConnected having set mAchievementsClient. The
	 * cached-account path in startSignInIntent sets it during onCreate.
	 */
	public static void unlockAchievement(final String achievementID) {
		if (((AppActivity) mContext).isSignedIn()) {
			((AppActivity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((AppActivity) mContext).mAchievementsClient.unlock(achievementID);
				}
			});
		}
	}


	/**
	 * Increments the achievement by the given number of steps, under the same sign-in condition as
	 * unlockAchievement.
	 */
	public static void incrementAchievement(final String achievementID, final int score) {
		if (((AppActivity) mContext).isSignedIn()) {
			((AppActivity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((AppActivity) mContext).mAchievementsClient.increment(achievementID, score);
				}
			});
		}

	}

	/**
	 * When signed in, opens the system leaderboard screen and ignores any failure to get its
	 * intent. When signed out, it only starts sign-in, so the game has to call it again
	 * afterwards.
	 */
	public static void showLeaderBoard() {
		if (((AppActivity) mContext).isSignedIn()) {
			((AppActivity) mContext).mLeaderboardsClient.getAllLeaderboardsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							((AppActivity) mContext).startActivityForResult(intent, RC_UNUSED);
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(@NonNull Exception exception) {
						}
					});
		} else {
			((AppActivity) mContext).startSignInIntent();
		}
	}

	/**
	 * Same flow as showLeaderBoard, for the achievements screen.
	 */
	public static void showAchievements() {
		if (((AppActivity) mContext).isSignedIn()) {
			((AppActivity) mContext).mAchievementsClient.getAchievementsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							((AppActivity) mContext).startActivityForResult(intent, RC_UNUSED);
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(@NonNull Exception e) {
						}
					});


		} else {
			((AppActivity) mContext).startSignInIntent();
		}

	}

	//INTERSTITIAL ADS AS PER MEDEATION
	public static void displayAdmobInterstitial() {
		Log.d("adImpressions", "displayAdmobInterstitial");

		if (((AppActivity) mContext).isConnected(mContext)) {

			((AppActivity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					boolean adLoaded = mInterstitialAd.isLoaded();

					if (mInterstitialAd != null && adLoaded) {

						mInterstitialAd.show();
						Log.e(TAG, "addloaded: ");
					} else {
						// recreate Ad, keeping the listener that reloads it after a close or a failed load
						AdListener adListener = mInterstitialAd.getAdListener();
						mInterstitialAd = new InterstitialAd(mContext);
						mInterstitialAd.setAdListener(adListener);
					
						String prefsFile = mContext.getString(R.string.preference_file_key);
						SharedPreferences sharedPref = mContext.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);

						String adImpressionCountKey = mContext.getString(R.string.interstitial_admob_ad_key);
						// A missing key reads as 1, so the first rebuild takes the odd branch and
						// uses fullscreenId1.
						int adImpressionCount = sharedPref.getInt(adImpressionCountKey, 1);

						// Every even count picks fullscreenId2, and an odd count that is a
						// multiple of 3 picks fullscreenId3. For example, counts 1 through 6 give
						// id1, id2, id3, id2, id1, id2, and 9 gives id3. The last two ids default
						// to the temporary id resource.
						if (adImpressionCount % 8 == 0 || adImpressionCount % 4 == 0 || adImpressionCount % 2 == 0 || adImpressionCount % 6 == 0) {
							Log.d("adImpressions", "0 for :" + adImpressionCount);
							String fullscreenId2 = sharedPref.getString("fullscreenId2", mContext.getString(R.string.interstitial_admob_id_temp));

							mInterstitialAd.setAdUnitId(fullscreenId2);
						} else if (adImpressionCount % 3 == 0) {
							String fullscreenId3 = sharedPref.getString("fullscreenId3", mContext.getString(R.string.interstitial_admob_id_temp));

							mInterstitialAd.setAdUnitId(fullscreenId3);
						} else {
							Log.d("adImpressions", "!0 for :" + adImpressionCount);

							String fullscreenId1 = sharedPref.getString("fullscreenId1", mContext.getString(R.string.interstitial_admob_id));

							mInterstitialAd.setAdUnitId(fullscreenId1);
						}

						// The count advances only on this rebuild path, not when an ad is shown.
						adImpressionCount++;

						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putInt(adImpressionCountKey, adImpressionCount);
						// commit writes to storage synchronously on the UI thread before the load
						// starts.
						editor.commit();

						AdRequest adRequest = new AdRequest.Builder().build();
						mInterstitialAd.loadAd(adRequest);
					}

				}
			});
		}
	}


	/**
	 * Builds the quit dialog on the UI thread. Each button posts its native call to the GL thread.
	 * Dismissing the dialog without pressing a button calls neither quitGame nor resumeGame.
	 */
	public static void backButtonClicked() {
		((AppActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("Quit??");
				builder.setMessage("Do you want to Quit the Game??");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((AppActivity) mContext).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								quitGame();
							}
						});
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((AppActivity) mContext).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								resumeGame();
							}
						});
					}
				});
				builder.show();

			}
		});
	}


	public static void shareOnFacebook() {
	}

	public static void shareOnTwitter() {
	}

	public static void shareOnGooglePlus() {
	}

	/**
	 * Static bridge that passes the purchased product id on to native code.
	 */
	public static void purchaseSucces(String iapID) {
		onPurchaseSuccess(iapID);
	}

	/**
	 * The system back key is ignored. Quitting goes through the dialog in backButtonClicked, which
	 * the native side calls.
	 */
	@Override
	public void onBackPressed() {
	}


	@Override
	protected void onPause() {
		Log.i(TAG, "onPause");

		// The banner and the rewarded ad are paused before super.onPause, and resumed in onResume
		// before super.onResume.
		if (GameAds.getmAdView() != null) {
			GameAds.getmAdView().pause();
		}
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.pause(mContext);
		}

		Facebook.onActivityPause();

		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");

		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.resume(mContext);
		}

		super.onResume();

		Facebook.onActivityResume();

	}

	@Override
	protected void onStart() {
		Log.i(TAG, "onStart");

		super.onStart();
		// showChartboostAd only logs on the UI thread.
		AppActivity.showChartboostAd();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {

		// A non-root instance returns from onCreate before mRewardedVideoAd is created and never
		// becomes mContext, so it frees neither the rewarded ad nor the root's shared banner.
		if (mContext == this && GameAds.getmAdView() != null) {
			GameAds.getmAdView().destroy();
		}
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.destroy(mContext);
		}

		Facebook.onActivityDestroy();

		super.onDestroy();
	}

	/**
	 * Every result goes to super and Facebook first, then is dispatched by request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + intent);

		super.onActivityResult(requestCode, resultCode, intent);

		Facebook.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == RC_IAB_REQUEST) {
			// Only purchase-flow results are handed to the billing helper.
			mIABHelper.handleActivityResult(requestCode, resultCode, intent);
		}

		if (requestCode == RC_SIGN_IN) {
			// The result may be null, for example when no intent came back. The failure branch
			// therefore falls back to fixed text for the dialog message.
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			if (result != null) {
				Log.e(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + result.getStatus() + "]");
			}
			if (result != null && result.isSuccess()) {
				// A successful sign-in builds the game clients. Any other outcome clears them and
				// shows the status message, or the fallback text, in a dialog.
				onConnected(result.getSignInAccount());
			} else {
				onDisconnected();

				String message = result != null ? result.getStatus().getStatusMessage() : "SigIn Failed";
				if (message == null || message.isEmpty()) {
					message = "SigIn Failed";
				}
				new AlertDialog.Builder(this).setMessage(message)
						.setNeutralButton(android.R.string.ok, null).show();
			}
		}

		// Check if the result is from the invite intent
		if (requestCode == REQUEST_INVITE && resultCode == RESULT_OK) {
			String[] ids = AppInviteInvitation.getInvitationIds(resultCode, intent);
			for (String id : ids) {
				Log.d(TAG, "onActivityResult: sent invitation " + id);
			}
		}
	}

	// Called when we are disconnected from the Google Play Games Services
	private void onDisconnected() {
		Log.e(TAG, "onDisconnected()");
		mAchievementsClient = null;
		mLeaderboardsClient = null;
	}

	/**
	 * Both clients are built from the same account. This is the only place that sets them.
	 */
	private void onConnected(GoogleSignInAccount account) {
		Log.d(TAG, "onConnected(): connected to Google APIs");

		mAchievementsClient = Games.getAchievementsClient(this, account);
		mLeaderboardsClient = Games.getLeaderboardsClient(this, account);
	}

	/**
	 * The remote path is extra + string and the local file is dir/extra/string, with folders
	 * created as needed. For example, "a.png", "/files" and "lv" give remote "lva.png" and local
	 * "/files/lv/a.png". The outcome is only logged.
	 */
	public static void downloadFileTo(String string, String dir, String extra) {
		// Create a reference with an initial file path and name
		StorageReference pathReference = FirebaseStorage.getInstance().getReference().child(extra + string);
		File localFile = new File(dir + "/" + extra);
		if (!localFile.exists())
			localFile.mkdirs();
		localFile = new File(localFile, string);
		pathReference.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
				// Local temp file has been created
				Log.d("onSuccess", "onSuccess");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception exception) {
				Log.d("onFailure", "onFailure");
			}
		});
	}


	private void showMessageDialog(String title, String message) {
		AlertDialog ad = new AlertDialog.Builder(this).setTitle(title).setMessage(message).create();
		ad.show();
	}

	/**
	 * Creates the dialog once as indeterminate. Later calls only change its message and show it
	 * again.
	 */
	private void showProgressDialog(String title) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
		}

		mProgressDialog.setMessage(title);
		mProgressDialog.show();
	}

	private void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	/**
	 * The timer is in seconds. 90.5 becomes 90500 ms after now, and the alarm can wake the device.
	 * Request code 0 gives every call the same PendingIntent, so a new call replaces the pending
	 * alarm.
	 */
	public static void fireLocalNotification(final float timer) {
		Log.d(TAG, "Notification in" + String.valueOf(timer));
		Intent intent = new Intent(mContext, LocalNotif.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);

		long triggerTime = (long) (System.currentTimeMillis() + timer * 1000d);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
	}

	public static void fireLocalNotification(final float timer, int days, String message, String title, boolean isDailyChallanage, int requestCode) {
		Log.d(TAG, "Notification in" + String.valueOf(timer));
		Intent intent = new Intent(mContext, LocalNotif.class);

		intent.putExtra("NOTIFICATION_MSG", message);
		intent.putExtra("NOTIFICATION_TITLE", title);
		intent.putExtra("DAYS", days);
		intent.putExtra("IS_DAILY_CHALANGE", isDailyChallanage);

		// requestCode identifies the alarm. Extras do not count toward intent equality, so a
		// second call with the same code targets the same alarm. cancelLocalNotification uses the
		// same code.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

		long triggerTime = (long) (System.currentTimeMillis() + timer * 1000d);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
	}

	/**
	 * Rebuilds a PendingIntent equal to the scheduled one using the same request code. It then
	 * cancels both that PendingIntent and its alarm.
	 */
	public static void cancelLocalNotification(int id) {
		Intent intent = new Intent(mContext, LocalNotif.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_ONE_SHOT);
		pendingIntent.cancel();
		mAlarmManager.cancel(pendingIntent);
	}


	public static void showChartboostAd() {
		((AppActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "showAd");
			}
		});
	}

	public static void SendEventFired(String s) {
	}

	/**
	 * value must be a JSON object. Each top-level value is stored as a string, so {"level":3}
	 * becomes level="3". Text that fails to parse still logs the event, with an empty bundle.
	 */
	public static void SendEventFiredForFirebase(String screenName, String value) {
		Log.d("firebase", "screenname " + screenName);

		Bundle bundle = new Bundle();
		try {
			HashMap<String, Object> params = jsonToMap(value);

			for (Map.Entry<String, Object> entry : params.entrySet()) {
				bundle.putString(entry.getKey(), entry.getValue().toString());
			}
		} catch (JSONException e) {
		}

		SendEventFired(screenName);
		((AppActivity) mContext).mFirebaseAnalytics.logEvent(screenName, bundle);
	}

	public static void SetUserPropertyForFirebase(String propertyName, String propertyValue) {
		((AppActivity) mContext).mFirebaseAnalytics.setUserProperty(propertyName, propertyValue);
	}

	/**
	 * Copies only the top-level keys. Nested objects and arrays stay as JSONObject or JSONArray
	 * values. Text that is not a JSON object throws JSONException.
	 */
	public static HashMap<String, Object> jsonToMap(String t) throws JSONException {

		HashMap<String, Object> map = new HashMap<String, Object>();
		JSONObject jObject = new JSONObject(t);
		Iterator<String> keys = jObject.keys();

		while (keys.hasNext()) {
			String key = keys.next();
			Object value = jObject.get(key);

			map.put(key, value);

		}

		return map;
	}

	public static void SendEventFiredForDevice(String s) {
		Log.d("analytics", "screenname " + s);
	}

	public static void SendScreenEntered(String s) {
	}

	/**
	 * Returns true only if there is an active network and it reports itself as connected.
	 */
	public boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * The locale's country code, which can be an empty string when the locale sets no country.
	 */
	public static String getCurrentCountry() {
		return mContext.getResources().getConfiguration().locale.getCountry();
	}


	/**
	 * Opens the invite screen with texts from resources. The result comes back under
	 * REQUEST_INVITE.
	 */
	public static void loadFirebaseInvite() {
		((AppActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new AppInviteInvitation.IntentBuilder(mContext.getString(R.string.invitation_title))
						.setMessage(mContext.getString(R.string.invitation_message))
						.setDeepLink(Uri.parse(mContext.getString(R.string.invitation_deep_link)))
						.setCustomImage(Uri.parse(mContext.getString(R.string.invitation_custom_image)))
						.setCallToActionText(mContext.getString(R.string.invitation_cta))
						.build();
				((AppActivity) mContext).startActivityForResult(intent, REQUEST_INVITE);
			}
		});

	}

	/**
	 * Requests a load only when no video is loaded. It is called from onCreate and after each
	 * close or failed load.
	 */
	private void loadAdmobRewardedVideoAd() {
		if (!mRewardedVideoAd.isLoaded()) {
			Log.e(TAG, "loadAdmobRewardedVideoAd() called AdId : " + mRewardAdUnitId);
			mRewardedVideoAd.loadAd(mRewardAdUnitId, new AdRequest.Builder().build());
		}
	}

	/**
	 * Shows the video if one is loaded. Otherwise it requests a load, shows a toast and tells
	 * native code that no ad is ready, so the game has to try again later.
	 */
	public static void loadRewardedAd() {

		((AppActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (((AppActivity) mContext).mRewardedVideoAd != null && ((AppActivity) mContext).mRewardedVideoAd.isLoaded()) {
					((AppActivity) mContext).mRewardedVideoAd.show();

				} else {
					((AppActivity) mContext).loadAdmobRewardedVideoAd();
					Toast.makeText(mContext, "No videos available.", Toast.LENGTH_SHORT).show();

					((AppActivity) mContext).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							onAdColonyAdNotReady();
						}
					});
				}
			}
		});


	}

	/**
	 * These are implemented in the game's native library. This class always calls them from the GL
	 * thread.
	 */
	public static native void resumeGame();

	public static native void quitGame();

	public static native void onPurchaseSuccess(String productID);

	public static native void onAdColonyAdStatus(boolean isPlay);

	public static native void onAdColonyAdNotReady();

	public static native void onAdColonyAdFinished();

	public static void displayAdColonyVideo() {


	}

	/**
	 * Grants the reward by calling onAdColonyAdFinished on the GL thread. The not-ready call from
	 * onRewardedVideoAdClosed is posted separately.
	 */
	@Override
	public void onRewarded(RewardItem rewardItem) {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				AppActivity.onAdColonyAdFinished();

			}
		});
	}

	/**
	 * Leaving the app through the ad is reported to native code as no ad ready.
	 */
	@Override
	public void onRewardedVideoAdLeftApplication() {
		((AppActivity) mContext).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onAdColonyAdNotReady();
			}
		});
	}

	/**
	 * Requests the next video before telling native code that no ad is ready. This runs whether or
	 * not a reward was earned.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		loadAdmobRewardedVideoAd();
		((AppActivity) mContext).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onAdColonyAdNotReady();
			}
		});
	}

	/**
	 * A failed load schedules another load and reports no ad ready to native code.
	 */
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		loadAdmobRewardedVideoAd();
		((AppActivity) mContext).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onAdColonyAdNotReady();
			}
		});
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		Log.d(TAG, "onRewardedVideoAdLoaded() called");
	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoCompleted() {

	}



}
