package com.pelberio.shared.tools;

/* ============================================
 * Class: NetworkUtility
 * ============================================ 
 * - Class of common network routines
 * 
 */

public class NetworkUtility {

	// Constants
	private static final String TAG = NetworkUtility.class.getSimpleName();
	
	
}
