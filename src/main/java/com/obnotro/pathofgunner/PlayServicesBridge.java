/*
 * Exposes Play Games sign-in, achievement unlocks, the achievements and leaderboards screens,
 * score submission and in-app review to Unity as static, poll-based operations. Each operation
 * owns a request id field and a reply string. A start method stores the id, sets "pending", then
 * posts work to the UI thread of UnityPlayer.currentActivity. That work and its Task callbacks
 * write a final reply only while their id is still current. Callers poll the matching result
 * method with the same id. A newer start or a cancel replaces the id, which turns older callbacks
 * into no-ops. Review needs prepareReview to reach "ready" before launchReview.
 */
package com.obnotro.pathofgunner;

import android.app.Activity;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public final class PlayServicesBridge {
    /**
     * String resource names looked up at runtime; a selected entry with no such resource makes the
     * unlock report unconfigured.
     */
    private static final String[] ACHIEVEMENT_RESOURCES = {
            "achievement_first_steps",
            "achievement_stage_ten",
            "achievement_first_challenge",
    };

    /**
     * Each id and reply pair is written on the calling thread and by UI-thread callbacks, hence
     * volatile. A reply means something only while its id matches the caller's, and -1 marks a
     * cancelled slot.
     */
    private static volatile int authId;
    private static volatile String authResult = "failed";
    private static volatile int achievementUnlockId;
    private static volatile String achievementUnlockReply = "failed";
    private static volatile int gamesUiId;
    private static volatile String gamesUiReply = "failed";
    private static volatile int scoresId;
    private static volatile String scoresReply = "failed";
    private static volatile int reviewId;
    private static volatile String reviewResult = "failed";
    /**
     * Read and written only inside UI-thread runnables and Task callbacks of this class.
     */
    private static ReviewInfo reviewInfo;
    private static ReviewManager reviewManager;

    /**
     * With interactive true the sign-in flow is shown via signIn; with false the current state is
     * only queried via isAuthenticated. The reply ends as connected, disconnected, unconfigured or
     * failed.
     */
    public static void authenticate(final int requestId, final boolean interactive) {
        authId = requestId;
        authResult = "pending";

        final Activity activity = UnityPlayer.currentActivity;
        // Checked on the calling thread, so a missing, finishing or destroyed activity fails at
        // once without posting work.
        if (!usable(activity)) {
            authResult = "failed";
            return;
        }

        activity.runOnUiThread(() -> {
            // A newer request or a cancel may arrive before this runnable runs; returning keeps it
            // from overwriting that request's reply.
            if (authId != requestId) {
                return;
            }

            try {
                // False when the application skipped or failed SDK initialisation, so no Play
                // Games client is created.
                if (!PathOfGunnerApplication.gamesInitialized) {
                    authResult = "unconfigured";
                    return;
                }

                GamesSignInClient signInClient =
                        PlayGames.getGamesSignInClient(activity);
                Task<AuthenticationResult> signInTask =
                        interactive
                                ? signInClient.signIn()
                                : signInClient.isAuthenticated();
                signInTask.addOnCompleteListener(task -> {
                    // The id is checked again because a cancel or a new request can happen while
                    // sign-in is still running.
                    if (authId != requestId) {
                        return;
                    }
                    // A failed task, a null result and an unauthenticated result all map to
                    // disconnected rather than failed.
                    authResult =
                            task.isSuccessful()
                                    && task.getResult() != null
                                    && task.getResult().isAuthenticated()
                                    ? "connected"
                                    : "disconnected";
                });
            } catch (Exception exception) {
                if (authId == requestId) {
                    authResult = "failed";
                }
            }
        });
    }

    public static String authenticationResult(int requestId) {
        // Any id other than the latest yields cancelled, including after a cancel has set the id
        // to -1.
        return authId == requestId ? authResult : "cancelled";
    }

    public static void cancelAuthentication(int requestId) {
        if (authId == requestId) {
            // Replacing the id makes in-flight callbacks skip their writes for this request.
            authId = -1;
            authResult = "cancelled";
        }
    }

    /**
     * A mask of 0b101 requests the first and third entries of ACHIEVEMENT_RESOURCES. A mask of 0
     * builds no tasks, and whenAll on an empty list completes successfully, so the reply is
     * success.
     */
    public static void unlockAchievements(final int requestId, final int unlockMask) {
        achievementUnlockId = requestId;
        achievementUnlockReply = "pending";

        final Activity activity = UnityPlayer.currentActivity;
        if (!usable(activity)) {
            achievementUnlockReply = "failed";
            return;
        }

        activity.runOnUiThread(() -> {
            if (achievementUnlockId != requestId) {
                return;
            }

            try {
                if (!PathOfGunnerApplication.gamesInitialized) {
                    achievementUnlockReply = "unconfigured";
                    return;
                }

                // Bit n of unlockMask selects ACHIEVEMENT_RESOURCES[n].
                String[] achievements = new String[ACHIEVEMENT_RESOURCES.length];
                // Mask bits at or above the array length are never examined, and slots for clear
                // bits stay null so the second loop skips them.
                for (int index = 0; index < achievements.length; index++) {
                    if ((unlockMask & (1 << index)) == 0) {
                        continue;
                    }
                    achievements[index] = resourceString(activity, ACHIEVEMENT_RESOURCES[index]);
                    // One selected achievement without a resource aborts the whole batch before
                    // any unlock is sent.
                    if (achievements[index].isEmpty()) {
                        achievementUnlockReply = "unconfigured";
                        return;
                    }
                }

                List<Task<Void>> tasks = new ArrayList<>();
                for (String achievement : achievements) {
                    if (achievement == null) {
                        continue;
                    }
                    tasks.add(PlayGames.getAchievementsClient(activity)
                            .unlockImmediate(achievement));
                }

                // All unlocks run together; if any one fails, the combined task fails and the
                // reply is failed.
                Tasks.whenAll(tasks).addOnCompleteListener(task -> {
                    if (achievementUnlockId != requestId) {
                        return;
                    }
                    achievementUnlockReply =
                            task.isSuccessful() ? "success" : "failed";
                });
            } catch (Exception exception) {
                if (achievementUnlockId == requestId) {
                    achievementUnlockReply = "failed";
                }
            }
        });
    }

    public static String achievementUnlockResult(int requestId) {
        return achievementUnlockId == requestId
                ? achievementUnlockReply
                : "cancelled";
    }

    public static void cancelAchievementUnlock(int requestId) {
        if (achievementUnlockId == requestId) {
            achievementUnlockId = -1;
            achievementUnlockReply = "cancelled";
        }
    }

    /**
     * With achievements true the achievements screen opens, otherwise the all-leaderboards screen.
     * Both share one id and reply pair. The reply opened only means the screen was started.
     */
    public static void showGamesUi(final int requestId, final boolean achievements) {
        gamesUiId = requestId;
        gamesUiReply = "pending";

        final Activity activity = UnityPlayer.currentActivity;
        if (!usable(activity)) {
            gamesUiReply = "failed";
            return;
        }

        activity.runOnUiThread(() -> {
            if (gamesUiId != requestId) {
                return;
            }

            try {
                if (!PathOfGunnerApplication.gamesInitialized) {
                    gamesUiReply = "unconfigured";
                    return;
                }

                Task<android.content.Intent> intentTask =
                        achievements
                                ? PlayGames.getAchievementsClient(activity)
                                        .getAchievementsIntent()
                                : PlayGames.getLeaderboardsClient(activity)
                                        .getAllLeaderboardsIntent();
                // The intent arrives asynchronously, so the activity is checked again here before
                // the screen is started.
                intentTask.addOnCompleteListener(task -> {
                    if (gamesUiId != requestId) {
                        return;
                    }
                    try {
                        // The activity may have finished or lost focus while the intent was
                        // fetched; the screen starts only if it is still usable and focused.
                        if (!task.isSuccessful()
                                || task.getResult() == null
                                || !usable(activity)
                                || !activity.hasWindowFocus()) {
                            gamesUiReply = "failed";
                            return;
                        }
                        activity.startActivityForResult(
                                task.getResult(),
                                achievements ? 9003 : 9004
                        );
                        gamesUiReply = "opened";
                    } catch (Exception exception) {
                        if (gamesUiId == requestId) {
                            gamesUiReply = "failed";
                        }
                    }
                });
            } catch (Exception exception) {
                if (gamesUiId == requestId) {
                    gamesUiReply = "failed";
                }
            }
        });
    }

    public static String gamesUiResult(int requestId) {
        return gamesUiId == requestId ? gamesUiReply : "cancelled";
    }

    public static void cancelGamesUi(int requestId) {
        if (gamesUiId == requestId) {
            gamesUiId = -1;
            gamesUiReply = "cancelled";
        }
    }

    /**
     * Only positive values are submitted. For example, (12, 0) posts only to the highest-stage
     * board, and (0, 0) sends nothing and reports success, because whenAll on no tasks succeeds.
     */
    public static void submitScores(
            final int requestId,
            final long highestStage,
            final long highestChallenge
    ) {
        scoresId = requestId;
        scoresReply = "pending";

        final Activity activity = UnityPlayer.currentActivity;
        if (!usable(activity)) {
            scoresReply = "failed";
            return;
        }

        activity.runOnUiThread(() -> {
            if (scoresId != requestId) {
                return;
            }

            try {
                // Both leaderboard ids are resolved first, so a missing resource reports
                // unconfigured even when its score would not be sent.
                String highestStageId =
                        resourceString(activity, "leaderboard_highest_stage");
                String highestChallengeId =
                        resourceString(activity, "leaderboard_highest_challenge_cleared");
                if (!PathOfGunnerApplication.gamesInitialized
                        || highestStageId.isEmpty()
                        || highestChallengeId.isEmpty()) {
                    scoresReply = "unconfigured";
                    return;
                }

                LeaderboardsClient leaderboards =
                        PlayGames.getLeaderboardsClient(activity);
                List<Task<?>> tasks = new ArrayList<>();
                if (highestStage > 0) {
                    tasks.add(leaderboards.submitScoreImmediate(
                            highestStageId,
                            highestStage
                    ));
                }
                if (highestChallenge > 0) {
                    tasks.add(leaderboards.submitScoreImmediate(
                            highestChallengeId,
                            highestChallenge
                    ));
                }

                Tasks.whenAll(tasks).addOnCompleteListener(task -> {
                    if (scoresId != requestId) {
                        return;
                    }
                    scoresReply =
                            task.isSuccessful() ? "success" : "failed";
                });
            } catch (Exception exception) {
                if (scoresId == requestId) {
                    scoresReply = "failed";
                }
            }
        });
    }

    public static String scoresResult(int requestId) {
        return scoresId == requestId ? scoresReply : "cancelled";
    }

    public static void cancelScores(int requestId) {
        if (scoresId == requestId) {
            scoresId = -1;
            scoresReply = "cancelled";
        }
    }

    /**
     * Requests review info and caches it with the manager that produced it. The reply ready means
     * launchReview may now be called with the same id.
     */
    public static void prepareReview(final int requestId) {
        reviewId = requestId;
        reviewResult = "pending";

        final Activity activity = UnityPlayer.currentActivity;
        if (!usable(activity)) {
            reviewResult = "failed";
            return;
        }

        activity.runOnUiThread(() -> {
            if (reviewId != requestId) {
                return;
            }

            try {
                // Cleared first so that a failed or superseded request never leaves stale info for
                // launchReview.
                reviewInfo = null;
                ReviewManager manager = ReviewManagerFactory.create(activity);
                reviewManager = manager;
                // The result is stored only if the activity is still usable when the request
                // completes; otherwise the reply is failed.
                manager.requestReviewFlow().addOnCompleteListener(task -> {
                    if (reviewId != requestId) {
                        return;
                    }
                    if (task.isSuccessful() && usable(activity)) {
                        reviewInfo = task.getResult();
                        reviewResult = "ready";
                    } else {
                        reviewResult = "failed";
                    }
                });
            } catch (Exception exception) {
                if (reviewId == requestId) {
                    reviewResult = "failed";
                }
            }
        });
    }

    /**
     * Does not set reviewId, so it must get the id passed to prepareReview; for any other id it
     * does nothing, and the current request's reply stays as it was.
     */
    public static void launchReview(final int requestId) {
        if (reviewId != requestId) {
            return;
        }
        final Activity activity = UnityPlayer.currentActivity;
        if (!usable(activity)) {
            reviewResult = "failed";
            return;
        }

        reviewResult = "pending";
        activity.runOnUiThread(() -> {
            if (reviewId != requestId) {
                return;
            }

            try {
                // Fails without prepared info, for example when prepareReview has not finished,
                // failed, or the info was already used.
                if (reviewInfo == null
                        || reviewManager == null
                        || !usable(activity)
                        || !activity.hasWindowFocus()) {
                    reviewResult = "failed";
                    return;
                }

                ReviewInfo info = reviewInfo;
                // The info is used once; showing the review again needs another prepareReview.
                reviewInfo = null;
                reviewManager
                        .launchReviewFlow(activity, info)
                        .addOnCompleteListener(task -> {
                            if (reviewId == requestId) {
                                // Set when the flow completes, whether or not the task succeeded.
                                reviewResult = "finished";
                            }
                        });
            } catch (Exception exception) {
                if (reviewId == requestId) {
                    reviewResult = "failed";
                }
            }
        });
    }

    public static String reviewResult(int requestId) {
        return reviewId == requestId ? reviewResult : "cancelled";
    }

    /**
     * The cached info and manager are released on the UI thread, but only if no newer
     * prepareReview has taken reviewId since.
     */
    public static void cancelReview(int requestId) {
        if (reviewId == requestId) {
            reviewId = -1;
            reviewResult = "cancelled";
            Activity activity = UnityPlayer.currentActivity;
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (reviewId == -1) {
                        reviewInfo = null;
                        reviewManager = null;
                    }
                });
            }
        }
    }

    /**
     * Returns the empty string when the app package has no string resource with this name; callers
     * treat that as unconfigured.
     */
    private static String resourceString(Activity activity, String name) {
        int resourceId = activity.getResources().getIdentifier(
                name,
                "string",
                activity.getPackageName()
        );
        return resourceId == 0 ? "" : activity.getString(resourceId);
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    private static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
