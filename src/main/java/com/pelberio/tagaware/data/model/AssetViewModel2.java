package com.pelberio.tagaware.data.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class AssetViewModel2 extends ViewModel {
    private final MutableLiveData<List<String>> _assetList = new MutableLiveData<>();
    // The texts set so far; getValue lags behind until a posted list is dispatched.
    private final List<String> mAssets = new ArrayList<>();

    public void setAsset(String text) {
        // A new text is added and a copy of the whole list is posted to observers. A text
        // already in the list changes nothing.
        if (!mAssets.contains(text)) {
            mAssets.add(text);
            _assetList.postValue(new ArrayList<>(mAssets));
        }
    }

    public LiveData<List<String>> getAssets() {
        return _assetList;
    }

    public void clear() {
        mAssets.clear();
        if (_assetList.getValue() != null) {
            _assetList.getValue().clear();
        }
        // Clearing first also empties the list that observers already hold. After that, observers
        // receive null.
        _assetList.postValue(null);
    }
}
