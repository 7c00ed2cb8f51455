/*
 * Base screen that wraps each subclass layout in a shared frame with a title bar and right-hand
 * buttons, and binds both with data binding. A subclass calls setContentView with its layout id.
 * That builds the frame, puts the layout into its container, gets the view model through
 * ClassUtil, hides the title bar and subscribes to the model's loading text to show or dismiss a
 * wait dialog. Lifecycle callbacks keep ActivityController's registry and current pointer in step.
 * Clicks on the frame are routed to overridable hooks.
 */
package com.valtetor.v2code.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V2ActivityBaseBinding;
import com.valtetor.v2code.viewmodel.base.NoViewModel;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

/**
 * base
 */
public abstract class BaseActivity<VM extends NoViewModel, SV extends ViewDataBinding> extends com.valtetor.v3.ui.base.BaseActivity {
    /**
     * Binding of the shared frame, set in setContentView; setTitleVisible needs it, so the title
     * can only be shown or hidden after setContentView.
     */
    private V2ActivityBaseBinding mBaseBinding;

    /**
     * Not assigned in this class, so showRightBtn hides it only when a subclass sets it.
     */
    Button rightImgBtn;

    protected Button rightBtn;

    protected SV bindingView;

    /**
     * Null when the generic argument is NoViewModel or cannot be resolved; see onObtainVM.
     */
    protected VM viewModel;

    private static final String TAG = "BaseActivity";
    /**
     * Holds the latest wait dialog; each new show replaces it, so only the newest one can be
     * dismissed.
     */
    TipDialog tipDialog;
    TextView titleText;

    /**
     * Runs the loading-dialog timeout; its pending callbacks are cleared on each new show and in
     * onDestroy.
     */
    Handler handler = new Handler();

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any layout is set, so the activity is tracked even if setContentView is
        // never called.
        ActivityController.addActivity(this);
        ActivityController.setCurrentActivity(this);
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }



    /**
     * 重写 setContentView() 方法，所有的事件都是在这个方法中进行的
     * 将用户的布局资源id绑定布局中
     * 并初始化 viewModel
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        mBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.v2_activity_base, null, false);
        bindingView = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        // The subclass root was inflated without a parent, so it gets MATCH_PARENT params here to
        // fill the frame's container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindingView.getRoot().setLayoutParams(params);
        RelativeLayout container = mBaseBinding.getRoot().findViewById(R.id.container);
        container.addView(bindingView.getRoot());
        // Sets the frame on the window directly, because this override replaces the normal
        // setContentView path.
        getWindow().setContentView(mBaseBinding.getRoot());
        // Order matters: the view model must exist before initBaseView subscribes to it.
        initViewModel();
        // The title bar starts hidden; subclasses call setTitleVisible(View.VISIBLE) to show it.
        setTitleVisible(View.GONE);
        initBaseView();

    }

    protected void initBaseView() {
        if (this.viewModel != null) {
            this.viewModel.dialogLoadingText.observe(this, new Observer<NoViewModel.LoadingText>() {
                @Override
                public void onChanged(NoViewModel.LoadingText text) {
                    // A null value is ignored, so the dialog stays as it is.
                    if (text == null) {
                        return;
                    }
                    Log.d("zhou", "dialog loaddingtext ="+text.show);
                    if (text.show) {
                        tipDialog = WaitDialog.show(BaseActivity.this, text.getText());
                        // Each show restarts a 200000 ms (200 s) timer; when it fires it posts a
                        // hide value, which reaches the else branch below and dismisses the
                        // dialog.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewModel.dialogLoadingText.setValue(new NoViewModel.LoadingText(false,""));
                            }
                        },200000);
                    } else {
                        if (tipDialog != null) {
                            tipDialog.doDismiss();
                        }

                    }
                }
            });
        }
    }

    /**
     * Same show and hide handling for another view model, but without the timeout, so its dialog
     * stays until that model posts a hide value; both share tipDialog.
     */
    protected void bindBaseView(NoViewModel viewModel) {
        if (viewModel != null) {
            viewModel.dialogLoadingText.observe(this, new Observer<NoViewModel.LoadingText>() {
                @Override
                public void onChanged(NoViewModel.LoadingText text) {
                    if (text == null) {
                        return;
                    }
                    if (text.show) {
                        tipDialog = WaitDialog.show(BaseActivity.this, text.getText());
                    } else {
                        if (tipDialog != null) {
                            tipDialog.doDismiss();
                        }
                    }
                }
            });

        }

    }

    /**
     * 动态设置头部是否可见
     *
     * @param visibility
     */
    protected void setTitleVisible(int visibility) {
        View view = mBaseBinding.getRoot().findViewById(R.id.base_title);//找到头部部分的整体Id
        view.setVisibility(visibility);
    }

    /**
     * 初始化 viewModel
     */
    private void initViewModel() {
        viewModel = onObtainVM();//载入数据视图模型
    }

    /**
     * 利用反射机制，获取 viewModel
     *
     * @return
     */
    protected VM onObtainVM() {
        //利用反射机制得到 viewModel 的类
        Class<VM> vmClass = ClassUtil.getViewModel(this);
        if (vmClass != null) {
            // Scopes the model to this activity, so the same instance is returned for the same
            // class across configuration changes.
            return ViewModelProviders.of(this).get(vmClass);
        }
        return null;
    }


    //自定义头部的标题部分的文本
    //接受两个不同类型参数

    @Override
    public void setTitle(CharSequence title) {
        // The title view is looked up on first use and then cached.
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.base_title_tv);
        }
        titleText.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    /**
     * 获取base的点击处理，后续如果有其他的base处理可以在这里处理
     *
     * @param view
     */
    public final void onBaseClick(View view) {
        // The result of processBaseClick is dropped; ids it does not know do nothing.
        processBaseClick(view);
    }

    /**
     * 具体对base的处理操作
     *
     * @param view
     * @return
     */
    private boolean processBaseClick(View view) {

        if (view.getId() == R.id.base_left_imgBtn) {
            onBackPressed();//按下返回件
        } else if (view.getId() == R.id.base_right_btn) {
            onRightBtnClick();//右侧按下
        } else if (view.getId() == R.id.base_right_imgBtn) {
            onRightImageBtnClick();//右侧按钮
        } else if (view.getId() == R.id.base_title_tv) {
            onTitleClick();//点击标题
        } else {
            return false;
        }
        return true;
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void onRefresh(){

    }

    /**
     * 右按钮点击
     */
    protected void onRightBtnClick() {

    }

    /**
     * 标题点击处理
     */
    protected void onTitleClick() {

    }

    /**
     * 右图片按钮点击
     */
    protected void onRightImageBtnClick() {

    }

    /**
     * 设置右边的按钮的文字和以及按钮样式
     */
    public void setRigthBtnText(String rigthBtnText) {
        if (rightBtn == null) {
            rightBtn = (Button) findViewById(R.id.base_right_btn);
        }
        rightBtn.setText(rigthBtnText);
        showRightBtn();
    }


    /**
     * 显示右按钮，同时把image按钮隐藏掉
     */
    public void showRightBtn() {
        if (rightBtn == null) {
            rightBtn = (Button) findViewById(R.id.base_right_btn);
        }
        rightBtn.setVisibility(View.VISIBLE);
        // The image button is hidden only if a subclass has set rightImgBtn.
        if (rightImgBtn != null) {
            rightImgBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity current again on return, restoring the pointer after another screen
        // took it or removeActivity cleared it.
        ActivityController.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout so it cannot post to the view model after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        ActivityController.removeActivity(this);
    }

}
