/*
 * Runs the label canvas: DragViews live in a content layout inside horizontal and vertical scroll
 * views, and a seek bar mirrors the horizontal scroll both ways. One draw helper per component
 * type is looked up by the bean's type string. Components come from saved DisplayFile data or from
 * a menu type; each is added to the content, given this manager as click and move-end listener,
 * and selected. Selecting marks and fronts the view, attaches it to its helper and passes the
 * helper's panel to the registered clicker, while the previous selection is kept for fallback.
 * Scroll helpers center a view, waiting for pending layouts first.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.animation.LayoutTransition;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeScroll;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import cn.selrora.log.L;
import cn.selrora.log.Logger;

import com.valtetor.v2code.App;
import com.valtetor.v2code.entity.DisplayFile;
import com.valtetor.v2code.entity.V2MainDrawItemEntity;
import com.valtetor.v2code.utils.FileManager;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.utils.ktx.AnimatorKt;
import com.valtetor.v2code.view.dragview.DragView;
import com.valtetor.v3.ui.base.BaseActivity;
import com.valtetor.v3.widget.layout.AppCompatHorizontalScrollView;
import com.valtetor.v3.widget.layout.AppCompatScrollView;
import com.valtetor.v3.widget.layout.OnScrollChangeListener;
import com.selmedex.wifilib.comm.Bean.DrawableBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.util.Lg;

import java.util.ArrayList;
import java.util.List;

public class DisplayManager extends BaseObservable implements DragView.OnDragViewClickListener, DragView.OnMoveEndListener {
    private static final String TAG = "DisplayManager";
    public static final Logger logger = L.withTag(TAG);

    /**
     * Child order matters: bringChildToFront moves the selected view to the end, and
     * choiceLastDragView picks the last child.
     */
    private final DisplayContentLayout content;
    /**
     * The same object as verticalScrollLayout; its width and height serve as the visible area for
     * both scroll axes.
     */
    private final ViewGroup viewport;
    private final AppCompatHorizontalScrollView scrollLayout;
    private AppCompatActivity context;
    private AppCompatScrollView verticalScrollLayout;

    /**
     * Searched in insertion order by getDrawHelper, so the first helper whose type matches wins.
     */
    List<BaseDrawHelper> allHelper = new ArrayList<>();

    /**
     * Kept so removeView can restore it after detaching it for a non-animated removal.
     */
    private final LayoutTransition contentTransition;
    private final Transition contentChangeTransition;
    private final Transition contentChangeDisappearingTransition;

    OnDisPlayManagerItemClicker onDisPlayManagerItemClicker;

    private DisplayFile displayFile;
    private SeekBar seekBar;

    /**
     * 内容变化的 Transition 是否处于暂停状态
     */
    private boolean isContentChangeTransitionPausing = false;
    private DragView currentChoiceView;

    /**
     * 上一次选中的组件
     *
     * @see DisplayManager#choicePrevDragView()
     */
    private DragView prevChoiceView;


    private ViewGroup drawHelperParent;

    public DisplayManager(
          BaseActivity context,
          DisplayContentLayout content,
          AppCompatHorizontalScrollView scrollLayout,
          AppCompatScrollView verticalScrollView,
          SeekBar seekBar, ViewGroup drawHelperParent, boolean v3) {
        this.context = context;
        this.content = content;
        this.scrollLayout = scrollLayout;
        verticalScrollLayout = verticalScrollView;
        this.viewport = verticalScrollView;
        this.drawHelperParent = drawHelperParent;
        // Only appearing, disappearing and changing animations stay on; appearing starts without
        // delay and the parent hierarchy is not animated.
        LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        transition.setAnimateParentHierarchy(false);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        content.setLayoutTransition(transition);
        this.contentTransition = transition;
        // Animates scroll and bounds of the two scroll views and the content, using the same
        // CHANGING interpolator as the layout transition so both move alike.
        contentChangeTransition = new TransitionSet()
              .addTransition(new ChangeScroll())
              .addTransition(new ChangeBounds())
              .setInterpolator(transition.getInterpolator(LayoutTransition.CHANGING))
              .addTarget(verticalScrollView)
              .addTarget(scrollLayout)
              .addTarget(content)
              .addListener(new Transition.TransitionListener() {
                  @Override
                  public void onTransitionStart(Transition transition) {
                      logger.v("onTransitionStart()");
                      isContentChangeTransitionPausing = false;
                  }

                  @Override
                  public void onTransitionEnd(Transition transition) {
                      logger.v("onTransitionEnd()");
                      isContentChangeTransitionPausing = false;
                  }

                  @Override
                  public void onTransitionCancel(Transition transition) {
                      logger.v("onTransitionCancel()");
                      isContentChangeTransitionPausing = false;
                  }

                  @Override
                  public void onTransitionPause(Transition transition) {
                      logger.v("onTransitionPause()");
                      // While paused, scrollToViewInternal returns early instead of ending the
                      // transition; every other callback clears the flag.
                      isContentChangeTransitionPausing = true;
                  }

                  @Override
                  public void onTransitionResume(Transition transition) {
                      logger.v("onTransitionResume()");
                      isContentChangeTransitionPausing = false;
                  }
              });
        // A copy of the change set carrying the layout transition's CHANGE_DISAPPEARING delay,
        // duration and interpolator; removeView runs it after taking a view out.
        contentChangeDisappearingTransition = AnimatorKt.setStartDelayKeepStartValue(
            contentChangeTransition.clone(),
            transition.getStartDelay(LayoutTransition.CHANGE_DISAPPEARING),
            transition.getDuration(LayoutTransition.CHANGE_DISAPPEARING),
            transition.getInterpolator(LayoutTransition.CHANGE_DISAPPEARING)
        );
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags scroll the canvas, so setProgress calls from setProcessByScroll
                // do not loop back. Example: content 3000 wide, scroll view 1000, max 100,
                // progress 25 gives ratio 0.25 and scrollTo(500, 0).
                if (fromUser) {
                    int maxScrollX = content.getWidth() - scrollLayout.getWidth();
                    float ratio = progress * 1.0f / seekBar.getMax();
                    scrollLayout.scrollTo((int) (ratio * maxScrollX), 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        scrollLayout.setOnScrollChangeListener((OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scrolling moves the seek bar without animation; this and the layout listener below
            // are the two ways the bar follows the canvas.
            setProcessByScroll(scrollX, false);
        });
        content.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left;
            int oldWidth = oldRight - oldLeft;
            // Only a width change re-syncs the bar, animated, because the scrollable distance
            // depends on the content width.
            if (width != oldWidth) {
                setProcessByScroll(scrollLayout.getScrollX(), true);
            }
        });
        // The v3 flag swaps only the text, QR code and barcode helpers; the four helpers added
        // after this branch are shared, so seven helpers are registered in both cases.
        if (v3) {
            allHelper.add(new V3TextDrawHelper(context, this));
            allHelper.add(new V3QrCodeImgDrawHelper(context, this));
            allHelper.add(new V3BarCodeDrawHelper(context, this));
        } else {
            allHelper.add(new TextDrawHelper(context, this));
            allHelper.add(new QrCodeImgDrawHelper(context, this));
            allHelper.add(new BarCodeDrawHelper(context, this));
        }

        allHelper.add(new NumDrawHelper(context, this));
        allHelper.add(new TimeDrawHelper(context, this));
        allHelper.add(new WeightDrawHelper(context, this));
        allHelper.add(new ImgDrawHelper(context, this));


        // Posted so it runs after the content has been laid out; only in landscape the content
        // line height is stored in PrintParams.currentHighPx and handed to UnitHelper and
        // FileManager.
        this.content.post(() -> {
            if (this.content.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                PrintParams.currentHighPx = this.content.getLineHeight();
                UnitHelper.setFontSize(PrintParams.currentHighPx, 36.0f);
                Lg.d("currentHighPx=" + PrintParams.currentHighPx);
                FileManager.getInstance().setDisplayRealHeight( PrintParams.currentHighPx);
            }
        });
    }


    public void openFile(DisplayFile displayFile) {
        this.displayFile = displayFile;
        // The canvas and selection are cleared before the null check, so a file without beans
        // opens as an empty canvas while still becoming displayFile.
        removeAllView();
        clearCurrentChoiceView();
        if (displayFile.getDrawableBeans() == null) {
            return;
        }
        // Rebuilt on a later message so the content is laid out first; each bean is selected as it
        // is created, so the last one ends selected, and then the view scrolls to it only if it
        // lies outside the viewport.
        content.post(() -> {
            for (DisplayFile.DrawableClass bean : displayFile.getDrawableBeans()) {
                DrawableBean drawableBean = FileManager.getInstance().DrawableClass2drawableBean(bean);
                createViewItemByHistoryData(drawableBean);
            }
            scrollToCurrentChoiceView(false);
        });
    }

    public void clearContent() {
        removeAllView();
        clearCurrentChoiceView();
        // With no selection this scrolls both axes back to 0 before images tied to the current
        // displayFile are cleared in the background.
        scrollToCurrentChoiceView(false);
        App.Companion.getImageManager().clearExternalImageInBackground(displayFile);
    }

    public DisplayFile getDisplayFile() {
        return displayFile;
    }

    public ViewGroup getDrawHelperParent() {
        return drawHelperParent;
    }

    public BaseDrawHelper getDrawHelper(String type) {
        for (BaseDrawHelper helper : allHelper) {
            // A null or empty type never matches, and an unknown type yields null.
            if (!TextUtils.isEmpty(type) && type.equals(helper.type)) {
                return helper;
            }
        }
        return null;
    }

    public int getContentChildCount() {
        return content.getChildCount();
    }

    private void addViewToContent(DragView dragView) {
        content.addView(dragView);
        // The view is added before updating, so it renders from its bean while already in the
        // hierarchy.
        dragView.updateViewByCurrentBean();
    }

    /**
     * Gets startX from rlcontent.
     *
     * @return the startX from rlcontent
     */
    public int getStartXFromRlcontent() {
        // -1 marks "nothing found yet", so the result is -1 when the content holds no DragView;
        // otherwise it is the smallest visual x, e.g. views at 40 and 10 give 10.
        float startX = -1f;
        for (int i = 0; i < content.getChildCount(); i++) {
            View childView = content.getChildAt(i);
            if (childView instanceof DragView) {
                DragView dragView = (DragView) childView;
                float tempX = dragView.getVisualX();
                if (startX == -1f || startX > tempX) {
                    startX = tempX;
                }
            }
        }
        return (int) startX;
    }

    /**
     * Gets lastX from rlcontent.
     *
     * @return the lastX from rlcontent
     */
    public int getLastXFromRlcontent() {
        // Starting at 0 makes an empty canvas return 0; each view contributes its right edge, e.g.
        // x 100 with width 50 gives 150.
        float lastX = 0.0f;
        for (int i = 0; i < content.getChildCount(); i++) {
            View childView = content.getChildAt(i);
            if (childView instanceof DragView) {
                DragView dragView = (DragView) childView;
                float tempX = dragView.getVisualX() + dragView.getVisualWidth();
                Log.d("zhou", "lastX =" + tempX);
                if (lastX < tempX) {
                    lastX = tempX;
                }
            }
        }
        return (int) lastX;
    }


    /**
     * 根据历史数据还原组件
     */
    public void createViewItemByHistoryData(DrawableBean data) {
        if (data == null) {
            return;
        }
        // The helper attaches the view before it joins the content, so onDragViewAttached may run
        // now or wait until the helper's panel is shown.
        DragView dragView = getDrawHelper(data.getType()).createAndAttachDragViewByBean(data);
        addViewToContent(dragView);
        dragView.setOnDragViewClickListener(this);
        dragView.setOnMoveEndListener(this);
        choiceDragView(dragView);
    }

    /**
     * 根据菜单项新建组件
     */
    public void createViewItemByMenuListitem(final V2MainDrawItemEntity menuItem) {
        if (menuItem == null) {
            return;
        }
        createViewItemByType(menuItem.type);
    }

    public void createViewItemByType(String type) {
        BaseDrawHelper baseDrawHelper = getDrawHelper(type);
        DragView dragView = baseDrawHelper.createAndAttachDragViewByBean(baseDrawHelper.createBean());

        DragView checkedDragView = getCurrentChoiceView();
        if (checkedDragView != null) {
            // The new component goes right of the selected one at the same y, e.g. selected at x
            // 120, width 80, y 30 places it at (200, 30); with no selection only x is set, to the
            // rightmost edge on the canvas.
            dragView.getCurrentBean().setxPos( (int) (checkedDragView.getVisualX() + checkedDragView.getVisualWidth()));
            dragView.getCurrentBean().setyPos((int) checkedDragView.getVisualY());
        }else{
            dragView.getCurrentBean().setxPos (getLastXFromRlcontent());
        }

        addViewToContent(dragView);
        choiceDragView(dragView);
        dragView.setOnDragViewClickListener(this);
        dragView.setOnMoveEndListener(this);
    }

    private void setProcessByScroll(int scrollX, boolean animated) {
        // Progress is scrollX divided by the scrollable width, scaled to the bar maximum: scrollX
        // 500 over 3000 minus 1000 with max 100 gives 25.
        float scrollDistance = content.getWidth() - scrollLayout.getWidth();
        float progress = scrollX / scrollDistance * seekBar.getMax();
        // The animated setProgress overload exists only from API 24; older versions jump directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress((int) progress, animated);
        } else {
            seekBar.setProgress((int) progress);
        }
    }

    public void clearCurrentChoiceView() {
        // Drops the reference and notifies data-binding observers, but the views keep their choice
        // marks; clearAllChoiceStatus also resets those.
        currentChoiceView = null;
        notifyPropertyChanged(6);
    }

    @Bindable
    public DragView getCurrentChoiceView() {
        return currentChoiceView;
    }

    public void removeView(DragView dragView) {
        removeView(dragView, true);
    }

    public void removeView(DragView dragView, boolean animate) {
        // For a non-animated removal the layout transition is detached only around removeView and
        // restored right after, so later adds still animate.
        if (!animate) {
            content.setLayoutTransition(null);
        }
        content.removeView(dragView);
        if (!animate) {
            content.setLayoutTransition(contentTransition);
        }
        // currentChoiceView is not cleared here, so the caller decides what to select next, for
        // example through choicePrevDragView.
        if (dragView == prevChoiceView) {
            //避免choicePrevDragView的时候，选中的是已删除的控件
            prevChoiceView = null;
        }
        // The remaining content then animates its bounds and scroll change with the delayed
        // disappearing transition.
        TransitionManager.beginDelayedTransition(viewport, contentChangeDisappearingTransition);
    }

    public void removeAllView() {
        // currentChoiceView is left as is; openFile and clearContent follow this with
        // clearCurrentChoiceView.
        content.removeAllViews();
        prevChoiceView = null;
    }

    /**
     * 获取画布上面的所有组件类
     */
    public List<DisplayFile.DrawableClass> obtainAllDrawableBean() {
        // Beans are converted to DrawableClass in child order, the form openFile reads back
        // through DrawableClass2drawableBean.
        List<DisplayFile.DrawableClass> allData = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof DragView) {
                allData.add(FileManager.getInstance().drawableBean2DrawableClass(((DragView) child).getCurrentBean()));
            }
        }
        return allData;
    }

    private void choiceDragView(DragView view) {
        if (view == null) {
            return;
        }
        // With no clicker registered nothing happens at all, not even updating currentChoiceView
        // or the choice marks.
        if (onDisPlayManagerItemClicker != null) {
            // Reselecting the current view leaves prevChoiceView unchanged, so the fallback still
            // points at the view chosen before it.
            if (prevChoiceView != currentChoiceView) {
                prevChoiceView = currentChoiceView;
            }
            this.currentChoiceView = view;
            setChoice4DragView(view);
            BaseDrawHelper drawhelper = getDrawHelper(view.getCurrentBean().getType());
            // Attaching here refreshes the helper's panel for this view, either at once or when
            // the panel is next shown.
            drawhelper.attachDragView(view);
            onDisPlayManagerItemClicker.onClick(view.getCurrentBean(), drawhelper.inputView);


            notifyPropertyChanged(6);
        }
    }

    @Override
    public void onClick(DragView dragView) {
        choiceDragView(dragView);
    }

    public void choiceLastDragView() {
        int count = content.getChildCount();
        // The last child is the most recently fronted view; if it is not a DragView or the content
        // is empty, the selection is cleared.
        if (count > 0) {
            View view = content.getChildAt(count - 1);
            if (view instanceof DragView) {
                choiceDragView((DragView) view);
                return;
            }
        }
        clearCurrentChoiceView();
    }

    public void choicePrevDragView() {
        // Falls back to the last child when there is no earlier selection, it has left the
        // content, or it is not fully opaque.
        if (prevChoiceView == null
              || prevChoiceView.getParent() != content
              || prevChoiceView.getAlpha() != 1.0f) {
            choiceLastDragView();
        } else {
            choiceDragView(prevChoiceView);
        }
    }

    /**
     * Obtain all drawble list.
     *
     * @return the list
     */
    public List<DrawableBean> obtainAllDrawble() {
        if (content == null) {
            return null;
        }
        List<DrawableBean> allData = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof DragView) {
                allData.add(((DragView) child).getCurrentBean());
            }
        }
        return allData;
    }

    public void clearAllChoiceStatus() {
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof DragView) {
                ((DragView) child).setChoice(false);
            }
        }
        content.invalidate();
        clearCurrentChoiceView();
    }

    private void setChoice4DragView(DragView view) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // equals is checked before the instanceof branch, so the view passed in is marked
            // chosen and all other DragViews are unmarked.
            if (child.equals(view)) {
                ((DragView) child).setChoice(true);
            } else if (child instanceof DragView) {
                ((DragView) child).setChoice(false);
            }

        }
        // Moves the view to the last child index so it draws on top and is what choiceLastDragView
        // picks.
        content.bringChildToFront(view);
    }

    public void scrollToCurrentChoiceView(boolean forceCenter) {
        DragView choiceView = currentChoiceView;
        // With no selection both scroll views return to their origin.
        if(choiceView == null){
            scrollToView(null, false);
            return;
        }
        if (choiceView.isLaidOut()) {
            scrollToView(choiceView, forceCenter);
        } else {
            // A view not yet laid out has no size to measure, so a one-shot listener scrolls after
            // its first layout and then removes itself.
            choiceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    scrollToView(choiceView, forceCenter);
                    choiceView.removeOnLayoutChangeListener(this);
                }
            });
        }

    }

    private void scrollToView(View view, boolean forceCenter) {
        // Forced centering or a null view always recomputes both axes; otherwise only an axis on
        // which the view is not fully visible is scrolled.
        if(forceCenter || view == null){
            scrollToViewInternal(view, true, true);
        }else{
            boolean needScrollX = !isInHorizontalViewport(view);
            boolean needScrollY = !isInVerticalViewPort(view);
            scrollToViewInternal(view, needScrollX, needScrollY);
        }
    }

    private void scrollToViewInternal(View view, boolean calculateScrollX, boolean calculateScrollY) {
        if (!calculateScrollX && !calculateScrollY) {
            return;
        }
        if (isContentChangeTransitionPausing) {
            return;
        }
        // Running transitions are ended first so the scroll is computed from final positions.
        TransitionManager.endTransitions(viewport);
        if (calculateScrollX) {
            logger.d("scrollToView: scrollLayout.isLayoutRequested=%s", scrollLayout.isLayoutRequested());
            // While a layout is pending the width may be stale, so the scroll waits for the next
            // layout through a one-shot listener.
            if(scrollLayout.isLayoutRequested()){
                scrollLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        performHorizontalScrollToView(view);
                        scrollLayout.removeOnLayoutChangeListener(this);
                    }
                });
            }else{
                performHorizontalScrollToView(view);
            }
        }
        if (calculateScrollY) {
            if(verticalScrollLayout.isLayoutRequested()){
                verticalScrollLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        performVerticalScrollToView(view);
                        verticalScrollLayout.removeOnLayoutChangeListener(this);
                    }
                });
            }else{
                performVerticalScrollToView(view);
            }
        }
    }

    private void performHorizontalScrollToView(View view) {
        int viewPortWidth = viewport.getWidth();
        int x;
        if(view != null){
            // Views are placed by translation, so centering subtracts half the spare width, e.g.
            // translationX 900, viewport 600, view 200 gives scroll x 700.
            x = (int) view.getTranslationX() - (viewPortWidth - view.getWidth()) / 2;
        }else{
            x = 0;
        }
        scrollLayout.smoothScrollTo(x, 0);
    }

    private void performVerticalScrollToView(View view) {
        int viewPortHeight = viewport.getHeight();
        int y;
        if(view != null){
            y = (int) view.getTranslationY() - (viewPortHeight - view.getHeight()) / 2;
        }else{
            y = 0;
        }
        // Same centering as the horizontal case, using translationY and the viewport height.
        verticalScrollLayout.smoothScrollTo(0, y);
    }

    /**
     * View 在可视区域内
     */
    private boolean isInHorizontalViewport(View view) {
        int viewPortWidth = viewport.getWidth();
        int scrollX = scrollLayout.getScrollX();
        // Fully visible only if both edges fall inside the viewport, e.g. translationX 700,
        // scrollX 500, width 150 and viewport 600 give 200 to 350, which is inside.
        int left = (int) view.getTranslationX() - scrollX;
        int right = left + view.getWidth();
        return left >= 0 && right <= viewPortWidth;
    }

    /**
     * 是否在垂直方向的视觉范围内
     */
    private boolean isInVerticalViewPort(View view) {
        int viewPortHeight = viewport.getHeight();
        int scrollY = verticalScrollLayout.getScrollY();
        int top = (int) view.getTranslationY() - scrollY;
        int bottom = top + view.getHeight();
        return top >= 0 && bottom <= viewPortHeight;
    }

    public void setOnDisPlayManagerItemClicker(OnDisPlayManagerItemClicker onDisPlayManagerItemClicker) {
        this.onDisPlayManagerItemClicker = onDisPlayManagerItemClicker;
    }

    @Override
    public void onMoveEnd(DragView dragView, boolean hasChange) {
        if (hasChange) {
            // Only a move that changed something animates the resulting bounds and scroll changes
            // of the containers.
            TransitionManager.beginDelayedTransition(viewport, contentChangeTransition);
        }
    }

    /**
     * Receives the selected bean and its helper's panel; that panel may still lack a parent, in
     * which case the helper's attach callback waits for show().
     */
    public interface OnDisPlayManagerItemClicker {
        void onClick(DrawableBean bean, View inputView);
    }
}
