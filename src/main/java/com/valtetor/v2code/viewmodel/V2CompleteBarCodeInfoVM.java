/*
 * View model that adds nothing to NoViewModel beyond passing the application to its constructor.
 */
package com.valtetor.v2code.viewmodel;

import android.app.Application;

import com.valtetor.v2code.viewmodel.base.NoViewModel;

public class V2CompleteBarCodeInfoVM extends NoViewModel {
    public V2CompleteBarCodeInfoVM(Application application) {
        super(application);
    }
}
