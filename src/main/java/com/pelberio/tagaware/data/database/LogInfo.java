package com.pelberio.tagaware.data.database;

import com.pelberio.shared.tools.DateTimeUtility;

import java.util.Date;

/**
 * @apiNote Represents one row of the log_info table.
 */
public class LogInfo {

    /**
     * Stored as text through toString(), so the constant name is what the log shows.
     */
    public enum LogSeverity {
        INFO,
        WARNING
    }

    public enum LogType {
        General
    }

    private int id;

    private String severity = "";

    private String source = "";

    private String area = "";

    private String type = "";

    private String description = "";

    /**
     * Set when the object is built, in local time with milliseconds and a zone offset, like the
     * other tables.
     */
    private String create_datetime = DateTimeUtility.dateToString(new Date(),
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

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String value) {
        severity = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        source = value;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String value) {
        area = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String value) {
        create_datetime = value;
    }

}
