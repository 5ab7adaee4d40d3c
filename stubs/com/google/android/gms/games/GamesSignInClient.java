/*
 * Stand-in for Play Games' sign-in client (a sign-in service that no registry here serves): signIn
 * always succeeds without showing anything, and isAuthenticated tells whether this application's
 * session has signed in.
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    static boolean signedIn;

    public Task<AuthenticationResult> signIn() {
        signedIn = true;
        return isAuthenticated();
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }
}
