/*
 * Single-method callback that receives a TagInfo, so a lambda can implement it.
 */
package com.pelberio.shared.vrreaderapi.interfaces;

import com.pelberio.shared.vrreaderapi.entity.TagInfo;

public interface IRFIDInventoryCallback {
    void callback(TagInfo taginfo);
}
