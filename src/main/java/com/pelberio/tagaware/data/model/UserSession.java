/*
 * Keeps the signed-in user's session state in plain fields: name, role, session id, login flag,
 * location, several action flags and a batch id. The constructor and clear reset every field to
 * the same defaults. getLogin reports a login only when a username is also present, and role text
 * is reduced to the two-value UserRoles enum.
 */
package com.pelberio.tagaware.data.model;

import java.util.UUID;

public class UserSession {
    private final String TAG = getClass().getSimpleName();
    private String mUsername;
    private UserRoles mUserRole;
    private int mSessionId;
    private boolean mLogin;
    private String mLocation;
    private boolean mOpenDoor;
    private boolean mDownloadDeviceAsset;
    private boolean mRunInventory;
    private String mBatch;
    private boolean mStartup;


    public UserSession() {
        clear();
    }

    public void clear() {
        mUsername = "";
        mUserRole = UserRoles.USER;
        // Seconds since the epoch, cut to int; for example 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        mSessionId = (int)(System.currentTimeMillis() / 1000);
        mLogin = false;
        mLocation = "";
        mOpenDoor = false;
        mDownloadDeviceAsset = false;
        mRunInventory = false;
        // A fresh random UUID string is drawn on each reset; setNewBatch draws another without
        // touching the other fields.
        mBatch = UUID.randomUUID().toString();
        mStartup = false;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String value) {
        mUsername = value;
    }

    public UserRoles getUserRole() {
        return mUserRole;
    }

    /**
     * Only a case-insensitive "admin" gives ADMIN, so "Admin" maps to ADMIN, while null, "" or
     * "manager" all fall back to USER.
     */
    public void setUserRole(String value) {
        if (value == null || value.isEmpty())
            mUserRole = UserRoles.USER;
        else if (value.equalsIgnoreCase("admin"))
            mUserRole = UserRoles.ADMIN;
        else
            mUserRole = UserRoles.USER;
    }

    public int getSessionId() {
        return mSessionId;
    }
    public void setSessionId(int value) {
        mSessionId = value;
    }

    public boolean getLogin() {
        // Both conditions are needed: setLogin(true) still reads false while the username is
        // empty, as it is after clear.
        return mLogin && !mUsername.isEmpty();
    }
    public void setLogin(boolean value) {
        mLogin = value;
    }

    public String getLocation() {
        return mLocation;
    }
    public void setLocation(String value) {
        mLocation = value;
    }

    public boolean getOpenDoor() {
        return mOpenDoor;
    }
    public void setOpenDoor(boolean value) {
        mOpenDoor = value;
    }
    public boolean getDownloadDeviceAsset() {
        return mDownloadDeviceAsset;
    }
    public void setDownloadDeviceAsset(boolean value) {
        mDownloadDeviceAsset = value;
    }
    public boolean getRunInventory() {
        return mRunInventory;
    }
    public void setRunInventory(boolean value) {
        mRunInventory = value;
    }
    public String getBatch() {
        return mBatch;
    }
    public void setNewBatch() {
        mBatch = UUID.randomUUID().toString();
    }

    public boolean getStartup() {
        return mStartup;
    }
    public void setStartup(boolean value) {
        mStartup = value;
    }

    public enum UserRoles {
        USER,
        ADMIN
    }
}
