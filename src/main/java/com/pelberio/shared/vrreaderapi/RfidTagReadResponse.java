/*
 * Extends VRReaderResponse with private fields for a tag id, RSSI, count, antenna and reader date
 * and time.
 */
package com.pelberio.shared.vrreaderapi;

import java.util.Date;

public class RfidTagReadResponse extends VRReaderResponse {

	private static final String TAG = RfidTagReadResponse.class.getSimpleName();

	private String mTagId;
	private int mRSSI;
	private int mCount;
	private String mAntenna;
	private Date mReaderDateTime;

}
