/*
 * At application start, initialises the Play Games SDK only when a numeric project id string
 * resource exists. The outcome is recorded in a volatile flag that PlayServicesBridge checks
 * before every games call.
 */
package com.obnotro.pathofgunner;

import android.app.Application;

import com.google.android.gms.games.PlayGamesSdk;

public class PathOfGunnerApplication extends Application {
    public static volatile boolean gamesInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            int id = getResources().getIdentifier(
                    "game_services_project_id",
                    "string",
                    getPackageName()
            );
            if (id == 0) {
                return;
            }
            String projectId = getString(id);
            // Requires at least two digits with no leading zero: "12" passes, while "7" or "012"
            // leave the SDK uninitialised.
            if (projectId.matches("[1-9][0-9]+")) {
                PlayGamesSdk.initialize(this);
                gamesInitialized = true;
            }
        } catch (Exception ignored) {
            // Any failure leaves the flag false, so bridge calls then report unconfigured.
            gamesInitialized = false;
        }
    }
}
