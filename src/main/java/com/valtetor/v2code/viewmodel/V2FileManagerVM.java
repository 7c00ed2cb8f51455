/*
 * Keeps the editable list of DisplayFile entries and the currently chosen one as LiveData for the
 * UI. The constructor loads the saved list through FileManager. deletePlay and addAndChoiceFile
 * change that same list instance and post it again. Each change recomputes currentFile with
 * FileManager.obtainCurrentBean. The list is written back through FileManager when the view model
 * is cleared.
 */
package com.valtetor.v2code.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.valtetor.v2code.App;
import com.valtetor.v2code.entity.DisplayFile;
import com.valtetor.v2code.utils.FileManager;
import com.valtetor.v2code.viewmodel.base.NoViewModel;

import java.util.ArrayList;
import java.util.List;

public class V2FileManagerVM extends NoViewModel {
    //保存列表使用
    public MutableLiveData<List<DisplayFile>> displayFile = new MutableLiveData<>();
    public MutableLiveData<DisplayFile> currentFile = new MutableLiveData<>();

    public V2FileManagerVM(Application application) {
        super(application);
        obtainAll();
    }

    public void deletePlay(DisplayFile displayFile) {
        List<DisplayFile> list = this.displayFile.getValue();
        list.remove(displayFile);
        // Posting the same changed list instance still notifies observers, because
        // LiveData.setValue dispatches without comparing values; like every setValue here, it must
        // run on the main thread.
        this.displayFile.setValue(list);
        currentFile.setValue(FileManager.obtainCurrentBean(list));

        Log.d("zhou", "deleteplay:" + currentFile.getValue() + " displayfile=" + this.displayFile.getValue());

        // Background image cleanup for the removed entry starts only after the list and current
        // file have been updated.
        App.Companion.getImageManager().clearExternalImageInBackground(displayFile);
    }

    public void addAndChoiceFile(DisplayFile displayFile) {
        List<DisplayFile> list = this.displayFile.getValue();
        list.add(displayFile);
        for (DisplayFile df : this.displayFile.getValue()) {
            df.setChoice(false);
        }
        // This is set after the loop, because the loop also walks the newly added entry and would
        // otherwise clear its flag; the result is exactly one chosen entry.
        displayFile.setChoice(true);
        this.displayFile.setValue(list);

        currentFile.setValue(FileManager.obtainCurrentBean(list));
    }

    public void obtainAll() {
        List<DisplayFile> list = FileManager.getInstance().obtainAllList();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            //增加一个默认的
            DisplayFile displayFile = new DisplayFile();
            displayFile.setChoice(true);
            // The current time in milliseconds is the id of the default entry, so an empty or
            // missing store still yields one chosen entry.
            displayFile.setId(System.currentTimeMillis());
            list.add(displayFile);
        }


        this.displayFile.setValue(list);
        currentFile.setValue(FileManager.obtainCurrentBean(list));

        Log.d("zhou", "mainlist = " + list + " currentFile=" + currentFile.getValue());
    }

    public void saveAll() {
        Log.d("zhou", " currentFile=" + currentFile.getValue() + " displayFile.getValue()=" + displayFile.getValue());
        FileManager.getInstance().saveFileList(displayFile.getValue());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Saving here means edits reach FileManager only when the view model is cleared, not after
        // each change.
        saveAll();
    }
}
