/*
 * Holds one RFID tag read record: reader device, source, session, tag EPC and TID, signal
 * strength, read count, status, asset, location and creation and modification timestamps. Each
 * field has a plain getter and setter. toString joins all sixteen values with " : " into one
 * string.
 */
package com.pelberio.tagaware.data.database;

import com.pelberio.shared.tools.DateTimeUtility;

import java.util.Date;
import java.util.Locale;

public class RFIDTransactions {
	private int id;
	private String device_serialno;
	private String device_type;
	/**
	 * Text fields given an empty-string default print as empty in toString, while device_serialno,
	 * device_type and epc have no default and print as "null" until set.
	 */
	private String source = "";
	private int session_id;
	private String epc;
	private double rssi;
	private int read_count;
	private String tid = "";
	private String status = "";
	private String asset = "";
	private String description = "";
	private String location_gln = "";
	private String location_name = "";
	/**
	 * Both timestamps are filled when the object is constructed, using the current time and a
	 * pattern with milliseconds and a UTC offset. They come from two separate Date instances, so
	 * they can differ by a millisecond. Records loaded from elsewhere are expected to overwrite
	 * them through the setters.
	 */
	private String create_datetime = DateTimeUtility.dateToString(new Date(), true, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
	private String modify_datetime = DateTimeUtility.dateToString(new Date(), true, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDevice_serialno() {
		return device_serialno;
	}

	public void setDevice_serialno(String device_serialno) {
		this.device_serialno = device_serialno;
	}

	public String getDevice_type() {
		return device_type;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getSession_id() {
		return session_id;
	}

	public void setSession_id(int session_id) {
		this.session_id = session_id;
	}

	public String getEpc() {
		return epc;
	}

	public void setEpc(String epc) {
		this.epc = epc;
	}

	public double getRssi() {
		return rssi;
	}

	public void setRssi(double rssi) {
		this.rssi = rssi;
	}

	public int getRead_count() {
		return read_count;
	}

	public void setRead_count(int read_count) {
		this.read_count = read_count;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAsset() {
		return asset;
	}

	public void setAsset(String asset) {
		this.asset = asset;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation_gln() {
		return location_gln;
	}

	public void setLocation_gln(String location_gln) {
		this.location_gln = location_gln;
	}

	public String getLocation_name() {
		return location_name;
	}

	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}

	public String getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}

	public String getModify_datetime() {
		return modify_datetime;
	}

	public void setModify_datetime(String modify_datetime) {
		this.modify_datetime = modify_datetime;
	}

	@Override
	public String toString() {
		// Locale.US keeps '.' as the decimal separator for %f, which prints rssi with six
		// decimals, so -61.5 becomes -61.500000. The sixteen format specifiers match the sixteen
		// arguments in order.
		return String.format(Locale.US, "%d : %s : %s : %s : %d : %s : %f : %d : %s : %s : " +
						"%s : %s : %s : %s : %s : %s",
				id,
				device_serialno,
				device_type,
				source,
				session_id,
				epc,
				rssi,
				read_count,
				tid,
				status,
				asset,
				description,
				location_gln,
				location_name,
				create_datetime,
				modify_datetime);
	}
}
