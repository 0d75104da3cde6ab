/*
 * Holds the shared state of an HTTPS REST client: connection, server URL, last response body and
 * status code, a bypass flag, and certificate path and password, each behind a plain getter and
 * setter. Nothing here opens a connection or sends a request; the fields are protected so
 * subclasses can read and fill them. mClient starts null and mStatusCode starts at 0 until set.
 */
package com.pelberio.tagaware.shared.rest;

import android.util.Log;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class ClientBase {
    protected static final int DEFAULT_TIMEOUT_MILLISECONDS = 2000;
    /**
     * Computed per instance from getClass(), so log lines carry the runtime subclass name rather
     * than ClientBase.
     */
    private final String TAG = this.getClass().getSimpleName();

    protected HttpsURLConnection mClient;
    protected URL mServerUrl;
    protected String mResponse;
    protected boolean mBypassHttps;
    protected int mStatusCode;
    protected String mCertificateFilePath;
    protected String mCertificatePassword;

    public ClientBase()
    {
        // Goes through setServerUrl, so a malformed URL is only logged and mServerUrl stays null.
        setServerUrl("https://server.example:5001/api/");
        mResponse = "";
        mBypassHttps = false;
        mCertificateFilePath = "";
        mCertificatePassword = "";
    }

    public HttpsURLConnection getClient() {
        return mClient;
    }

    public void setClient(HttpsURLConnection client) {
        mClient = client;
    }

    public URL getServerUrl() {
        return mServerUrl;
    }

    public void setServerUrl(String serverUrl) {
        // On a parse failure the exception is logged and mServerUrl keeps its previous value.
        try {
            mServerUrl = new URL(serverUrl);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String value) {
        mResponse = value;
    }

    /**
     * Re-indents a JSON object by 4 spaces, e.g. {"a":1} becomes a three-line block. Text that is
     * not a JSON object, such as a JSON array, is logged and returned unchanged.
     */
    public String getFormattedResponse() {
        try {
            JSONObject json = new JSONObject(mResponse);
            return json.toString(4);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return mResponse;
    }

    public boolean getBypassHttps()
    {
        return mBypassHttps;
    }
    public void setBypassHttps(boolean bypass)
    {
        mBypassHttps = bypass;
    }

    public int getResponseStatusCode()
    {
        return mStatusCode;
    }
    public void setResponseStatusCode(int value)
    {
        mStatusCode = value;
    }

    public String getCertificateFilePath() {
        return mCertificateFilePath;
    }
    public void setCertificateFilePath(String value) {
        mCertificateFilePath = value;
    }

    public String getCertificatePassword() {
        return mCertificatePassword;
    }
    public void setCertificatePassword(String value) {
        mCertificatePassword = value;
    }
}
