package com.pelberio.shared.tools;

/* ============================================
 * Class: StringUtility
 * ============================================
 * - common string checks
 *
 */

public class StringUtility {

    // True for a dotted-quad IPv4 address such as 127.0.0.1: four parts of 1 to 3 digits, each
    // 0 to 255. Null, host names and IPv6 give false.
    public static boolean isIP(String value) {
        if (value == null) return false;
        // A limit of -1 keeps empty trailing parts, so "1.2.3." fails
        String[] parts = value.split("\\.", -1);
        if (parts.length != 4) return false;
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) return false;
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (c < '0' || c > '9') return false;
            }
            if (Integer.parseInt(part) > 255) return false;
        }
        return true;
    }

}
