/*
 * Lets the user choose, create, rename and delete the entries of a file list held by
 * V2FileManagerVM, shown in a vertical RecyclerView. onCreate loads the entries with obtainAll and
 * refreshes the adapter whenever displayFile emits a non-null list. Tapping a row makes it the
 * only chosen entry and stores it in currentFile, which the delete and modify buttons then act on.
 * Each change is persisted through saveAll, which also runs in onStop. Name checks read the
 * adapter's current rows, so they rely on the displayFile observer having already delivered a
 * list.
 */
package com.valtetor.v2code.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V2ActivityFileBinding;
import com.valtetor.v2code.activity.base.BaseActivity;
import com.valtetor.v2code.adapter.V2FileListAdapter;
import com.valtetor.v2code.adapter.base.SmartViewHolder;
import com.valtetor.v2code.entity.DisplayFile;
import com.valtetor.v2code.viewmodel.V2FileManagerVM;
import com.valtetor.v3.ui.dialog.SimpleDialog;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class V2FileActivity extends BaseActivity<V2FileManagerVM, V2ActivityFileBinding> implements View.OnClickListener {
    V2FileListAdapter v2FileListAdapter;
    /**
     * Starts for a result only when the context is an Activity and requestNumber is non-negative;
     * an application context, or a request number of -1, falls back to a plain start with no
     * result.
     */
    public static void start(Context context, int requestNumber) {
        Intent intent = new Intent(context, V2FileActivity.class);
        if (context instanceof Activity && requestNumber>=0){
            ((Activity)context).startActivityForResult(intent,requestNumber);
        }else {
            context.startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_file);
        bindingView.statusBar.setLifecycleOwner(this);
        v2FileListAdapter=new V2FileListAdapter();
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        bindingView.recyclerView.setAdapter(v2FileListAdapter);
        // Loading before observing is fine: LiveData hands its latest value to the observer once
        // the activity is started, so the first list is not missed.
        viewModel.obtainAll();
        viewModel.displayFile.observe(this, new Observer<List<DisplayFile>>() {
            @Override
            public void onChanged(List<DisplayFile> displayFiles) {
                // A null list is ignored, so the adapter keeps showing its previous rows.
                if (displayFiles==null){
                    return;
                }
                v2FileListAdapter.refresh(displayFiles);
            }
        });
        v2FileListAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Walks every row so that only the tapped one stays chosen; e.g. tapping position
                // 2 of 4 sets choice true on item 2 and false on items 0, 1 and 3, and item 2
                // becomes currentFile.
                for (int i=0;i<v2FileListAdapter.getCount();i++){
                    DisplayFile item = v2FileListAdapter.getItem(i);
                    if(position==i){
                        item.setChoice(true);
                        viewModel.currentFile.setValue(item);
                    }else {
                        item.setChoice(false);
                    }

                    v2FileListAdapter.notifyDataSetChanged();
                }
                // Persists the new choice right away rather than waiting for onStop.
                viewModel.saveAll();
            }

        });
        bindingView.btnDelete.setOnClickListener(this);
        bindingView.btnModify.setOnClickListener(this);
        bindingView.btnNew.setOnClickListener(this);
        bindingView.ivBack.setOnClickListener(this);
        bindingView.btnOpen.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Open and back both just leave, because the chosen file was already stored in currentFile
        // when its row was tapped.
        if (v ==bindingView.btnOpen){
            onBackPressed();
        }else  if(v==bindingView.ivBack){
            onBackPressed();
        }else if (v==bindingView.btnDelete){
            // With a single entry left, an alert is shown instead of the delete confirmation.
            if (viewModel.displayFile.getValue().size()==1){
                SimpleDialog.alert(getSupportFragmentManager(),R.string.dialog_sign_file_must_keep_one);
            }else {
                SimpleDialog.confirm(getSupportFragmentManager(), R.string.dialog_sign_delete_file, null, new Function1<CharSequence, Boolean>() {
                    @Override
                    public Boolean invoke(CharSequence charSequence) {
                        // Deletes the current file, saves, then reloads so that displayFile and
                        // the adapter reflect the removal.
                        viewModel.deletePlay(viewModel.currentFile.getValue());
                        viewModel.saveAll();
                        viewModel.obtainAll();
                        Log.d("V2FileActivity","delete"+String.valueOf(viewModel.displayFile.getValue()));
                        return false;
                    }
                });
            }

        }else  if (v==bindingView.btnModify){
            DisplayFile displayFile = viewModel.currentFile.getValue();
            if (displayFile==null)return;
            // The rename prompt is prefilled with the current name.
            SimpleDialog.prompt(getSupportFragmentManager(),  R.string.dialog_sign_create_file,displayFile.getName(), new Function1<CharSequence, Boolean>() {

                @Override
                public Boolean invoke(CharSequence charSequence) {
                    String name=charSequence.toString();
                    // An unchanged name returns false without saving anything.
                    if (displayFile.getName().equals(name)){
                        return false;
                    }
                    // Empty or duplicate names show a toast and return true, while the success
                    // paths return false.
                    if(TextUtils.isEmpty(name)){
                        Toast.makeText(V2FileActivity.this,R.string.file_input_no_empty,Toast.LENGTH_SHORT).show();
                        return true;
                    }
                   if (isFileExist(name)){
                       Toast.makeText(V2FileActivity.this,R.string.file_name_isexist,Toast.LENGTH_SHORT).show();
                       return true;
                   }
                    // Renames the shared object in place, then sets both LiveData values again
                    // with the same instances so their observers run and the adapter redraws the
                    // new name.
                    displayFile.setName(name);
                    Log.d("V2FileActivity", "displayFile="+String.valueOf(displayFile)+"displayFIle modify="+String.valueOf(viewModel.displayFile.getValue()));
                    viewModel.currentFile.setValue(displayFile);
                    viewModel.displayFile.setValue( viewModel.displayFile.getValue());
                    Log.d("V2FileActivity", String.valueOf(viewModel.currentFile.getValue())+"displayFIle modify="+String.valueOf(viewModel.displayFile.getValue()));
                    viewModel.saveAll();
                    return false;
                }
            });
        }else if (v==bindingView.btnNew){
            SimpleDialog.prompt(getSupportFragmentManager(),  R.string.dialog_sign_create_file, new Function1<CharSequence, Boolean>() {

                @Override
                public Boolean invoke(CharSequence charSequence) {
                    String name=charSequence.toString();
                    if (TextUtils.isEmpty(name)){
                        Toast.makeText(V2FileActivity.this,R.string.file_input_no_empty,Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (isFileExist(name)){
                        Toast.makeText(V2FileActivity.this,R.string.file_name_isexist,Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // A new entry gets the current time in milliseconds as its id.
                    DisplayFile displayFile=new DisplayFile();
                    displayFile.setId(System.currentTimeMillis());
                    displayFile.setName(name);
                    // Adds the new entry and makes it the chosen one, saves, then closes this
                    // screen.
                    viewModel.addAndChoiceFile(displayFile);
                    viewModel.saveAll();
                    finish();
                    return false;
                }
            });

        }
    }
    /**
     * Compares against the adapter's rows with an exact, case-sensitive match; an empty name never
     * counts as existing.
     */
    public boolean isFileExist(String fileName){
        if (TextUtils.isEmpty(fileName)) return false;
        List<DisplayFile> file = v2FileListAdapter.getListData();
        for (DisplayFile displayFil : file) {
                if (fileName.equals(displayFil.getName())) {
                    return true;
                }
        }
        return false;
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Saves once more when the screen stops being visible.
        viewModel.saveAll();
    }
}
