/*
 * Stand-in for the Play Store's side of in-app review (no Play Store runs here): a Robolectric
 * shadow, registered in robolectric.properties, whose create hands out the review package's own
 * FakeReviewManager in place of a manager that would ask the Play Store.
 */
package shadows;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {
    @Implementation
    protected static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
