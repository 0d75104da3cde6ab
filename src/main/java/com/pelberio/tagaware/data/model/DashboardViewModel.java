/*
 * Shares one Cabinet through LiveData: setValue posts a replacement from any thread, and getValue
 * hands observers a read-only view.
 */
package com.pelberio.tagaware.data.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {
    private final MutableLiveData<Cabinet> _value = new MutableLiveData<>();

    public DashboardViewModel() {
        // Posted rather than set, so right after construction getValue().getValue() is still null
        // until the main thread runs the post.
        _value.postValue(new Cabinet());
    }

    public void setValue(Cabinet newValue){
        _value.postValue(newValue);
    }

    public LiveData<Cabinet> getValue() {
        return _value;
    }
}
