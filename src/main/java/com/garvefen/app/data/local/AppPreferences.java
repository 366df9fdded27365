/*
 * Stores the user's id, session token, role, email, photo and names, plus the push token, in one
 * private SharedPreferences file. Any key never written reads back as null. saveUser writes the
 * whole user in one edit, and the setters change single fields. logout clears everything except
 * the push token. isLoggedIn looks only at the stored access token.
 */
package com.garvefen.app.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the device's push token, kept in SharedPreferences. A Java class, so
 * Kotlin callers may use both the properties and the getters and setters.
 */
public class AppPreferences {
    private static final String USER_ID = "user_id";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String ROLE = "role";
    private static final String EMAIL = "email";
    private static final String PHOTO = "photo";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String FCM_TOKEN = "fcm_token";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app alone.
        preferences = context.getSharedPreferences("baas_preferences", Context.MODE_PRIVATE);
    }

    public void saveUser(Integer userId, String token, String role, String email, String photo,
                         String firstName, String lastName) {
        // A single editor and a single apply write all of the user's fields together.
        SharedPreferences.Editor editor = preferences.edit();
        // A null id removes the key rather than storing 0, so getUserId then returns null.
        if (userId == null) {
            editor.remove(USER_ID);
        } else {
            editor.putInt(USER_ID, userId);
        }
        // In SharedPreferences, putString with null acts as remove, so a null token deletes the
        // stored one and isLoggedIn turns false. apply writes to disk in the background, and reads
        // see the new values at once.
        editor.putString(ACCESS_TOKEN, token)
                .putString(ROLE, role)
                .putString(EMAIL, email)
                .putString(PHOTO, photo)
                .putString(FIRST_NAME, firstName)
                .putString(LAST_NAME, lastName)
                .apply();
    }

    /** Forgets the user; the device's push token stays. */
    public void logout() {
        // The token is read first because clear() is applied before the puts in the same edit,
        // whatever the call order. Putting the token back therefore survives the clear.
        String fcmToken = getFcmToken();
        preferences.edit().clear().putString(FCM_TOKEN, fcmToken).apply();
    }

    public boolean isLoggedIn() {
        String token = getAccessToken();
        // An empty token counts as logged out, the same as a missing one.
        return token != null && !token.isEmpty();
    }

    public Integer getUserId() {
        // contains separates an absent id from a stored 0, so the 0 default is never returned for
        // a missing key.
        return preferences.contains(USER_ID) ? preferences.getInt(USER_ID, 0) : null;
    }

    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN, null);
    }

    public String getFcmToken() {
        return preferences.getString(FCM_TOKEN, null);
    }

    public void setFcmToken(String fcmToken) {
        // Written on its own, so saving a user or logging out does not touch it.
        preferences.edit().putString(FCM_TOKEN, fcmToken).apply();
    }

    public String getEmail() {
        return preferences.getString(EMAIL, null);
    }

    public String getPhoto() {
        return preferences.getString(PHOTO, null);
    }

    public void setPhoto(String photo) {
        preferences.edit().putString(PHOTO, photo).apply();
    }

    public String getFirstName() {
        return preferences.getString(FIRST_NAME, null);
    }

    public void setFirstName(String firstName) {
        preferences.edit().putString(FIRST_NAME, firstName).apply();
    }

    public String getLastName() {
        return preferences.getString(LAST_NAME, null);
    }

    public void setLastName(String lastName) {
        preferences.edit().putString(LAST_NAME, lastName).apply();
    }
}
