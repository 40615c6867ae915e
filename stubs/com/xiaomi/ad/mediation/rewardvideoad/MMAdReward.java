// Stand-in for the Xiaomi ad mediation SDK's reward (the SDK cannot be had here).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
