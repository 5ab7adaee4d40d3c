/*
 * Does the Unity engine's part and no more, under Robolectric as Android's host: builds and focuses
 * an activity, sets UnityPlayer.currentActivity, calls each of the bridge's operations as the
 * game's scripts would, lets the main looper run as frames would between polls, and prints each
 * call with the reply that it polled. Started by its README command, not by the plain test run.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obnotro.pathofgunner.PlayServicesBridge;
import com.unity3d.player.UnityPlayer;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
  /** Polls a reply once a frame until it is no longer pending, and prints it beside its call. */
  private static void poll(String call, Supplier<String> result) {
    String reply = result.get();
    for (int frame = 0; frame < 10 && reply.equals("pending"); frame++) {
      shadowOf(Looper.getMainLooper()).idle();
      reply = result.get();
    }
    System.out.println(call + " -> " + reply);
  }

  @Test
  public void playAsTheGame() {
    UnityPlayer.currentActivity =
        Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();

    PlayServicesBridge.authenticate(1, false);
    poll("authenticate(1, false)", () -> PlayServicesBridge.authenticationResult(1));
    PlayServicesBridge.authenticate(2, true);
    poll("authenticate(2, true)", () -> PlayServicesBridge.authenticationResult(2));
    PlayServicesBridge.unlockAchievements(3, 0b011);
    poll("unlockAchievements(3, 0b011)", () -> PlayServicesBridge.achievementUnlockResult(3));
    PlayServicesBridge.showGamesUi(4, true);
    poll("showGamesUi(4, true)", () -> PlayServicesBridge.gamesUiResult(4));
    PlayServicesBridge.showGamesUi(5, false);
    poll("showGamesUi(5, false)", () -> PlayServicesBridge.gamesUiResult(5));
    PlayServicesBridge.submitScores(6, 12, 3);
    poll("submitScores(6, 12, 3)", () -> PlayServicesBridge.scoresResult(6));
    PlayServicesBridge.prepareReview(7);
    poll("prepareReview(7)", () -> PlayServicesBridge.reviewResult(7));
    PlayServicesBridge.launchReview(7);
    poll("launchReview(7)", () -> PlayServicesBridge.reviewResult(7));
    PlayServicesBridge.submitScores(8, 20, 0);
    PlayServicesBridge.cancelScores(8);
    poll("submitScores(8, 20, 0), cancelScores(8)", () -> PlayServicesBridge.scoresResult(8));
  }
}
