/*
 * Stand-in for the Play Games SDK's start-up (Play Games is a sign-in service that no registry
 * here serves). Initialising starts a fresh session for the application: signed out, with nothing
 * unlocked and no score kept.
 */
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {}

    public static void initialize(Context context) {
        GamesSignInClient.signedIn = false;
        AchievementsClient.unlocked.clear();
        LeaderboardsClient.bestScores.clear();
    }
}
