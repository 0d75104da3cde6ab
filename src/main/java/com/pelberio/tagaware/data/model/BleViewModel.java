/*
 * Exposes a fixed text as read-only LiveData. The constructor sets it with setValue, so it must
 * run on the main thread, and the class offers no way to change it.
 */
package com.pelberio.tagaware.data.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BleViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public BleViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
