/*
 * Empty Android ViewModel whose constructor holds no state and does nothing.
 */
package com.pelberio.tagaware.data.model;

import androidx.lifecycle.ViewModel;

public class TestViewModel extends ViewModel {

    public TestViewModel() {

    }


}
