package com.pelberio.tagaware.data.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class AssetViewModel2 extends ViewModel {
    private final MutableLiveData<List<String>> _assetList = new MutableLiveData<>();

    public void setAsset(String text) {
        // A new text is added in place, which does not notify observers. A duplicate text, or a
        // null list, replaces the list with a new one holding only that text.
        if (_assetList.getValue() != null
                && !_assetList.getValue().contains(text)) {
            _assetList.getValue().add(text);
        }
        else {
            List<String> assetList = new ArrayList();
            assetList.add(text);

            _assetList.postValue(assetList);
        }
    }

    public LiveData<List<String>> getAssets() {
        return _assetList;
    }

    public void clear() {
        if (_assetList.getValue() != null) {
            _assetList.getValue().clear();
        }
        // Clearing first also empties the list that observers already hold. After that, observers
        // receive null.
        _assetList.postValue(null);
    }
}
