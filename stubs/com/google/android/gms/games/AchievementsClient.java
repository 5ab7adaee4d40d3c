/*
 * Stand-in for Play Games' achievements client (a sign-in service that no registry here serves):
 * each unlock succeeds and is kept in unlocked, in the order of the first unlock; the screen's
 * Intent names it by an action of this stand-in's own.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AchievementsClient {
    public static final String SHOW_ACHIEVEMENTS = "stubs.games.SHOW_ACHIEVEMENTS";
    public static final Set<String> unlocked = new LinkedHashSet<>();

    public Task<Void> unlockImmediate(String achievementId) {
        unlocked.add(achievementId);
        return Tasks.forResult(null);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(SHOW_ACHIEVEMENTS));
    }
}
