/*
 * Connects the Cocos2d-x game to Firebase Realtime Database. Static entry points, called by the
 * game, write player records: purchases, level results, score totals, level high scores, contest
 * entries and messaging tokens. Other entry points read leaderboards, the player's own totals and
 * global settings back. Each entry point gets the lazily built singleton and calls a private
 * getter, which stores a child DatabaseReference in a field for that purpose and returns the
 * singleton; the chained instance method then uses that field, so the getter must run first. Reads
 * finish asynchronously and hand JSON strings to native methods on the GL thread. Most records are
 * keyed by the uid of the user's second provider entry, but purchases and user data use the
 * Firebase uid.
 */
package com.fenrotor.Game.Firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.fenrotor.Game.Firebase.Model.Contest;
import com.fenrotor.Game.Firebase.Model.Level;
import com.fenrotor.Game.Firebase.Model.LevelScore;
import com.fenrotor.Game.Firebase.Model.Purchase;
import com.fenrotor.Game.Firebase.Model.Scores;
import com.fenrotor.Game.Firebase.Model.Settings;
import com.fenrotor.Game.Firebase.Model.UserData;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;

public class FirebaseDatabaseService {

    private static   final String TAG = "FirebaseDatabase";
    /**
     * Created on the first getInstance call and kept for the rest of the process, even after
     * cleanUp.
     */
    private static FirebaseDatabaseService instance; //singleton class with extra job
    /**
     * Root reference of the default database. getInstance sets it and cleanUp nulls it. Most
     * getters call child on it without a null check.
     */
    DatabaseReference mDatabase = null;
    /**
     * The native methods below are implemented on the game side. Each takes a string and is called
     * only from Runnables posted with runOnGLThread.
     */
    public static  native  void getTopListScores(String s);
    public static  native  void getMyTopListScore(String s);
    public static  native  void getFacebookIdScores(String s);
    public static  native  void getScoreTableData(String jsonObject);
    public static native void sendGlobalValuesToGame(String s, String s1);
    /**
     * Same preferences file as the game's own stored values, so the contestId written here can be
     * read both by native code and by writeContest.
     */
    public SharedPreferences sharedPref;

    /**
     * Each reference field below is set by one getter and read by the method chained after it,
     * then set back to null. Two overlapping requests of the same kind share one field, so the
     * later getter call replaces the reference that the earlier request will use.
     */
    private DatabaseReference mUserInfoTable;
    private DatabaseReference mLevelTable;

    private DatabaseReference mScoreTable;

    private DatabaseReference mLevelHighScoreTable;
    private DatabaseReference mContestTable;
    private DatabaseReference mContestTableName;
    private DatabaseReference mLevelHighScoreForUId;
    private DatabaseReference mMyScoreTable;
    private DatabaseReference mUserInfoForContest;

    private DatabaseReference mPurchaseTable;
    private DatabaseReference mTimer;
    private DatabaseReference mGlobalSettingTable;


    /**
     * Passed to every keepSynced call, so none of these paths is kept synced in the local cache.
     */
    private final boolean SYNC_ENABLE = false;


    public FirebaseDatabaseService(){

    }
    /**
     * Builds the singleton lazily and without synchronization. AppActivity.mContext must already
     * be set before the first call, because the preferences are opened from it.
     */
    public static FirebaseDatabaseService getInstance(){
        if(instance==null){
            instance = new FirebaseDatabaseService(); //singleton class with extra job
            instance.sharedPref =  AppActivity.mContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            instance.mDatabase = FirebaseDatabase.getInstance().getReference();
        }
           return  instance; //singleton class with extra job
    }

    /**
     * True when FirebaseAuth has a signed-in user. Every write and per-user read below makes the
     * same check itself.
     */
    static boolean isUserLoggedInFirebase(){
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        return currentUser!=null ;
    }
    /**
     * Writes the server timestamp to the "timer" node. Through its listener, this stores the
     * current contestId in the preferences.
     */
    static  void callTimeCheck() {
        FirebaseDatabaseService.getInstance().getTimerTable("timer").callServerTime();
    }

