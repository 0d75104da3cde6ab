/*
 * Shows a login screen that checks a badge against the server and, on success, opens the main
 * menu. Text changes feed the view model's form check. When the form becomes valid, or the button
 * is clicked, a LoginTask runs in the background, calls the server's authenticate_badge endpoint
 * and reports the outcome to the view model. The view model's login result then leads either to a
 * failure warning or to the session update and navigation. Each outcome is also posted as a login
 * event on its own thread and recorded in the upload transactions table. onCreate also sets up
 * global storage, the database and a boot log entry, and onResume reads the app type and server
 * address from preferences.
 */
package com.pelberio.tagaware.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelberio.shared.tools.DateTimeUtility;
import com.pelberio.tagaware.MainMenuActivity;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.database.LogInfo;
import com.pelberio.tagaware.data.database.UploadTransactions;
import com.pelberio.tagaware.databinding.ActivityLoginBinding;
import com.pelberio.tagaware.shared.rest.CimClient;
import com.pelberio.tagaware.shared.rest.CimHelper;
import com.pelberio.tagaware.shared.rest.JSONCim;
import com.pelberio.tagaware.shared.rest.JSONCimCreateRequest;
import com.pelberio.tagaware.ui.activity.ActivityBaseFullScreen;
import com.pelberio.tagaware.ui.activity.ShowExceptionActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

/**
 * Extends the full-screen base activity; mImageViewWifi, assigned in onCreate but not declared
 * here, is inherited from that base class.
 */
public class LoginActivity extends ActivityBaseFullScreen {

    private final String TAG = this.getClass().getSimpleName();
    private ActivityLoginBinding binding;
    private LoginViewModel loginViewModel;
    private TextView txtUsername;
    private TextView txtUserRole;
    private TextView txtPassword;
    private Button btnLogin;
    /**
     * Holds this activity so the anonymous listeners, the inner task and the upload thread can
     * pass it where their own this would refer to themselves.
     */
    private LoginActivity myActivity;
    protected SharedPreferences sharedPreferences;
    protected String appType;
    protected String serverUri;
    protected LinearLayout llProgress;
    protected TextView lblProgress;
    /**
     * Guards against concurrent logins: both triggers check it and set it to true on the main
     * thread before calling execute, and only onPostExecute clears it, whatever the outcome.
     */
    private boolean mLoginTaskRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        myActivity = this;

        loginViewModel = new ViewModelProvider(this, new LoginViewModelFactory(getApplicationContext()))
                .get(LoginViewModel.class);

        txtUsername = binding.txtUsername;
        txtUserRole = binding.txtUserRole;
        txtPassword = binding.txtPassword;
        btnLogin = binding.btnLogin;
        mImageViewWifi = binding.toolbarWifi;
        lblProgress = binding.lblProgress;

        llProgress = binding.llProgress;
        // Stays hidden until a task's onPreExecute shows it; both the task and the result observer
        // hide it again.
        llProgress.setVisibility(View.GONE);

        loginViewModel.getLoginFormState().observe(this, new Observer<LoginFormState>() {
            @Override
            public void onChanged(LoginFormState loginFormState) {
                if (loginFormState == null) {
                    return;
                }
                // The button's enabled state mirrors form validity, and the auto-login check below
                // reads it back as its condition.
                btnLogin.setEnabled(loginFormState.isDataValid());
                if (loginFormState.getUsernameError() != null) {
                    txtUsername.setError(getString(loginFormState.getUsernameError()));
                }
                if (loginFormState.getPasswordError() != null) {
                    txtPassword.setError(getString(loginFormState.getPasswordError()));
                }
                // log in automatically once the form is valid and no login task is running
                if (btnLogin.isEnabled() && !mLoginTaskRunning) {
                    // A new batch starts before each attempt, so the batch that the result
                    // observer reads and sends with the login event belongs to this attempt.
                    VRGlobals.getUserSession().setNewBatch();
                    mLoginTaskRunning = true;
                    new LoginTask().execute();
                }
            }
        });

