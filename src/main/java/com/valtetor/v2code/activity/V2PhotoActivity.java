/*
 * Shows images in a pager together with a strip of selected images, driven by V2PhotoVM through
 * data binding, and hands the user's choice back to the calling activity. The activity is passed
 * to the layout through setView, and the public click methods taking a View act on the view
 * model's selectedImage list. The result is either the selected URLs with RESULT_OK, or
 * RESULT_CAMERA_CLICK or RESULT_IMAGE_PICK_CLICK, which carry no data. A list callback keeps the
 * selected strip scrolled to its newest entry, and an Event observer moves the pager.
 */
package com.valtetor.v2code.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableList;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.selrora.databinding.SimpleOnListChangedCallback;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V2ActivityPhotoBinding;
import com.valtetor.v2code.activity.base.BaseActivity;
import com.valtetor.v2code.utils.ktx.Event;
import com.valtetor.v2code.viewmodel.V2PhotoVM;
import com.valtetor.v3.ui.setting.StickerManagerFragment;

public class V2PhotoActivity extends BaseActivity<V2PhotoVM, V2ActivityPhotoBinding> implements View.OnClickListener {
    public static final String CHOICE_FILENAME = "CHOICE_FILENAME";
    public static final String CHOICE_FILENAME_ARRAY = "CHOICE_FILENAME_ARRAY";
    /**
     * These custom result codes are returned by the camera and pick buttons without any intent
     * data.
     */
    public static final int RESULT_CAMERA_CLICK=2;
    public static final int RESULT_IMAGE_PICK_CLICK=3;
    public static void start4Result(Activity activity, int requestCode){
        Intent i=new Intent(activity,V2PhotoActivity.class);
        activity.startActivityForResult(i,requestCode);
    }
    GridLayoutManager mGridLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_photo);
        bindingView.setView(this);
        bindingView.ivBack.setOnClickListener(this);
        bindingView.setVm(viewModel);
        bindingView.setLifecycleOwner(this);
        // After any change to selectedImage, the selected strip scrolls to the last item; e.g.
        // with three images chosen it scrolls to index 2. Nothing happens when the list is empty.
        selectedImageChangedCallback = new SimpleOnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                if (viewModel.selectedImage.size()>0){
                    bindingView.selectedRecyclerView.smoothScrollToPosition(viewModel.selectedImage.size()-1);
                }

            }
        };
        viewModel.selectedImage.addOnListChangedCallback(selectedImageChangedCallback);
        viewModel.smoothScrollToIndexEvent.observe(this, new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> integerEvent) {
                Integer index;
                // Only a non-null index from getDataIfNotHandled moves the pager, and the move
                // uses smooth scrolling.
                if ((index = integerEvent.getDataIfNotHandled()) != null) {
                    bindingView.viewPager.setCurrentItem(index,true);
                }
            }
        });
    }
    private SimpleOnListChangedCallback selectedImageChangedCallback;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in onCreate, so the view model's list stops calling into
        // this activity's views.
        viewModel.selectedImage.removeOnListChangedCallback(selectedImageChangedCallback);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    public void onFinishClick(View v) {
        int size = viewModel.selectedImage.size();
        // With nothing selected it finishes without calling setResult, so the caller receives the
        // default cancelled result.
        if (size>0){
            String[]filenames=new String[size];
            for (int i=0;i<size;i++){
                filenames[i]=viewModel.selectedImage.get(i).getUrl();
            }
            // The first URL goes under CHOICE_FILENAME for callers that need one image, and all
            // URLs go under CHOICE_FILENAME_ARRAY in selection order.
            setResult(RESULT_OK,new Intent()
                    .putExtra(CHOICE_FILENAME,filenames[0])
                    .putExtra(CHOICE_FILENAME_ARRAY,filenames));
        }
        finish();
    }

    public void onDeleteClick(View v) {
        if (viewModel.selectedImage.size()>0){
            // Removes only the most recently selected image.
            viewModel.selectedImage.remove(viewModel.selectedImage.size()-1);
        }
    }
    public void onCameraClick(View v) {
        setResult(RESULT_CAMERA_CLICK);
        finish();
    }
    public void onImagePickClick(View v) {
        setResult(RESULT_IMAGE_PICK_CLICK);
        finish();
    }
    public void onSettingClick(View v) {
        StickerManagerFragment.start(v.getContext());
    }
}