    /**
     * Unlike the other getters, this one tolerates a null root by skipping the assignment, which
     * leaves mTimer as it was.
     */
    private FirebaseDatabaseService getTimerTable(String tableName){
        if(mDatabase==null)
        {
            return instance;
        }
        mTimer = mDatabase.child(tableName);
        mTimer.keepSynced(SYNC_ENABLE);
        return instance;
    }
    /**
     * Does nothing when no user is signed in. The listener is attached before the write, so the
     * timestamp the write stores shows up as a change of the node.
     */
    void callServerTime() {
        Log.d(TAG,"call server time ");

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if(currentUser!=null){
            // This is a persistent listener, unlike the single-value reads below, so it has to
            // remove itself after the first usable value, from the reference it was added to.
            final DatabaseReference timer = mTimer;
            mTimer.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A null value leaves the listener attached, and it waits for the next change.
                    if( dataSnapshot.getValue()==null){
                        Log.d("NUll", "NUll");
                        return ;
                    }

                    // The node holds epoch milliseconds, which the database returns as a Long.
                    Long serverTime = (Long) dataSnapshot.getValue();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(serverTime);
                    System.out.println(serverTime);
                    System.out.println(c.getTime());
                    int year = c.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based. Day and month are padded to two digits, so
                    // day 1 with month index 11 and day 11 with month index 1 stay apart.
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DATE);
                    Log.d(TAG,"call server time ");
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Example: day 5 with month index 2 gives "Contest0502" followed by the
                    // four-digit year. That key names the contest node used by contest writes and
                    // reads. commit writes synchronously, so the value is in the file when this
                    // callback returns.
                    editor.putString("contestId",String.format(Locale.US, "Contest%02d%02d%d", day, month, year));
                    editor.commit();  // don't forget to commit !
                    timer.removeEventListener(this);
                    mTimer=null;

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    timer.removeEventListener(this);
                    mTimer=null;

                }
            });
            mTimer.setValue(ServerValue.TIMESTAMP);
        }
    }

    /**
     * Entry point for the game. On API levels below 14 (Ice Cream Sandwich) this entry point, like
     * the other guarded ones, returns without touching the database.
     */
    static void callInsertPurchaseTable(String contentId , boolean willSubscribed , String purchaseId){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return  ;

        }
        getInstance().getPurchaseTable("purchase").writePurchases(contentId, willSubscribed,purchaseId);
    }
    /**
     * Returns the singleton so the write can be chained, and needs a non-null root.
     */
    private FirebaseDatabaseService getPurchaseTable(String tableName){
        mPurchaseTable = mDatabase.child(tableName);
        mPurchaseTable.keepSynced(SYNC_ENABLE);
        return instance;
    }
    /**
     * Merges the Purchase map into purchase/<Firebase uid>, so each user has one node holding the
     * latest purchase fields. It then sets that node's priority to purchaseId. The buyer id stored
     * inside comes from getProviderData().get(1), which needs the user to have at least two
     * provider entries.
     */
    void writePurchases(String contentId , boolean willSubscribed , String purchaseId){

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if(currentUser!=null){
            Purchase newPurchase = new Purchase(currentUser.getProviderData().get(1).getUid(),contentId,willSubscribed,purchaseId);
            Map<String, Object> item = newPurchase.toMap();
            Log.d(TAG,"write purchase");


            mPurchaseTable.child(currentUser.getUid()).updateChildren(item);
            mPurchaseTable.child(currentUser.getUid()).setPriority(purchaseId);

        }
        // Cleared whether or not anyone was signed in, so each write needs its getter called again
        // first.
        mPurchaseTable=null;

    }

    static void callInsertLevelTable(int levelSector , String levelName,String levelId, boolean levelPassed, int score , String levelTime,int completePercent){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return  ;

        }
        getInstance().getLevelTable("level").writeLevels(levelSector,levelName,levelId,levelPassed,score,levelTime,completePercent);
    }
    private FirebaseDatabaseService getLevelTable(String tableName){
        mLevelTable = mDatabase.child(tableName);
        mLevelTable.keepSynced(SYNC_ENABLE);
        return instance;
    }
    /**
     * Appends a new child under level/<provider uid> with push. Every call therefore adds a
     * separate record with a generated, time-ordered key and leaves earlier records in place.
     */
    void writeLevels(int levelSector , String levelName,String levelId, boolean levelPassed, int score , String levelTime,int completePercent){

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        Log.d(TAG,"writeLevels" );
        if(currentUser!=null){
            Level newLevel = new Level(currentUser.getProviderData().get(1).getUid(),levelSector,levelName,levelId,levelPassed,score,levelTime,completePercent);
            Map<String, Object> item = newLevel.toMap();
            // getProviderData().get(1) supplies both the uid stored in the record and the path
            // key.
            mLevelTable.child(currentUser.getProviderData().get(1).getUid()).push().setValue(item);
            mLevelTable.child(currentUser.getProviderData().get(1).getUid()).orderByChild(levelId);

        }
        mLevelTable=null;

    }


    static void callInsertScoreTable(int points , int coins,int gems,int totalWins,int totalLoss,int totalDraws,int winsInARow){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return  ;

        }
        getInstance().getScoreTable("score").writeScores(points,coins,gems,totalWins,totalLoss,totalDraws,winsInARow);
    }
    private FirebaseDatabaseService getScoreTable(String tableName){
        mScoreTable = mDatabase.child(tableName);
        mScoreTable.keepSynced(SYNC_ENABLE);
        return instance;
    }
    /**
     * Merges the totals into score/<provider uid>. Fields in the map overwrite the stored ones,
     * and any other stored fields are kept. This is the node that getUserScoreTable reads back.
     */
    void writeScores(int points , int coins,int gems,int totalWins,int totalLoss,int totalDraws,int winsInARow){

        Log.d(TAG,"writeScores" );
        Log.d("writeScores",""+points);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if(currentUser!=null){
            Scores newScore= new Scores(points,coins , gems , totalWins,totalLoss,totalDraws,winsInARow);
            Log.d("writeScores",""+newScore.toString());
            Map<String, Object> item = newScore.toMap();
            mScoreTable.child(currentUser.getProviderData().get(1).getUid()).updateChildren(item);

        }
        mScoreTable=null;

    }

    static void callInsertLevelHighScoreTable(int levelId, int score, int stars){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return  ;

        }
        getInstance().getHighScoreTable("levelhighscore").writeLevelHighScores(levelId,score,stars);
    }
    private FirebaseDatabaseService getHighScoreTable(String tableName){
        mLevelHighScoreTable = mDatabase.child(tableName);
        mLevelHighScoreTable.keepSynced(SYNC_ENABLE);
        return instance;
    }
    /**
     * Stores one record per level at levelhighscore/<provider uid>/<levelId>, merged with
     * updateChildren. The int id becomes the key through string concatenation: level 7 gives the
     * child "7". getFriendLevelScores reads a whole levelhighscore/<id> subtree back.
     */
    void writeLevelHighScores(int levelId, int score, int stars){

        Log.d(TAG,"writeLevelHighScores" );
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if(currentUser!=null){
            LevelScore newScore= new LevelScore(currentUser.getProviderData().get(1).getUid(),levelId,score,stars);
            Map<String, Object> item = newScore.toMap();
            mLevelHighScoreTable.child(currentUser.getProviderData().get(1).getUid()).child(""+levelId).updateChildren(item);

        }
        mLevelHighScoreTable=null;

    }

    static void callInsertContest(String cid, int score, int wins,int iniLevel){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return  ;

        }
        getInstance().getContestTable("contests").writeContest(cid,score,wins,iniLevel);
    }
    private FirebaseDatabaseService getContestTable(String tableName){
        mContestTable = mDatabase.child(tableName);
        mContestTable.keepSynced(SYNC_ENABLE);
        return  instance;
    }
    /**
     * Writes the entry under contests/<cid>/<provider uid>, where topScoresFromLeaderboard reads
     * it. The contest id stored inside the record is the saved contestId preference, falling back
     * to cid only when none was saved. The node's priority is set to the score.
     */
    void writeContest(String cid, int score, int wins,int iniLevel){

        Log.d(TAG,"writeContest" );
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if(currentUser!=null){
            Contest newContest= new Contest(currentUser.getProviderData().get(1).getUid(),currentUser.getDisplayName(),sharedPref.getString("contestId",cid),score,wins,iniLevel);
            Map<String, Object> item = newContest.toMap();
            mContestTable.child(cid).child(currentUser.getProviderData().get(1).getUid()).updateChildren(item);
            mContestTable.child(cid).child(currentUser.getProviderData().get(1).getUid()).setPriority(score);

        }
        mContestTable=null;
    }

    /**
     * Not guarded by the API level check, and writes nothing unless a user is signed in.
     */
    public static void callInsertFirebaseToken(String token){
        Log.d(TAG, "callInsertFirebaseToken");
        getInstance().getUserDataTable("userdata").writeUserData(token);
    }
    private FirebaseDatabaseService getUserDataTable(String tableName){
        mUserInfoTable = mDatabase.child(tableName);
        mUserInfoTable.keepSynced(SYNC_ENABLE);
        return  instance;
    }
    /**
     * Merges the token, the provider uid and the display name into userdata/<Firebase uid>.
     */
    void writeUserData(String firebaseToken ){
        Log.d(TAG,"writeUserData");
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            Log.d("******", "writeUserData: "+currentUser.getProviderData().get(1).getUid() + currentUser.getDisplayName());
            UserData userData = new UserData(firebaseToken,currentUser.getProviderData().get(1).getUid(),currentUser.getDisplayName());
            Map<String, Object> userDataMap = userData.toMap();

            mUserInfoTable.child(currentUser.getUid()).updateChildren(userDataMap);
        }
        mUserInfoTable = null;
    }
    /**
     * count is the number of entries to fetch. If no contestId has been stored yet, a contest
     * request reads the same "globalContestID" node as a global one.
     */
    static void topScoresFromLeaderboard(int count,boolean isContest){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return  ;

        }

        // Returns quietly after cleanUp, so no listener is added.
        if(getInstance().mDatabase==null){
            return ;
        }
        // With isContest false, or with no contestId saved yet, the path is
        // contests/globalContestID.
        String tableName =  isContest ? getInstance().sharedPref.getString("contestId", "globalContestID") : "globalContestID";
        getInstance().getContestForTable("contests",tableName).getTopScores(count);
    }
    private FirebaseDatabaseService getContestForTable(String tableName,String cid){
        mContestTableName = mDatabase.child(tableName+"/"+cid);
        mContestTableName.keepSynced(SYNC_ENABLE);
        return instance;
    }
    void getTopScores(int count) {
        Log.d(TAG,"getTopScores listener");

        // limitToLast on an orderByChild("points") query returns the count highest entries, and
        // the children arrive in ascending points order. The array therefore ends with the top
        // score. count must be positive for the query to be built.
        mContestTableName.orderByChild("points").limitToLast(count).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "getTopScores");
                // An empty contest node returns early without calling the game. The game gets no
                // reply, and mContestTableName stays set until the next getter call overwrites it.
                if( dataSnapshot.getValue()==null){
                    Log.d("NUll", "NUll");
                    return ;
                }
                Log.d("*****", dataSnapshot.getValue().toString());


                // The field is cleared before the results are converted. The listener was added
                // for a single value, so it fires only once in any case.
                if(mContestTableName!=null) {
                    mContestTableName.removeEventListener(this);
                }

                mContestTableName=null;

                // Each child is mapped to a Contest and its getJson output is appended, keeping
                // the query's ascending order.
                final JSONArray topScore= new JSONArray();
                for(DataSnapshot oneItem: dataSnapshot.getChildren()){
                    Contest con = oneItem.getValue(Contest.class);
                    topScore.put(con.getJson());
                }

                ((AppActivity) AppActivity.mContext).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the GL thread, so the native callback executes on the game's own
                        // thread rather than the Firebase callback thread.
                        FirebaseDatabaseService.getTopListScores(topScore.toString());
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read, such as one refused by database rules, clears the field and
                // sends nothing to the game.
                if(mContestTableName!=null) {
                    mContestTableName.removeEventListener(this);
                }

                mContestTableName=null;

            }
        });
    }
    /**
     * Always reads the signed-in user's global contest entry, contests/globalContestID/<provider
     * uid>, not the dated contest.
     */
    static void myTopScoreFromLeaderboard(){
        Log.d(TAG, "myTopScoreFromLeaderboard");
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return  ;

        }
        Log.d(TAG, "myTopScoreFromLeaderboard");
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            getInstance().getUserInfoForContest("contests/globalContestID/"+currentUser.getProviderData().get(1).getUid()).getMyTopScore();
       }
    }
    private FirebaseDatabaseService getUserInfoForContest(String path ){
        mUserInfoForContest = mDatabase.child(path);
        mUserInfoForContest.keepSynced(SYNC_ENABLE);
        return instance;
    }

    void getMyTopScore() {
        Log.d(TAG,"getMyTopScore listener");

        mUserInfoForContest.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.d(TAG, "getMyTopScore");
                        // A user with no global contest entry gets no reply on the game side.
                        if( dataSnapshot.getValue()==null){
                            Log.d("NUll", "NUll");
                            return ;
                        }
                        Log.d("*****", dataSnapshot.getValue().toString());

                        final Contest con = dataSnapshot.getValue(Contest.class);

                        if(mUserInfoForContest!=null) {
                            mUserInfoForContest.removeEventListener(this);
                        }

                        mUserInfoForContest=null;

                        ((AppActivity) AppActivity.mContext).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sends Contest.toString() to the native side, not getJson, so the
                                // string format is whatever Contest defines there.
                                FirebaseDatabaseService.getMyTopListScore(con.toString());
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        if(mUserInfoForContest!=null) {
                            mUserInfoForContest.removeEventListener(this);
                        }

                        mUserInfoForContest=null;

                    }
                });
    }
    /**
     * Reads every level record stored under levelhighscore for the user whose key is id.
     */
    static void topScoresFromLevelFriends(String id, int score ){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return  ;

        }
        Log.d("*******", "topScoresFromLevelFriends push");

        getInstance().getLevelHighScoreForFbId("levelhighscore/"+ id).getFriendLevelScores();

    }
    private FirebaseDatabaseService getLevelHighScoreForFbId(String tableName){
        mLevelHighScoreForUId = mDatabase.child(tableName);
        mLevelHighScoreForUId.keepSynced(SYNC_ENABLE);
        return instance;
    }


    void getFriendLevelScores() {
        Log.i(TAG,"getFriendLevelScores add listener");
        mLevelHighScoreForUId.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.i(TAG,"getFriendLevelScores");
                        // A user with no stored levels produces no callback to the game.
                        if( dataSnapshot.getValue()==null){
                            Log.d("topScoresFriends", "topScoresFromLevelFriends NUll");
                            return ;
                        }

                        Log.d("*****", dataSnapshot.getValue().toString());


                        if(mLevelHighScoreForUId!=null) {
                            mLevelHighScoreForUId.removeEventListener(this);
                        }

                        mLevelHighScoreForUId=null;

                        final JSONArray topScore= new JSONArray();
                        // One LevelScore per level key, taken in the snapshot's key order.
                        for(DataSnapshot oneItem: dataSnapshot.getChildren()){
                            LevelScore levelFriend = oneItem.getValue(LevelScore.class);
                            topScore.put(levelFriend.getJson());
                        }
                        ((AppActivity) AppActivity.mContext).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                FirebaseDatabaseService.getFacebookIdScores(topScore.toString());
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        if(mLevelHighScoreForUId!=null) {
                            mLevelHighScoreForUId.removeEventListener(this);
                        }

                        mLevelHighScoreForUId=null;

                    }
                });
    }
    /**
     * Reads score/<provider uid> once and hands its Scores JSON to the game. Does nothing when no
     * user is signed in or after cleanUp.
     */
    static void getDataFromScoreTable() {
        Log.d(TAG, "topScoresFromLevelFriends push");
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;

        }

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            if (getInstance().mDatabase == null) {
                return;
            }
            getInstance().getScoreTableForUser("score/" + currentUser.getProviderData().get(1).getUid()).getUserScoreTable();
        }
    }
        private FirebaseDatabaseService getScoreTableForUser(String tableName){
            mMyScoreTable = mDatabase.child(tableName);
            mMyScoreTable.keepSynced(SYNC_ENABLE);
            return instance;
        }

        void getUserScoreTable() {
            Log.i(TAG,"getUserScoreTable add listener");
            mMyScoreTable.addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Log.i(TAG,"getUserScoreTable");
                            if( dataSnapshot.getValue()==null){
                                Log.d("getDataFromScoreTable", "getDataFromScoreTable NUll");
                                return ;
                            }
                            Log.d("*****", dataSnapshot.getValue().toString());

                            if(mMyScoreTable!=null) {
                                mMyScoreTable.removeEventListener(this);
                            }

                            mMyScoreTable=null;

                            // Mapped through Scores, so only the fields that class maps reach the
                            // game.
                            final Scores scores =  dataSnapshot.getValue(Scores.class);

                            ((AppActivity) AppActivity.mContext).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The timing logs measure how long the native call takes on
                                    // the GL thread.
                                    long start = System.currentTimeMillis();
                                    Log.i(TAG, "addListenerForSingleValueEvent " + start);
                                    Log.d("getDataFromScoreTable", scores.getJson().toString());
                                    FirebaseDatabaseService.getScoreTableData(scores.getJson().toString());
                                    Log.i(TAG, "addListenerForSingleValueEvent end" + (System.currentTimeMillis() - start) );
                                }
                            });
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            if(mMyScoreTable!=null) {
                                mMyScoreTable.removeEventListener(this);
                            }

                            mMyScoreTable=null;
                        }
                    });

        }

   /**
    * Starts two independent requests, the settings read and the server-time write, and their
    * callbacks may finish in either order. Not guarded by the API level check.
    */
   static void getGlobalValues(){
        getInstance().getTable("CRGlobalSetting").getAllSettingValues();
        callTimeCheck();
   }

    private FirebaseDatabaseService getTable(String tableName){
        mGlobalSettingTable = mDatabase.child(tableName);
        mGlobalSettingTable.keepSynced(SYNC_ENABLE);
        return  instance;
    }
        /**
         * Reads CRGlobalSetting once, maps it through Settings, and passes its JSON to the game.
         * An empty node sends nothing.
         */
        void getAllSettingValues() {
            mGlobalSettingTable.addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Log.i(TAG, "getAllSettingValues");
                            // The field is left set when the node is empty and is only replaced by
                            // the next getTable call.
                            if (dataSnapshot.getValue() == null) {
                                Log.d("NUll", "NUll");
                                return;
                            }
                            if (mGlobalSettingTable != null) {
                                mGlobalSettingTable.removeEventListener(this);
                            }
                            mGlobalSettingTable = null;
                            Log.d("*****", dataSnapshot.getValue().toString());
                            final Settings setting = dataSnapshot.getValue(Settings.class);
                            ((AppActivity) AppActivity.mContext).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    long start = System.currentTimeMillis();
                                    Log.i(TAG, "global setting" + start);
                                    // Android's org.json escapes "/" as "\/" in toString, so
                                    // replace restores plain slashes: "a\/b" becomes "a/b". The
                                    // same string is passed as both arguments.
                                    FirebaseDatabaseService.sendGlobalValuesToGame(setting.getJson().toString().replace("\\/","/"), setting.getJson().toString().replace("\\/","/"));
                                    Log.i(TAG, "global setting end " + (System.currentTimeMillis() - start) );
                                }
                            });
                        }


                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            if (mGlobalSettingTable != null) {
                                mGlobalSettingTable.removeEventListener(this);
                            }

                            mGlobalSettingTable = null;
                        }
                    }
            );
        }

    /**
     * Drops only the root reference. The singleton and its preferences stay, and getInstance will
     * not rebuild the root. Afterwards topScoresFromLeaderboard, getDataFromScoreTable and
     * getTimerTable skip their work, while the other getters need a root and must not be reached.
     */
    public void cleanUp(){
        mDatabase=null;
    }

}
