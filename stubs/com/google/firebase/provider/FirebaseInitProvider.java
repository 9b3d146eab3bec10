// Stand-in for Firebase's FirebaseInitProvider (the content provider that starts Firebase with the
// app); Firebase can't be had here, so it is never in the middle of starting.
package com.google.firebase.provider;

public class FirebaseInitProvider {
    private FirebaseInitProvider() {
    }

    public static boolean isCurrentlyInitializing() {
        return false;
    }
}
