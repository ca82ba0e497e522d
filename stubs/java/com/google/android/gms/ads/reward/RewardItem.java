// Stand-in for the Mobile Ads SDK: a reward (nothing is read from it).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
