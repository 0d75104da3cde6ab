/*
 * Connects the device to a remote event and asset service, fetching JSON over HTTPS with a client
 * certificate and sending event batches through CimClient. downloadCa saves a PKCS#12 file into
 * app storage. setCertificateFilePath and setCertificatePassword point getSSLContext at a
 * keystore, which it turns into a TLS context once and then caches. setServerUri sets the base
 * address that every request uses. The GET methods read device details or asset lists with that
 * context. The post methods build a JSONCimCreateRequest of JSONCim events, hand its JSON to
 * CimClient and store an UploadTransactions row for each send. All state is static and shared, so
 * mErrorMessage and mResponseMessage describe whichever call ran last, from any caller.
 */
package com.pelberio.tagaware.shared.rest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.data.database.UploadTransactions;
import com.pelberio.tagaware.data.model.Cabinet;
import com.pelberio.tagaware.ui.activity.ShowExceptionActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Has no instance state, and every member is static, so all callers share one certificate, one
 * server address and one last-result message.
 */
public class CimHelper {

    private static final String TAG = "CimHelper";
    /**
     * Read only by getSSLContext, and only until a context has been built. After that the cached
     * context is reused, so changing the path later has no effect.
     */
    private static String mCertificateFilePath = "";
    /**
     * Used twice in getSSLContext: to open the PKCS#12 keystore and to unlock its private key for
     * the KeyManagerFactory.
     */
    private static String mCertificatePassword = "";
    /**
     * Stays null until getSSLContext completes a build. A failed build leaves it null, so the next
     * call tries again.
     */
    private static SSLContext mSSLContext;
    /**
     * The GET methods add a "/" when it is missing and then append an endpoint name. The post
     * methods pass it unchanged to CimClient and copy it into each upload record.
     */
    private static String mServerUri = "";
    /**
     * Written only by postEvent, from CimClient.getResponse().
     */
    private static String mResponseMessage = "";
    /**
     * An empty or null value is read as success throughout. downloadCa, getDeviceInfo, both
     * getAssetBy methods and postAssetsByStatus clear it on entry. Every post method overwrites it
     * with the result from CimClient.create.
     */
    private static String mErrorMessage = "";

    /**
     * Returns "" when the file is saved or is already present, and otherwise the exception
     * message. Because a file that exists is never fetched again, a replacement certificate needs
     * the old file deleted first. The method does not set mCertificateFilePath, so the caller must
     * pass the saved path to setCertificateFilePath before getSSLContext first runs.
     */
    public static String downloadCa(Context context) {
        mErrorMessage = "";

        try {
            // The name must match the one in localPath and the one the catch deletes, or the
            // existence check and the cleanup would miss the file.
            File localFile = new File(context.getFilesDir(), "vrdeviceca.p12");
            if (localFile.exists())
            {
                Log.d(TAG, "CA file already exists");
                return mErrorMessage;
            }

            // The address is the "CaUri" setting. The MAC is sent without colons and in lower case,
            // for example "AA:BB:CC:11:22:33" becomes "aabbcc112233". The serial is inserted
            // unencoded.
            String caUri = context.getSharedPreferences(context.getString(R.string.settings_prefs_name), Context.MODE_PRIVATE)
                    .getString("CaUri", "https://device.vendor.example/vpn/gencertp12");
            // For a setting value "base", serial "SN1" and MAC "AA:BB:CC:11:22:33", the request is
            // "base?host=SN1&mac=aabbcc112233".
            String downloadUrl = String.format("%s?host=%s&mac=%s", caUri,
                    VRGlobals.getDeviceSerial(),
                    VRGlobals.getDeviceMacAddress().replace(":", "").toLowerCase());

            String localPath = context.getFilesDir().getPath() + "/vrdeviceca.p12";

            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            // Connecting first makes an unreachable host throw before FileOutputStream creates the
            // local file.
            connection.connect();
            connection.getContentLength();
            // The body is read through url.openStream() and copied in 1024-byte chunks until read
            // returns -1, so a file of any size streams straight to disk without being held in
            // memory.
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            OutputStream output = new FileOutputStream(localPath);
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMessage = e.getMessage();
            // A download that broke off leaves no partial file, so the next call downloads it again.
            new File(context.getFilesDir(), "vrdeviceca.p12").delete();
        }
        return mErrorMessage;
    }

