/*
 * Drives PlayServicesBridge under Robolectric the way the game does: each call starts a request
 * under a numbered id, and the matching result method is polled for a reply string such as
 * pending, connected, success, opened, ready, finished, failed, unconfigured or cancelled. setUp
 * gives every test a built, focused activity and puts it in UnityPlayer.currentActivity, where the
 * bridge looks for it, as noUsableActivityFailsAtOnce shows. Replies that wait on tasks stay
 * pending until frame() idles the main looper, so a check before a frame sees pending and a check
 * after it sees the outcome. The Play Games clients keep unlocks and best scores in static
 * collections, and the assertions read those back.
 */
package com.obnotro.pathofgunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesBridgeTest {
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // The window must have focus, since showGamesUi fails without it, as
        // screenFailsWithoutFocus checks.
        controller = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
        activity = controller.get();
        UnityPlayer.currentActivity = activity;
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String string(String name) {
        // Looks up a string resource by name, so the expectations use the same achievement and
        // leaderboard ids that end up in the clients' collections.
        return activity.getString(activity.getResources()
                .getIdentifier(name, "string", activity.getPackageName()));
    }

    @Test
    public void startUpInitialisesPlayGames() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PathOfGunnerApplication);
        assertTrue(PathOfGunnerApplication.gamesInitialized);
    }

    @Test
    public void signInSilentThenInteractive() {
        PlayServicesBridge.authenticate(1, false);
        // Silent sign-in stays pending until a frame runs, then reports disconnected because the
        // session has not signed in yet.
        assertEquals("pending", PlayServicesBridge.authenticationResult(1));
        frame();
        assertEquals("disconnected", PlayServicesBridge.authenticationResult(1));

        PlayServicesBridge.authenticate(2, true);
        frame();
        assertEquals("connected", PlayServicesBridge.authenticationResult(2));
        // Starting request 2 turns the reply for request 1 into cancelled.
        assertEquals("cancelled", PlayServicesBridge.authenticationResult(1));
        // This silent check reports connected because the interactive signIn above set the
        // signed-in flag that isAuthenticated reads.
        PlayServicesBridge.authenticate(3, false);
        frame();
        assertEquals("connected", PlayServicesBridge.authenticationResult(3));
    }

    @Test
    public void cancelWinsOverALaterCallback() {
        PlayServicesBridge.authenticate(4, true);
        // Cancelling before the frame wins: the sign-in task that succeeds later does not
        // overwrite cancelled, and the same holds for scores below.
        PlayServicesBridge.cancelAuthentication(4);
        frame();
        assertEquals("cancelled", PlayServicesBridge.authenticationResult(4));
        // The cancelled slot itself is left as the cancel wrote it.
        assertEquals("cancelled", PlayServicesBridge.authenticationResult(-1));

        PlayServicesBridge.submitScores(5, 7, 0);
        PlayServicesBridge.cancelScores(5);
        frame();
        assertEquals("cancelled", PlayServicesBridge.scoresResult(5));
        assertEquals("cancelled", PlayServicesBridge.scoresResult(-1));
    }

    @Test
    public void noUsableActivityFailsAtOnce() {
        UnityPlayer.currentActivity = null;
        // With no activity the bridge fails at once, without waiting for a frame.
        PlayServicesBridge.authenticate(6, true);
        assertEquals("failed", PlayServicesBridge.authenticationResult(6));

        // A finished activity also counts as unusable, for both the unlock and the review.
        activity.finish();
        UnityPlayer.currentActivity = activity;
        PlayServicesBridge.unlockAchievements(7, 1);
        assertEquals("failed", PlayServicesBridge.achievementUnlockResult(7));
        PlayServicesBridge.prepareReview(8);
        assertEquals("failed", PlayServicesBridge.reviewResult(8));
    }

    @Test
    public void uninitialisedSdkIsUnconfigured() {
        // Each test's new application sets the flag again in onCreate.
        PathOfGunnerApplication.gamesInitialized = false;
        PlayServicesBridge.authenticate(9, true);
        PlayServicesBridge.unlockAchievements(9, 1);
        PlayServicesBridge.showGamesUi(9, true);
        PlayServicesBridge.submitScores(9, 1, 1);
        assertEquals("unconfigured", PlayServicesBridge.authenticationResult(9));
        assertEquals("unconfigured", PlayServicesBridge.achievementUnlockResult(9));
        assertEquals("unconfigured", PlayServicesBridge.gamesUiResult(9));
        assertEquals("unconfigured", PlayServicesBridge.scoresResult(9));
        // Nothing reaches the Play Games clients while the SDK is not initialised.
        assertTrue(AchievementsClient.unlocked.isEmpty());
        assertTrue(LeaderboardsClient.bestScores.isEmpty());
    }

    @Test
    public void maskBitsPickTheAchievements() {
        // Mask 0b101 has bits 0 and 2 set, and the test expects exactly first_steps and then
        // first_challenge, in unlock order.
        PlayServicesBridge.unlockAchievements(10, 0b101);
        assertEquals("pending", PlayServicesBridge.achievementUnlockResult(10));
        frame();
        assertEquals("success", PlayServicesBridge.achievementUnlockResult(10));
        assertEquals(Arrays.asList(string("achievement_first_steps"),
                string("achievement_first_challenge")), List.copyOf(AchievementsClient.unlocked));
    }

    @Test
    public void emptyMaskSendsNothingAndSucceeds() {
        // A zero mask unlocks nothing yet still reports success.
        PlayServicesBridge.unlockAchievements(11, 0);
        frame();
        assertEquals("success", PlayServicesBridge.achievementUnlockResult(11));
        assertTrue(AchievementsClient.unlocked.isEmpty());
    }

    @Test
    public void screensOpenWithTheirRequestCodes() {
        PlayServicesBridge.showGamesUi(12, true);
        frame();
        assertEquals("opened", PlayServicesBridge.gamesUiResult(12));
        // The achievements screen starts for a result with request code 9003, and the leaderboards
        // screen below uses 9004.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AchievementsClient.SHOW_ACHIEVEMENTS, started.intent.getAction());
        assertEquals(9003, started.requestCode);

        PlayServicesBridge.showGamesUi(13, false);
        frame();
        assertEquals("opened", PlayServicesBridge.gamesUiResult(13));
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.SHOW_ALL_LEADERBOARDS, started.intent.getAction());
        assertEquals(9004, started.requestCode);
    }

    @Test
    public void screenFailsWithoutFocus() {
        // Once focus is lost the screen request fails and no activity is started.
        controller.windowFocusChanged(false);
        PlayServicesBridge.showGamesUi(14, true);
        frame();
        assertEquals("failed", PlayServicesBridge.gamesUiResult(14));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void scoresGoToTheirBoards() {
        PlayServicesBridge.submitScores(15, 40, 3);
        frame();
        assertEquals("success", PlayServicesBridge.scoresResult(15));
        // The stage of 40 and the challenge count of 3 each go to their own board.
        assertEquals(Map.of(string("leaderboard_highest_stage"), 40L,
                string("leaderboard_highest_challenge_cleared"), 3L), LeaderboardsClient.bestScores);
    }

    @Test
    public void zeroScoreIsNotSent() {
        PlayServicesBridge.submitScores(16, 12, 0);
        frame();
        assertEquals("success", PlayServicesBridge.scoresResult(16));
        // A challenge score of 0 is skipped, so only the stage board holds a score.
        assertEquals(Map.of(string("leaderboard_highest_stage"), 12L), LeaderboardsClient.bestScores);
    }

    @Test
    public void reviewPreparedThenLaunchedOnce() {
        PlayServicesBridge.prepareReview(17);
        assertEquals("pending", PlayServicesBridge.reviewResult(17));
        frame();
        assertEquals("ready", PlayServicesBridge.reviewResult(17));
        PlayServicesBridge.launchReview(17);
        frame();
        assertEquals("finished", PlayServicesBridge.reviewResult(17));
        // A second launch fails, so one prepared review serves a single launch.
        PlayServicesBridge.launchReview(17);
        frame();
        assertEquals("failed", PlayServicesBridge.reviewResult(17));
    }

    @Test
    public void reviewLaunchBeforeItIsReadyFails() {
        PlayServicesBridge.prepareReview(18);
        // Launching before a frame has made the review ready fails at once.
        PlayServicesBridge.launchReview(18);
        assertEquals("failed", PlayServicesBridge.reviewResult(18));
    }

    @Test
    public void reviewCancelled() {
        PlayServicesBridge.prepareReview(19);
        // Cancelling the pending preparation leaves cancelled, as it does for sign-in and scores.
        PlayServicesBridge.cancelReview(19);
        frame();
        assertEquals("cancelled", PlayServicesBridge.reviewResult(19));
        assertEquals("cancelled", PlayServicesBridge.reviewResult(-1));
    }
}
