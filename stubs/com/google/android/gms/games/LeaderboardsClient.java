/*
 * Stand-in for Play Games' leaderboards client (a sign-in service that no registry here serves):
 * each submission succeeds, and bestScores keeps each board's highest score; the all-leaderboards
 * screen's Intent names it by an action of this stand-in's own.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LeaderboardsClient {
    public static final String SHOW_ALL_LEADERBOARDS = "stubs.games.SHOW_ALL_LEADERBOARDS";
    public static final Map<String, Long> bestScores = new LinkedHashMap<>();

    public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
        return Tasks.forResult(null);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(SHOW_ALL_LEADERBOARDS));
    }
}
