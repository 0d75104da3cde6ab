/*
 * Holds one text in LiveData: setAsset posts it from any thread to the main thread, so getAsset
 * observers see only the latest of rapid posts.
 */
package com.pelberio.tagaware.data.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AssetViewModel extends ViewModel {
    private final MutableLiveData<String> _asset = new MutableLiveData<>();

    public void setAsset(String text) {
        _asset.postValue(text);
    }

    public LiveData<String> getAsset() {
        return _asset;
    }
}
