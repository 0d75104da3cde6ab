/*
 * Empty Android ViewModel that holds no state and adds no behaviour.
 */
package com.pelberio.tagaware.data.model;

import androidx.lifecycle.ViewModel;

public class AssetTypeViewModel extends ViewModel {

}