        loginViewModel.getLoginResult().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult loginResult) {
                // Hidden even for a null result, so the panel never stays up once the view model
                // reports.
                llProgress.setVisibility(View.GONE);

                if (loginResult == null) {
                    return;
                }
                if (loginResult.getError() != null) {
                    // On failure this posts a USER_DENIED event, clears the username and shows the
                    // error; the activity stays open so another attempt can follow.
                    showLoginFailed(
                            txtUsername.getText().toString().trim(),
                            loginResult.getError(),
                            VRGlobals.getUserSession().getBatch()
                    );
                    setResult(Activity.RESULT_OK);
                } else if (loginResult.getSuccess() != null) {
                    // On success this posts USER_LOGIN, fills the user session and starts the main
                    // menu before finish closes this screen.
                    updateUiWithUser(
                            txtUsername.getText().toString().trim(),
                            loginResult.getSuccess(),
                            VRGlobals.getUserSession().getBatch()
                    );
                    setResult(Activity.RESULT_OK);
                    //Complete and destroy login activity once successful
                    finish();
                }
            }
        });

        TextWatcher afterTextChangedListener = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            public void afterTextChanged(Editable s) {
                loginViewModel.loginDataChanged(
                        txtUsername.getText().toString(),
                        txtPassword.getText().toString()
                );
            }
        };
        // Only the password field gets this watcher; username edits are checked again when Enter
        // is pressed, through the key listener below.
        txtPassword.addTextChangedListener(afterTextChangedListener);

        txtUsername.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "Key Event: " + event.toString());
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    loginViewModel.loginDataChanged(
                            txtUsername.getText().toString(),
                            txtPassword.getText().toString()
                    );
                }
                // Returning false leaves the event unconsumed, so the field still handles the key
                // normally.
                return false;
            }
        });

        // The button cannot take focus, so key navigation stays in the text fields.
        btnLogin.setFocusable(false);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginTaskRunning) {
                    return;
                }
                VRGlobals.getUserSession().setNewBatch();
                mLoginTaskRunning = true;
                new LoginTask().execute();
            }
        });

        // init global objects
        VRGlobals.setAppContext(getApplicationContext());
        VRGlobals.getCabinet().setParent(myActivity);
        VRGlobals.getStorageFolder();
        VRGlobals.getDatabaseFolder();
        // Runs before the boot entry below is inserted, because that insert and later event
        // records go through VRGlobals.getDatabase().
        VRGlobals.initDatabase();
        // the reader init on the main menu downloads the device's assets, as after InitSetupActivity
        VRGlobals.getUserSession().setDownloadDeviceAsset(true);

        // log a boot message first
        LogInfo logInfo = new LogInfo();
        logInfo.setSeverity(LogInfo.LogSeverity.INFO.toString());
        logInfo.setSource("1");
        logInfo.setArea("1");
        logInfo.setType(LogInfo.LogType.General.toString());
        logInfo.setDescription("Starting application ...");
        // The pattern gives milliseconds and a zone offset such as +02:00 or Z.
        logInfo.setCreate_datetime(DateTimeUtility.dateToString(
                (new Date()), true, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        VRGlobals.getDatabase().logInfoDao().insertAll(logInfo);

        // rescan external storage so its files show up in file explorers
        MediaScannerConnection.scanFile(this, new String[]{ Environment.getExternalStorageDirectory().getAbsolutePath() }, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preferences are read again on every resume, so settings changed on another screen apply
        // when the user comes back; the task and the event upload both use serverUri.
        sharedPreferences = getSharedPreferences(getResources().getString(R.string.settings_prefs_name), Context.MODE_PRIVATE);
        // The literal defaults apply only when the keys are not stored yet.
        appType = sharedPreferences.getString("AppType", "HAZMAT3_SM_BL_8");
        VRGlobals.setAppType(appType);
        serverUri = sharedPreferences.getString("ServerUri", "https://demo-api.tagserver.example/api/");
    }

    /**
     * The model's user role, not the typed field, is stored in the session.
     */
    private void updateUiWithUser(String userId, LoggedInUserView model, String sessionBatch) {
        postLoginEvent(userId, true, sessionBatch);
        VRGlobals.getUserSession().setUsername(userId);
        VRGlobals.getUserSession().setUserRole(model.getUserRole());
        VRGlobals.getUserSession().setLogin(true);
        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
    }

    private void showLoginFailed(String userId, String errorString, String sessionBatch) {
        postLoginEvent(userId, false, sessionBatch);
        txtUsername.setText("");
        ShowExceptionActivity.showWarning(myActivity, errorString);
    }

    /**
     * Ignores its execute parameters and reads the three text fields itself; it returns true only
     * when the server's isAuth is true, and otherwise leaves a message in mErrorMessage for
     * loginFail.
     */
    public class LoginTask extends AsyncTask<String, Integer, Boolean> {

        private String mUsername = "";
        private String mUserRole = "";
        private String mPassword = "";
        private String mErrorMessage = "";

        protected Boolean doInBackground(String... params) {
            boolean isAuth = false;
            HttpsURLConnection connection = null;
            try {
                // Delays each attempt by two seconds while the progress panel is shown.
                Thread.sleep(2000);
                // the client certificate is set up and downloaded here as VRActivity.InitTask does,
                // for this request and for the login event posted after it, whatever its result
                CimHelper.setCertificateFilePath(getFilesDir().getPath() + "/vrdeviceca.p12");
                // The certificate password comes from the MAC address without colons, in lower
                // case, so AA:BB:CC:00:11:22 gives aabbcc001122.
                CimHelper.setCertificatePassword(VRGlobals.getDeviceMacAddress().replace(":", "").toLowerCase());
                CimHelper.downloadCa(getApplicationContext());

                mUsername = txtUsername.getText().toString().trim();
                mUserRole = txtUserRole.getText().toString().trim();
                mPassword = txtPassword.getText().toString().trim();

                // Fields are trimmed, so blanks count as empty, and the first empty field decides
                // the message; with all three empty it reads User Name is empty. No request is
                // made in these cases and isAuth stays false.
                if (mUsername.isEmpty()) {
                    mErrorMessage = "User Name is empty";
                } else if (mUserRole.isEmpty()) {
                    mErrorMessage = "User Role is empty";
                } else if (mPassword.isEmpty()) {
                    mErrorMessage = "Password is empty";
                } else {
                    String url = serverUri;
                    // Adds a trailing slash so a base ending in api becomes api/authenticate_badge
                    // rather than apiauthenticate_badge.
                    if (!url.endsWith("/")) {
                        url += "/";
                    }
                    // Both query values are URL-encoded as UTF-8, so a badge A B is sent as A+B.
                    StringBuilder sbUrl = new StringBuilder(url + "authenticate_badge")
                            .append("?device_serial_number=").append(URLEncoder.encode(VRGlobals.getDeviceSerial(), "UTF-8"))
                            .append("&badge=").append(URLEncoder.encode(mUsername, "UTF-8"));

                    URL authUrl = new URL(sbUrl.toString());
                    connection = (HttpsURLConnection) authUrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept-Charset", "UTF-8");
                    // use the app's own SSL context for this connection
                    connection.setSSLSocketFactory(CimHelper.getSSLContext().getSocketFactory());

                    int response = connection.getResponseCode();
                    StringBuffer reason = new StringBuffer();
                    // Only a 2xx status is read as a JSON answer; other statuses become the error
                    // message.
                    if (response >= 200 && response < 300) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            reason.append(line);
                        }
                        in.close();

                        JsonObject jsonResponse = (new Gson()).fromJson(reason.toString(), JsonObject.class);
                        // JsonElement.toString gives the JSON text, so a boolean true yields
                        // "true"; any other text parses as false. A missing isAuth key returns
                        // null from get, and the exception is handled by the catch below.
                        isAuth = Boolean.parseBoolean(jsonResponse.get("isAuth").toString());
                        if (!isAuth) {
                            mErrorMessage = myActivity.getString(R.string.login_failed);
                        }

                        // we will override user role with that from server if present
                        if (jsonResponse.get("role") != null) {
                            mUserRole = jsonResponse.get("role").getAsString();
                        }
                    } else if (connection.getErrorStream() == null) {
                        // With no error body, the HTTP reason phrase becomes the message.
                        mErrorMessage = connection.getResponseMessage();
                    } else {
                        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            reason.append(line);
                        }
                        in.close();
                        // The raw error body text becomes the message shown to the user.
                        mErrorMessage = reason.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The return value keeps what isAuth held when the exception occurred: false
                // unless it was raised after the answer was parsed.
                mErrorMessage = e.getMessage();
            } finally {
                // The connection is still null when a field check failed or an exception came
                // before it was opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return isAuth;
        }

        /**
         * Runs on the main thread and passes the outcome to the view model, whose login result
         * observer in onCreate reacts to it.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            llProgress.setVisibility(View.GONE);
            if (result) {
                loginViewModel.loginSuccess(mUsername, mPassword, mUserRole);
            } else {
                loginViewModel.loginFail(mUsername, mPassword, mErrorMessage);
            }
            // Cleared only after the view model has been told, so a new attempt can start once
            // this one has reported.
            mLoginTaskRunning = false;
        }

        /**
         * Runs on the main thread before doInBackground, so the panel shows for the whole attempt,
         * including the two-second delay.
         */
        protected void onPreExecute() {
            llProgress.setVisibility(View.VISIBLE);
            lblProgress.setText("Login ...");
        }
    }

    /**
     * post the login event (USER_LOGIN or USER_DENIED) to the server
     */
    public void postLoginEvent(String userId, boolean result, String sessionBatch) {
        // Network and database work run on a new thread so the caller is not blocked; each call
        // sends one event in the payload's Events list.
        Thread uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONCimCreateRequest payload = new JSONCimCreateRequest();
                    JSONCim cimItem = new JSONCim();
                    cimItem.SCAN = userId;
                    cimItem.DEVICE_SERIALNO = VRGlobals.getDevice().getSerial();
                    cimItem.DEVICE_HOST_NAME = VRGlobals.getDevice().getMacAddr();
                    cimItem.DEVICE_NAME = VRGlobals.getDevice().getName();
                    cimItem.DEVICE_IP_ADDR = VRGlobals.getDeviceIP();
                    // The boolean picks the event type: true gives USER_LOGIN and false gives
                    // USER_DENIED.
                    cimItem.EVENT_TYPE = result ? "USER_LOGIN" : "USER_DENIED";
                    cimItem.BATCH = sessionBatch;
                    payload.Events.add(cimItem);

                    Gson gson = new Gson();
                    String nonCompactedJsonString = gson.toJson(payload);
                    Log.d(TAG, "JSON to send: \n" + nonCompactedJsonString);

                    // send the event to the server
                    CimClient cimClient = new CimClient();
                    cimClient.setServerUrl(serverUri);
                    // Any non-empty reply is treated as an error text; null or empty counts as
                    // success below.
                    String serverResponse = cimClient.create(nonCompactedJsonString);

                    if (serverResponse != null && !serverResponse.isEmpty()) {
                        ShowExceptionActivity.showWarning(myActivity, serverResponse);
                    }

                    //Write to "UploadTransactions" table
                    UploadTransactions transactions = new UploadTransactions();
                    transactions.setSource("1");
                    transactions.setSession_id(VRGlobals.getSessionId());
                    transactions.setEpc(userId);
                    // An empty or null reply is stored as SUCCESS, and any other reply as FAIL
                    // along with that reply text.
                    transactions.setStatus(serverResponse == null || serverResponse.isEmpty() ? "SUCCESS" : "FAIL");
                    transactions.setUrl(serverUri);
                    transactions.setSend_message(nonCompactedJsonString);
                    transactions.setReturn_message(serverResponse);
                    // A record is written for both outcomes, but not when an exception was thrown
                    // before this point.
                    VRGlobals.getDatabase().uploadTransactionsDao().insertAll(transactions);
                }
                catch (Exception ex) {
                    // Exceptions are only printed, so a failed upload leaves no record and shows
                    // no warning.
                    ex.printStackTrace();
                }
            }
        });

        // The caller does not wait, so after a successful login, finish can run before the upload
        // ends.
        uploadThread.start();
    }
}