    public static void setCertificateFilePath(String filePath) {
        mCertificateFilePath = filePath;
    }

    public static void setCertificatePassword(String password) {
        mCertificatePassword = password;
    }

    /**
     * Builds the context from three parts. The client keystore loaded from mCertificateFilePath
     * supplies the key managers. The platform's default trust store supplies the trust managers. A
     * TLS 1.2 context joins the two. Any failure, such as a missing file or a wrong password, is
     * only printed and null is returned. Callers that chain getSocketFactory() then throw inside
     * their own try block.
     */
    public static SSLContext getSSLContext() {
        if (mSSLContext == null) {
            try {
                KeyStore clientStore = KeyStore.getInstance("pkcs12");
                try (InputStream is = new FileInputStream(mCertificateFilePath)) {
                    // The same password must open both the store and the key in it, because
                    // kmf.init is given the same value below.
                    clientStore.load(is, mCertificatePassword.toCharArray());
                }

                KeyManagerFactory kmf = KeyManagerFactory.getInstance("x509");
                kmf.init(clientStore, mCertificatePassword.toCharArray());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Passing a null KeyStore makes the factory use the system's default trusted
                // certificate authorities, so the server is checked against those and not against
                // the downloaded file.
                tmf.init((KeyStore) null);

                // The protocol is fixed to TLS 1.2 for every connection made through this helper.
                // The context is kept only once init succeeds.
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                mSSLContext = sslContext;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mSSLContext;
    }

    public static String getServerUri() {
        return mServerUri;
    }

    public static void setServerUri(String serverUri) {
        mServerUri = serverUri;
    }

    /**
     * Only postEvent updates this, so after any other call it still holds the reply to the last
     * postEvent.
     */
    public static String getResponseMessage() {
        return mResponseMessage;
    }

    public static String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Sets the shared cabinet's device name from the "name" field of the service's reply, and
     * returns "" on success or the error text. For a serial "A B" the request path ends
     * "get_device_info?device_serial_number=A+B", because URLEncoder turns a space into "+".
     */
    public static String getDeviceInfo(Context context) {
        mErrorMessage = "";

        try {
            // Adds the slash only when it is missing, so bases "x/api" and "x/api/" both lead to
            // "x/api/get_device_info".
            String detailUrl = mServerUri.endsWith("/") ? mServerUri : mServerUri + "/";
            detailUrl = detailUrl + "get_device_info";
            StringBuilder sb = new StringBuilder(detailUrl);
            sb.append("?device_serial_number=").append(URLEncoder.encode(VRGlobals.getDeviceSerial(), "UTF-8"));
            String urlString = sb.toString();

            URL url = new URL(urlString);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            // The socket factory has to be set before getResponseCode, which is the call that
            // actually opens the connection and sends the request.
            connection.setSSLSocketFactory(getSSLContext().getSocketFactory());

            int responseCode = connection.getResponseCode();
            StringBuffer response = new StringBuffer();

            // Only 2xx statuses are read from getInputStream. Other statuses supply their body
            // through getErrorStream, which is read in the else branch below.
            if (responseCode >= 200 && responseCode < 300) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = null;
                // readLine drops the line breaks, so a body spread over several lines is joined
                // into one string before parsing.
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();

                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response.toString(), JsonObject.class);
                // A reply with no "name" key sets an empty device name and does not count as an
                // error.
                String deviceName = jsonObject.get("name") != null ? jsonObject.get("name").getAsString() : "";
                Cabinet cabinet = VRGlobals.getCabinet();
                cabinet.setDeviceName(deviceName);
            } else {
                // The error body becomes the returned message, so the caller sees the server's own
                // text and not an HTTP status.
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                String line = null;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                mErrorMessage = response.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMessage = e.getMessage();
        }
        return mErrorMessage;
    }

    /**
     * Returns nothing. Callers read the outcome afterwards through getErrorMessage and
     * getResponseMessage. One event is sent, carrying the scanned EPC in SCAN and a null eventType
     * as an empty EVENT_TYPE. Any exception, including one from the database insert, is only
     * printed, and mErrorMessage keeps whatever create returned.
     */
    public static void postEvent(Context context, String epc, EventType eventType, String batch) {
        try {
            JSONCimCreateRequest jsonRequest = new JSONCimCreateRequest();
            JSONCim jsonCim = new JSONCim();
            jsonCim.SCAN = epc;
            jsonCim.DEVICE_SERIALNO = VRGlobals.getDevice().getSerial();
            jsonCim.DEVICE_HOST_NAME = VRGlobals.getDevice().getMacAddr();
            jsonCim.DEVICE_NAME = VRGlobals.getDevice().getName();
            jsonCim.DEVICE_IP_ADDR = VRGlobals.getDeviceIP();
            jsonCim.EVENT_TYPE = (eventType == null) ? "" : eventType.name();
            jsonCim.BATCH = batch;

            jsonRequest.Events.add(jsonCim);
            Gson gson = new Gson();
            String requestStr = gson.toJson(jsonRequest);
            Log.d(TAG, "JSON to send: \n"  + requestStr);

            CimClient client = new CimClient();
            client.setServerUrl(mServerUri);
            // A null or empty result from create is what marks the send as successful, both for
            // the warning below and for the stored status.
            mErrorMessage = client.create(requestStr);
            mResponseMessage = client.getResponse();

            // The warning shows only for an Activity context; the upload record is written either
            // way.
            if (mErrorMessage != null && !mErrorMessage.isEmpty() && context instanceof Activity) {
                ShowExceptionActivity.showWarning((Activity)context, mErrorMessage);
            }

            // Log transaction for upload
            UploadTransactions transactions = new UploadTransactions();
            transactions.setSource("1");
            transactions.setSession_id(VRGlobals.getSessionId());
            transactions.setEpc(epc);
            // The stored status comes from the same test as the warning, so a record marked FAIL
            // holds the same text in its return message.
            transactions.setStatus((mErrorMessage == null || mErrorMessage.isEmpty()) ? "SUCCESS" : "FAIL");
            transactions.setUrl(mServerUri);
            transactions.setSend_message(requestStr);
            transactions.setReturn_message(mErrorMessage);
            VRGlobals.getDatabase().uploadTransactionsDao().insertAll(transactions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as postEvent, with the message carried in CUSTOM. It does not update
     * mResponseMessage, so getResponseMessage() keeps the value from the last postEvent.
     */
    public static void postDeviceAlert(Context context, String message, EventType eventType, String epc, String batch) {
        try {
            JSONCimCreateRequest jsonRequest = new JSONCimCreateRequest();
            JSONCim jsonCim = new JSONCim();
            jsonCim.DEVICE_SERIALNO = VRGlobals.getDevice().getSerial();
            jsonCim.DEVICE_HOST_NAME = VRGlobals.getDevice().getMacAddr();
            jsonCim.DEVICE_NAME = VRGlobals.getDevice().getName();
            jsonCim.DEVICE_IP_ADDR = VRGlobals.getDeviceIP();
            // The alert text goes in CUSTOM, and SCAN carries the EPC, which may be null when no
            // tag is involved.
            jsonCim.CUSTOM = message;
            jsonCim.EVENT_TYPE = (eventType == null) ? "" : eventType.name();
            jsonCim.SCAN = epc;
            jsonCim.BATCH = batch;

            jsonRequest.Events.add(jsonCim);
            Gson gson = new Gson();
            String requestStr = gson.toJson(jsonRequest);
            Log.d(TAG, "JSON to send: \n"  + requestStr);

            CimClient client = new CimClient();
            client.setServerUrl(mServerUri);
            mErrorMessage = client.create(requestStr);

            // As in postEvent, the warning needs an Activity, but the upload record below is
            // written whether or not it is shown.
            if (mErrorMessage != null && !mErrorMessage.isEmpty() && context instanceof Activity) {
                ShowExceptionActivity.showWarning((Activity)context, mErrorMessage);
            }

            // Log transaction for upload
            UploadTransactions transactions = new UploadTransactions();
            transactions.setSource("1");
            transactions.setSession_id(VRGlobals.getSessionId());
            transactions.setEpc(epc);
            transactions.setStatus((mErrorMessage == null || mErrorMessage.isEmpty()) ? "SUCCESS" : "FAIL");
            transactions.setUrl(mServerUri);
            transactions.setSend_message(requestStr);
            transactions.setReturn_message(mErrorMessage);
            VRGlobals.getDatabase().uploadTransactionsDao().insertAll(transactions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On any exception or non-2xx reply the result is an empty list, and a non-empty error body is
     * also shown as a warning when the context is an Activity. On 2xx the list comes straight from
     * Gson, so an empty body yields null.
     */
    public static List<JSONAsset> getAssetByDevice(Context context, String vrSerial) {
        mErrorMessage = "";
        List<JSONAsset> assets = new ArrayList<JSONAsset>();
        try {
            // Adds the same missing slash as getDeviceInfo before appending
            // "get_asset_by_device_serial".
            String detailUrl = mServerUri.endsWith("/") ? mServerUri : mServerUri + "/";
            detailUrl = detailUrl + "get_asset_by_device_serial";
            StringBuilder sb = new StringBuilder(detailUrl);
            // Uses the vrSerial argument rather than VRGlobals.getDeviceSerial(), so the assets of
            // any device serial can be requested.
            sb.append("?device_serial_number=").append(URLEncoder.encode(vrSerial, "UTF-8"));
            String urlString = sb.toString();

            URL url = new URL(urlString);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setSSLSocketFactory(getSSLContext().getSocketFactory());

            int responseCode = connection.getResponseCode();
            StringBuffer response = new StringBuffer();

            if (responseCode >= 200 && responseCode < 300) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = null;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                Log.d(TAG, "JSON response: " + response.toString());

                Type listType = new TypeToken<List<JSONAsset>>(){}.getType();
                Gson gson = new Gson();
                // This replaces the empty list with Gson's own result, so a 2xx reply of "[]"
                // gives an empty list and an empty body gives null.
                assets = gson.fromJson(response.toString(), listType);
            } else {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                String line = null;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                mErrorMessage = response.toString();

                if (mErrorMessage != null && !mErrorMessage.isEmpty() && context instanceof Activity) {
                    ShowExceptionActivity.showWarning((Activity)context, mErrorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The catch leaves mErrorMessage as "", so an empty result with no error message can
            // mean either that no assets exist or that an exception occurred.
            assets.clear();
        }

        return assets;
    }

    /**
     * Same flow and results as getAssetByDevice, with two query values. vrSerial "V1" and
     * assetSerial "A 2" give "get_asset_by_serial?vrserial=V1&asset_serial=A+2". A 2xx reply with
     * an empty body also returns null here, and a thrown exception returns an empty list with an
     * empty error message.
     */
    public static List<JSONAsset> getAssetBySerial(Context context, String vrSerial, String assetSerial) {
        mErrorMessage = "";
        List<JSONAsset> assets = new ArrayList<JSONAsset>();
        try {
            String detailUrl = mServerUri.endsWith("/") ? mServerUri : mServerUri + "/";
            detailUrl = detailUrl + "get_asset_by_serial";
            StringBuilder sb = new StringBuilder(detailUrl);
            sb.append("?vrserial=").append(URLEncoder.encode(vrSerial, "UTF-8"));
            sb.append("&asset_serial=").append(URLEncoder.encode(assetSerial, "UTF-8"));
            String urlString = sb.toString();

            URL url = new URL(urlString);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setSSLSocketFactory(getSSLContext().getSocketFactory());

            int responseCode = connection.getResponseCode();
            StringBuffer response = new StringBuffer();

            if (responseCode >= 200 && responseCode < 300) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = null;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                Log.d(TAG, "JSON response: " + response.toString());

                Type listType = new TypeToken<List<JSONAsset>>(){}.getType();
                Gson gson = new Gson();
                assets = gson.fromJson(response.toString(), listType);
            } else {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                String line = null;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                mErrorMessage = response.toString();

                if (mErrorMessage != null && !mErrorMessage.isEmpty() && context instanceof Activity) {
                    // The warning is shown only for a non-2xx reply with a body, and only when the
                    // context is an Activity.
                    ShowExceptionActivity.showWarning((Activity)context, mErrorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            assets.clear();
        }

        return assets;
    }

    /**
     * Sends one event per asset in a single request, with TAG set to the asset's serial, and then
     * stores one upload record for the whole batch. A null context or an empty or null list
     * returns "Parameter is empty" at once, with no send and no record. On an exception the result
     * is e.getMessage(), which can itself be null.
     */
    public static String postAssets(Context context, List<JSONAsset> assets, EventType eventType, String epc, String batch) {
        try {
            if (context == null || assets == null || assets.isEmpty()) {
                mErrorMessage = "Parameter is empty";
                return mErrorMessage;
            }

            JSONCimCreateRequest jsonRequest = new JSONCimCreateRequest();
            for (JSONAsset asset : assets) {
                JSONCim jsonCim = new JSONCim();
                jsonCim.TAG = asset.getSerial();
                jsonCim.DEVICE_SERIALNO = VRGlobals.getDevice().getSerial();
                jsonCim.DEVICE_HOST_NAME = VRGlobals.getDevice().getMacAddr();
                jsonCim.DEVICE_NAME = VRGlobals.getDevice().getName();
                jsonCim.DEVICE_IP_ADDR = VRGlobals.getDeviceIP();
                // A null eventType falls back to INVENTORY here, while postEvent and
                // postDeviceAlert send an empty string instead.
                jsonCim.EVENT_TYPE = (eventType == null) ? EventType.INVENTORY.name() : eventType.name();
                jsonCim.BATCH = batch;
                jsonCim.SCAN = epc;
                jsonRequest.Events.add(jsonCim);
            }

            Gson gson = new Gson();
            String jsonString = gson.toJson(jsonRequest);
            Log.d(TAG, "JSON to send: \n"  + jsonString);

            CimClient client = new CimClient();
            client.setServerUrl(mServerUri);
            mErrorMessage = client.create(jsonString);

            // Log transaction for upload
            UploadTransactions transactions = new UploadTransactions();
            transactions.setSource("1");
            transactions.setSession_id(VRGlobals.getSessionId());
            transactions.setEpc(epc);
            transactions.setStatus((mErrorMessage == null || mErrorMessage.isEmpty()) ? "SUCCESS" : "FAIL");
            transactions.setUrl(mServerUri);
            transactions.setSend_message(jsonString);
            transactions.setReturn_message(mErrorMessage);
            VRGlobals.getDatabase().uploadTransactionsDao().insertAll(transactions);
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMessage = e.getMessage();
        }

        return mErrorMessage;
    }

    /**
     * Sends a status event only for assets marked EMPTY, HALF_FULL or DAMAGED, mapping each to the
     * matching INVENTORY_ASSET_STATUS_* type. Any other fill_status, including null, is skipped.
     * For a list [EMPTY, DAMAGED, other] two events are sent. If nothing qualifies, the method
     * returns "" without a send or an upload record.
     */
    public static String postAssetsByStatus(Context context, List<JSONAsset> assets, String epc, String batch) {
        try {
            mErrorMessage = "";
            if (context == null || assets == null || assets.isEmpty()) {
                mErrorMessage = "Parameter is empty";
                return mErrorMessage;
            }

            JSONCimCreateRequest jsonRequest = new JSONCimCreateRequest();
            for (JSONAsset asset : assets) {
                JSONCim jsonCim = new JSONCim();
                jsonCim.TAG = asset.getSerial();
                jsonCim.DEVICE_SERIALNO = VRGlobals.getDevice().getSerial();
                jsonCim.DEVICE_HOST_NAME = VRGlobals.getDevice().getMacAddr();
                jsonCim.DEVICE_NAME = VRGlobals.getDevice().getName();
                jsonCim.DEVICE_IP_ADDR = VRGlobals.getDeviceIP();
                // This starting value is never sent as it stands: every branch that reaches the
                // send sets the type, and the final else skips the asset.
                EventType assetType = EventType.INVENTORY_ASSET_STATUS_EMPTY;
                if (asset.fill_status == JSONAsset.AssetFillStatus.EMPTY) {
                    assetType = EventType.INVENTORY_ASSET_STATUS_EMPTY;
                } else if (asset.fill_status == JSONAsset.AssetFillStatus.HALF_FULL) {
                    assetType = EventType.INVENTORY_ASSET_STATUS_HALF_FULL;
                } else if (asset.fill_status == JSONAsset.AssetFillStatus.DAMAGED) {
                    assetType = EventType.INVENTORY_ASSET_STATUS_DAMAGED;
                } else {
                    continue;
                }
                jsonCim.EVENT_TYPE = assetType.name();
                jsonCim.BATCH = batch;
                jsonCim.SCAN = epc;
                jsonRequest.Events.add(jsonCim);
            }

            // Prevents a request with no events and an upload record for a batch that was never
            // sent. The method returns the "" set on entry.
            if (jsonRequest.Events.isEmpty()) {
                return mErrorMessage;
            }

            Gson gson = new Gson();
            String jsonString = gson.toJson(jsonRequest);
            Log.d(TAG, "JSON to send: \n"  + jsonString);

            CimClient client = new CimClient();
            client.setServerUrl(mServerUri);
            mErrorMessage = client.create(jsonString);

            // Log transaction for upload
            UploadTransactions transactions = new UploadTransactions();
            transactions.setSource("1");
            transactions.setSession_id(VRGlobals.getSessionId());
            transactions.setEpc(epc);
            transactions.setStatus((mErrorMessage == null || mErrorMessage.isEmpty()) ? "SUCCESS" : "FAIL");
            transactions.setUrl(mServerUri);
            transactions.setSend_message(jsonString);
            transactions.setReturn_message(mErrorMessage);
            VRGlobals.getDatabase().uploadTransactionsDao().insertAll(transactions);
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMessage = e.getMessage();
        }

        return mErrorMessage;
    }

    /**
     * Like the JSONAsset overload, but TAG comes from the cabinet asset's name, and the event type
     * is always INVENTORY because this overload takes no EventType. Unlike postAssetsByStatus, it
     * does not clear mErrorMessage on entry, though both the early return and the send overwrite
     * it.
     */
    public static String postAssets(Context context, List<Cabinet.CabinetAsset> assets, String epc, String batch) {
        try {
            if (context == null || assets == null || assets.isEmpty()) {
                mErrorMessage = "Parameter is empty";
                return mErrorMessage;
            }

            JSONCimCreateRequest jsonRequest = new JSONCimCreateRequest();
            for (Cabinet.CabinetAsset asset : assets) {
                JSONCim jsonCim = new JSONCim();
                jsonCim.TAG = asset.getName();
                jsonCim.DEVICE_SERIALNO = VRGlobals.getDevice().getSerial();
                jsonCim.DEVICE_HOST_NAME = VRGlobals.getDevice().getMacAddr();
                jsonCim.DEVICE_NAME = VRGlobals.getDevice().getName();
                jsonCim.DEVICE_IP_ADDR = VRGlobals.getDeviceIP();
                jsonCim.EVENT_TYPE = EventType.INVENTORY.name();
                jsonCim.BATCH = batch;
                jsonCim.SCAN = epc;
                jsonRequest.Events.add(jsonCim);
            }

            Gson gson = new Gson();
            String jsonString = gson.toJson(jsonRequest);
            Log.d(TAG, "JSON to send: \n"  + jsonString);

            CimClient client = new CimClient();
            client.setServerUrl(mServerUri);
            mErrorMessage = client.create(jsonString);

            // Log transaction for upload
            UploadTransactions transactions = new UploadTransactions();
            transactions.setSource("1");
            transactions.setSession_id(VRGlobals.getSessionId());
            transactions.setEpc(epc);
            transactions.setStatus((mErrorMessage == null || mErrorMessage.isEmpty()) ? "SUCCESS" : "FAIL");
            transactions.setUrl(mServerUri);
            transactions.setSend_message(jsonString);
            transactions.setReturn_message(mErrorMessage);
            VRGlobals.getDatabase().uploadTransactionsDao().insertAll(transactions);
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMessage = e.getMessage();
        }

        return mErrorMessage;
    }

    /**
     * Expects an object whose "assets" key holds an array, for example {"assets":[{...},{...}]},
     * which gives two assets. A missing key or an empty array gives an empty list. Elements that
     * Gson maps to null are skipped. The method makes no network call and changes no shared state.
     */
    public static List<JSONAsset> getAssetsFromJsonResponse(String jsonResp) {
        List<JSONAsset> assets = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // A null or empty input makes Gson return null, so the next line throws and the catch
            // returns an empty list.
            JsonObject jsonCabinet = gson.fromJson(jsonResp, JsonObject.class);
            if (jsonCabinet.has("assets")) {
                // If "assets" exists but is not an array, this cast throws and the result is an
                // empty list.
                JsonArray assetsArray = jsonCabinet.getAsJsonArray("assets");
                if (assetsArray != null && assetsArray.size() > 0) {
                    Log.d(TAG, String.format("Response has %d assets", assetsArray.size()));
                    for (JsonElement item : assetsArray) {
                        JSONAsset asset = gson.fromJson(item, JSONAsset.class);
                        if (asset != null) {
                            assets.add(asset);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing discards assets already parsed, so one malformed element yields an empty
            // list rather than a partial one.
            assets.clear();
        }

        return assets;
    }

    /**
     * Each constant is sent by name() as EVENT_TYPE, so renaming or removing a constant changes
     * the text the service receives.
     */
    public enum EventType {
        RFID, SYS, INFO, CHECK_IN, INSPECT, INSPECT_BROKEN_TOOL, INSPECT_TAG_NOT_READING,
        INSPECT_OUT_FOR_CALIBRATION, INSPECT_MAINTENANCE, FOREIGN_TAG_FOUND,
        USER_LOGIN, USER_DENIED, INVENTORY, READ, IO, APPLICATION_STARTED, BATTERY_LOW_ALARM,
        INSPECT_OK, BATTERY_LOW_RECOVERY, CONFIG_SYNC, BADGE_AUTH, ASSET_AUTH,
        VERIFY_SUCCESS, VERIFY_FAIL, VERIFIED_SUCCESS, VERIFIED_FAILED_NO_TAG_FOUND, VERIFIED_FAILED,
        VERIFIED_SUCCESS_OFFLINE, VERIFIED_FAILED_OFFLINE, HEARTBEAT, HID, OUT,
        COMMISSION, DEBUG, DECOMMISSION, USER_LOGOUT, INVENTORY_RESTOCK,
        INVENTORY_REMOVE, INVENTORY_REMOVE_EXPIRED, INVENTORY_REMOVE_REQUESTED,
        INVENTORY_REMOVE_DAMAGE, CHECK_OUT, INVENTORY_ASSET_STATUS,
        INVENTORY_DEVICE_ASSET_ERROR, DEVICE_ALERT, INVENTORY_STARTUP, INVENTORY_REQUESTED,
        DEVICE_ALERT_DOOR_OPEN, DEVICE_ALERT_LOCK_MALFUNCTION,
        INVENTORY_ASSET_STATUS_EMPTY, INVENTORY_ASSET_STATUS_HALF_FULL,
        INVENTORY_ASSET_STATUS_DAMAGED, INVENTORY_DEVICE_ASSET_ERROR_REMOVE,
        INVENTORY_START, INVENTORY_END
    }

}
