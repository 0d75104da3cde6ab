/*
 * Holds a display name and role set once by the package-private constructor; nothing here changes
 * them afterward.
 */
package com.pelberio.tagaware.ui.login;

/**
 * Class exposing authenticated user details to the UI.
 */
class LoggedInUserView {
    private String displayName;
    private String userRole;

    LoggedInUserView(String displayName, String userRole) {
        this.displayName = displayName;
        this.userRole = userRole;
    }

    String getDisplayName() {
        return displayName;
    }
    String getUserRole() {
        return userRole;
    }
}
