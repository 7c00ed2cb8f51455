/*
 * Base AndroidViewModel that holds the loading-dialog state in one LiveData, which setLoading
 * updates and republishes for the screen to observe.
 */
package com.valtetor.v2code.viewmodel.base;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valtetor.printer.R;

public class NoViewModel extends AndroidViewModel {

    public MutableLiveData<LoadingText> dialogLoadingText = new MutableLiveData<>();

    public void setLoading(boolean show) {
        setLoading(show, "");
    }

    /**
     * An empty or null txt is replaced with the link_transfer_ing string. On the first call a
     * LoadingText is created and published, then mutated and published again. Later calls mutate
     * that same instance, so observers must read show and text when notified.
     */
    public void setLoading(boolean show, String txt) {
        if(TextUtils.isEmpty(txt)){
            txt=getApplication().getResources().getString(R.string.link_transfer_ing);
        }
        if (dialogLoadingText.getValue() == null)
            dialogLoadingText.setValue(new LoadingText(show, txt));
        dialogLoadingText.getValue().show = show;
        dialogLoadingText.getValue().text = txt;
        dialogLoadingText.setValue(dialogLoadingText.getValue());
    }

    public NoViewModel(Application application) {
        super(application);
    }

    public static class LoadingText {
        public boolean show;
        public String text;

        public LoadingText(boolean show, String text) {
            this.show = show;
            this.text = text;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
