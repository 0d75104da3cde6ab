/*
 * A plain data holder for one upload record. It keeps the record's identifiers, status, target
 * url, the message sent, the reply received and two timestamps. Most text fields start as empty
 * strings, but epc starts as null. Both timestamps start as the moment of construction, formatted
 * by DateTimeUtility with an ISO-style pattern that includes the zone offset. The only logic is a
 * pretty-printer for the sent message and a one-line text dump.
 */
package com.pelberio.tagaware.data.database;

import com.pelberio.shared.tools.DateTimeUtility;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * @apiNote Represents an upload transaction.
 */
public class UploadTransactions {

    private int id;

    private String source = "";

    private int session_id;

    private String epc;

    private String status = "";

    private String url = "";

    private String send_message = "";

    private String return_message = "";

    /**
     * Set when the object is built. The pattern gives strings such as
     * 2000-01-31T13:05:09.123+02:00. Each field calls new Date() on its own, so the two timestamps
     * can differ by a few milliseconds.
     */
    private String create_datetime = DateTimeUtility.dateToString(new Date(),
            true,
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    private String modify_datetime = DateTimeUtility.dateToString(new Date(),
            true,
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    /**
     * Properties Access
     */
    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        source = value;
    }

    public int getSession_id() {
        return session_id;
    }

    public void setSession_id(int value) {
        session_id = value;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String value) {
        epc = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        status = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        url = value;
    }

    public String getSend_message() {
        return send_message;
    }

    public String getSend_messageFormatted() {
        String result = "";
        // Parses the message as a JSON object and reindents it with 4 spaces. Text that is not a
        // JSON object, such as a JSON array, plain text or null, throws, so the raw message is
        // returned unchanged after the stack trace is printed.
        try {
            JSONObject properties = new JSONObject(send_message);
            result = properties.toString(4);
        } catch (Exception e) {
            e.printStackTrace();
            result = send_message;
        }
        return result;
    }

    public void setSend_message(String value) {
        send_message = value;
    }

    public String getReturn_message() {
        return return_message;
    }

    public void setReturn_message(String value) {
        return_message = value;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String value) {
        create_datetime = value;
    }

    public String getModify_datetime() {
        return modify_datetime;
    }

    public void setModify_datetime(String value) {
        modify_datetime = value;
    }

    /**
     * Helpers
     */
    @Override
    public String toString() {
        // Locale.US keeps the digits of the numbers in ASCII on any device. The fields are joined
        // with " : " in declaration order, and a null epc prints as "null".
        return String.format(
                Locale.US,
                "%d : %s : %d : %s : %s : %s : %s : %s : %s : %s",
                id, source, session_id, epc, status, url, send_message, return_message, create_datetime, modify_datetime
        );
    }

}
