package com.dorleno.indon.uangcash.utils;

/** Start-up set-up of the user session, run by the splash screen after AppInitializer. */
public class AppInitializer2 {

    public static void init() {
        // Without a stored account id the user is a guest ("0"), whatever type was left behind.
        // The type is then stored, so the session is always present in the prefs.
        String type = UserSession.getUserType();
        String userId = UserSession.getUserId();
        if (userId == null || userId.length() == 0) {
            type = "0";
        }
        UserSession.setUserType(type);
    }
}
