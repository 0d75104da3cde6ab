/*
 * Publishes form validity and login outcomes as LiveData for the login screen to observe; setValue
 * must be called on the main thread, so callers of the three public methods must be there.
 */
package com.pelberio.tagaware.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelberio.tagaware.R;

/**
 * Holds the login form state and the login result. The server call itself is LoginActivity's
 * LoginTask, which reports back through loginSuccess or loginFail.
 */
public class LoginViewModel extends ViewModel {

    private MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();
    private MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();

    LiveData<LoginFormState> getLoginFormState() {
        return loginFormState;
    }

    LiveData<LoginResult> getLoginResult() {
        return loginResult;
    }

    public void loginSuccess(String username, String password, String userRole) {
        // Only the username and role reach the result; the password is not kept.
        loginResult.setValue(new LoginResult(new LoggedInUserView(username, userRole)));
    }

    public void loginFail(String username, String password, String errorMessage) {
        // The message becomes the result's error, and its success stays null.
        loginResult.setValue(new LoginResult(errorMessage));
    }

    public void loginDataChanged(String username, String password) {
        // The username is checked first, so at most one error is reported: with both fields blank,
        // only invalid_username is set. Whitespace-only input counts as blank.
        if (!isUserNameValid(username)) {
            loginFormState.setValue(new LoginFormState(R.string.invalid_username, null));
        } else if (!isPasswordValid(password)) {
            loginFormState.setValue(new LoginFormState(null, R.string.invalid_password));
        } else {
            loginFormState.setValue(new LoginFormState(true));
        }
    }

    private boolean isUserNameValid(String username) {
        return username != null && !username.trim().isEmpty();
    }

    private boolean isPasswordValid(String password) {
        return password != null && !password.trim().isEmpty();
    }
}
