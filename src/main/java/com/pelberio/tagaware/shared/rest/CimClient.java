package com.pelberio.tagaware.shared.rest;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts CIM create requests. Every create overload returns "" on success, or an error message.
 */
public class CimClient extends ClientBase {
	private final String TAG = this.getClass().getSimpleName();

	private JSONCimResponse mCimResponse = new JSONCimResponse();

	public CimClient() {
	}

	public JSONCimResponse getCimResponse() {
		return mCimResponse;
	}

	public void clear() {
		mCimResponse.clear();
		mResponse = "";
	}

	public String create(String jsonRequestMessage) {

		// Gson returns null for empty input, which leads to the "request is null" message.
		// Malformed JSON throws here, outside the try, and reaches the caller.
		JSONCimCreateRequest jsonRequest = new Gson().fromJson(jsonRequestMessage, JSONCimCreateRequest.class);
		return create(jsonRequest);
	}

	public String create(JSONCimCreateRequest jsonRequest) {
		return create(jsonRequest, DEFAULT_TIMEOUT_MILLISECONDS);
	}

	public String create(JSONCimCreateRequest jsonRequest, int timeoutMilliSeconds) {
		String message = "";

		try {
			if (jsonRequest == null) {
				throw new Exception("The create request is null");
			}

			// Get string version of request
			String requestJson = new Gson().toJson(jsonRequest);

			// The name resolves against the base URL: a base path of "/api/" gives
			// "/api/create_cim_events", but "/api" gives "/create_cim_events". A non-https URL
			// makes the cast fail, and the catch returns that message.
			mClient = (HttpsURLConnection)(new URL(mServerUrl, "create_cim_events")).openConnection();
			mClient.setRequestMethod("POST");
			mClient.setRequestProperty("Content-Type", "application/json");
			mClient.setRequestProperty("Accept", "application/json");
			mClient.setDoOutput(true);
			mClient.setConnectTimeout(timeoutMilliSeconds);
			mClient.setReadTimeout(timeoutMilliSeconds);
			// The socket factory is set before getOutputStream, because that call connects.
			mClient.setSSLSocketFactory(CimHelper.getSSLContext().getSocketFactory());

			// Write out the Json string to rest request
			OutputStream os = mClient.getOutputStream();
			byte[] input = requestJson.getBytes(StandardCharsets.UTF_8);
			os.write(input, 0, input.length);
			os.flush();
			os.close();

			// Make the rest request
			mStatusCode = mClient.getResponseCode();

			// If status code is 2xx, then process the response string
			// otherwise process the error response string
			StringBuffer strResp = new StringBuffer();
			if (mStatusCode >= 200 && mStatusCode < 300) {
				BufferedReader in = new BufferedReader(new InputStreamReader(mClient.getInputStream()));
				String inputLine;
				// readLine strips line breaks, so a multi-line body is joined into one line.
				while ((inputLine = in.readLine()) != null) {
					strResp.append(inputLine);
				}
				in.close();

				mResponse = strResp.toString();
				// The reply's fields go into mCimResponse; an empty reply leaves it cleared.
				JSONCimResponse cimResponse = new Gson().fromJson(mResponse, JSONCimResponse.class);
				if (cimResponse != null) {
					mCimResponse = cimResponse;
				}
			} else if (mClient.getErrorStream() == null) {
				// An error reply with no body: the status line's reason is the message.
				message = mClient.getResponseMessage();
			} else {
				BufferedReader in = new BufferedReader(new InputStreamReader(mClient.getErrorStream()));
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					strResp.append(inputLine);
				}
				in.close();

				mResponse = strResp.toString();
				// A string "detail" is returned as its text; a body without "detail" is returned
				// whole.
				JsonElement detail = new Gson().fromJson(mResponse, JsonObject.class).get("detail");
				message = (detail == null) ? mResponse : (detail.isJsonPrimitive() ? detail.getAsString() : detail.toString());
			}
		} catch (Exception e) {
			// getMessage may be null; valueOf logs that as "null".
			Log.e(TAG, String.valueOf(e.getMessage()));
			// An exception without a message is named instead, so callers never get null back.
			message = (e.getMessage() != null) ? e.getMessage() : e.toString();
		}
		return message;
	}
}
