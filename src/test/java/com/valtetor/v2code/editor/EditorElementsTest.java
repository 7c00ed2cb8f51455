/*
 * Robolectric tests that drive the editor through EditorScreen in the StandIns.PHONE configuration
 * and read their results from the bean of the selected DragView, not from pixels. Elements are
 * added with the toolbar actions and edited through the panel that the current selection shows;
 * transforms, delete and clear act on that selection. Other tests restore legacy elements from a
 * saved label file, round-trip a barcode through its details screen and its activity result,
 * insert a recognised voice result, and check how auto-scroll is paced while an element is held at
 * the canvas edge. The result tests idle the main looper so the editor's handlers have run before
 * the beans are checked.
 */
package com.valtetor.v2code.editor;

import static com.valtetor.v2code.editor.EditorScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;

import com.valtetor.printer.R;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V2CompleteBarCodeInfoActivity;
import com.valtetor.v2code.entity.DisplayFile;
import com.valtetor.v2code.utils.FileManager;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.DragView;
import com.valtetor.v2code.view.dragview.drawhelper.BarCodeDrawHelper;
import com.selmedex.wifilib.comm.Bean.BarCodeBean;
import com.selmedex.wifilib.comm.Bean.DrawableBean;
import com.selmedex.wifilib.comm.Bean.NumBean;
import com.selmedex.wifilib.comm.Bean.QrCodeImgBean;
import com.selmedex.wifilib.comm.Bean.TextBean;
import com.selmedex.wifilib.comm.Bean.TimeBean;
import com.selmedex.wifilib.comm.Bean.WeightBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Elements are added from their actions, edited in their panels, transformed and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StandIns.PHONE)
public class EditorElementsTest {

    @Test
    public void addEditTransformAndRemoveElements() {
        EditorScreen s = EditorScreen.open();

        s.click(s.binding.textAction);
        // Each element added to the canvas is one child view of rlContent.
        assertEquals(1, s.binding.rlContent.getChildCount());
        TextBean text = (TextBean) s.activity.getCurrentDragView().getCurrentBean();
        // panel finds the view by id in the panel of the selected element; the bean is expected to
        // change right after setText, with no idle in between.
        EditText textField = s.panel(R.id.content);
        textField.setText("Label 7");
        assertEquals("Label 7", text.getContent());
        s.click(s.panel(R.id.btn_text_bold));
        assertTrue(text.isBold());
        DragView<?> textView = s.activity.getCurrentDragView();

        s.click(s.binding.barCodeAction);
        BarCodeBean barcode = (BarCodeBean) s.activity.getCurrentDragView().getCurrentBean();
        // a new element goes right of the selected one
        assertEquals((int) (textView.getVisualX() + textView.getVisualWidth()), barcode.getxPos());
        ((EditText) s.panel(R.id.content)).setText("12345678");
        assertEquals("12345678", barcode.getUrl());

        s.click(s.binding.qrCodeAction);
        DragView<?> qrView = s.activity.getCurrentDragView();
        QrCodeImgBean qr = (QrCodeImgBean) qrView.getCurrentBean();
        ((EditText) s.panel(R.id.content)).setText("https://example.org/7");
        assertEquals("https://example.org/7", qr.getUrl());
        // One text, one barcode and one QR element, in that order.
        assertEquals(3, s.binding.rlContent.getChildCount());

        // move, mirror, invert, rotate, zoom
        int x = qr.getxPos();
        // A 30 pixel horizontal drag is expected to shift the bean's x by exactly 30, with no
        // scaling between view pixels and bean units here.
        EditorScreen.drag(qrView, 30, 0);
        assertEquals(x + 30, qr.getxPos());
        s.click(s.binding.mirror);
        assertTrue(qr.getMirror());
        // inserve is the binding's name as it stands; clicking it sets the QR bean's isInserve
        // flag.
        s.click(s.binding.inserve);
        assertTrue(qr.isInserve());
        s.click(s.binding.rotateRight);
        // From the starting angle, one rotateRight gives 90.
        assertEquals(90, qr.getAngle());
        float zoom = qr.getZoom();
        // A quarter of the slider's range; the check only requires that the zoom moved by more
        // than 0.001.
        s.binding.zoomSeekBar.setProgress(s.binding.zoomSeekBar.getMax() / 4);
        idle();
        assertNotEquals(zoom, qr.getZoom(), 0.001f);

        // delete selects the element selected before; clear empties the canvas
        s.click(s.binding.delete);
        // Removes the selected QR element, leaving the text and the barcode.
        assertEquals(2, s.binding.rlContent.getChildCount());
        // Selection falls back to the barcode, the element that was selected before the QR.
        assertSame(barcode, s.activity.getCurrentDragView().getCurrentBean());
        s.click(s.binding.clearAction);
        assertEquals(0, s.binding.rlContent.getChildCount());
        assertNull(s.activity.getCurrentDragView());

        // gray level: the slider snaps to the low step
        s.click(s.binding.grayLevelAction);
        // setProgress does not call onStopTrackingTouch, so the test fetches the listener and
        // calls it, as the end of a real drag would.
        s.binding.grayLevelSeekBar.setProgress(0);
        SeekBar.OnSeekBarChangeListener l = shadowOf(s.binding.grayLevelSeekBar).getOnSeekBarChangeListener();
        l.onStopTrackingTouch(s.binding.grayLevelSeekBar);
        // Progress 0 is expected to store a gray level of 0 in the print parameter config.
        assertEquals(0, App.Companion.getPrintParamConfigManager().getConfig().getGray());
    }

    /** Time, number and weight come onto the canvas from a label file and edit in their own panels. */
    @Test
    public void legacyTimeNumberAndWeightElementsEditInTheirPanels() {
        // Clears the saved label files, so this single file is the only one restored.
        EditorScreen.resetLabelFiles();
        FileManager fm = FileManager.getInstance();
        DisplayFile file = new DisplayFile();
        file.setId(1);
        file.setChoice(true);
        List<DisplayFile.DrawableClass> beans = new ArrayList<>();
        for (DrawableBean b : Arrays.asList(new TimeBean(), new NumBean(), new WeightBean())) {
            // Each bean is converted into the storage form that a DisplayFile holds, in the order
            // time, number, weight.
            beans.add(fm.drawableBean2DrawableClass(b));
        }
        file.setDrawableBeans(beans);
        // Saved as a mutable ArrayList, not the fixed-size list Arrays.asList returns.
        fm.saveFileList(new ArrayList<>(Arrays.asList(file)));

        EditorScreen s = EditorScreen.open();
        // One child per restored element.
        assertEquals(3, s.binding.rlContent.getChildCount());
        // the last restored one (weight) is selected, with its panel
        assertTrue(s.activity.getCurrentDragView().getCurrentBean() instanceof WeightBean);
        assertNotNull(s.panel(R.id.tv_weight));
        s.click(s.panel(R.id.btn_text_bold));
        assertTrue(((WeightBean) s.activity.getCurrentDragView().getCurrentBean()).isBold());

        // The number is at index 1 because the elements are added in the order they are restored.
        EditorScreen.tap(s.binding.rlContent.getChildAt(1)); // the number element (restored in order)
        NumBean num = (NumBean) s.activity.getCurrentDragView().getCurrentBean();
        // an origin too long for the digit count keeps its low digits
        int bits = num.getBitNum();
        ((InputItemView) s.panel(R.id.tv_origin)).setText("123456789");
        assertEquals(123456789 % (int) Math.pow(10, bits), num.getOrigin());
        ((InputItemView) s.panel(R.id.tv_origin)).setText("x");
        // Non-numeric input is expected to set the origin to 0.
        assertEquals(0, num.getOrigin());

        // Tapping the number moved only it to the front, so the time element is still at index 0.
        EditorScreen.tap(s.binding.rlContent.getChildAt(0)); // the time element (a tap brings to front)
        TimeBean time = (TimeBean) s.activity.getCurrentDragView().getCurrentBean();
        s.click(s.panel(R.id.btn_text_italics));
        assertTrue(time.isItalics());
    }

    /** The barcode details screen refuses empty content and content its type can't encode. */
    @Test
    public void barcodeDetailsScreenRefusesBadContentAndReturnsToTheEditor() {
        EditorScreen s = EditorScreen.open();
        s.click(s.binding.barCodeAction);
        BarCodeBean bean = (BarCodeBean) s.activity.getCurrentDragView().getCurrentBean();
        // Starts the details screen for a result; the recorded request code must be the one the
        // barcode draw helper expects back.
        V2CompleteBarCodeInfoActivity.startMe(s.activity, bean);
        ShadowActivity.IntentForResult started = shadowOf(s.activity).getNextStartedActivityForResult();
        assertEquals(BarCodeDrawHelper.BARCODE_REQUEST, started.requestCode);

        ActivityController<V2CompleteBarCodeInfoActivity> c =
                Robolectric.buildActivity(V2CompleteBarCodeInfoActivity.class, started.intent).setup();
        V2CompleteBarCodeInfoActivity details = c.get();
        // The form's views are found by type among the direct children of the container's first
        // child; if a type occurs more than once, the last one wins.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) details.findViewById(R.id.container)).getChildAt(0);
        EditText field = null;
        android.widget.RadioGroup types = null;
        android.widget.Button ok = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            android.view.View v = root.getChildAt(i);
            if (v instanceof EditText) field = (EditText) v;
            else if (v instanceof android.widget.RadioGroup) types = (android.widget.RadioGroup) v;
            else if (v instanceof android.widget.Button) ok = (android.widget.Button) v;
        }
        field.setText("");
        ok.performClick();
        // Empty content shows the empty-content toast and leaves the screen open.
        assertEquals(details.getString(R.string.print_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        // The test expects checking id 5 to leave barcode type 4 on the bean once the result is
        // back.
        types.check(4 + 1); // EAN-13
        field.setText("12AB");
        ok.performClick();
        // Letters are refused with the EAN-13 error, and the screen stays open.
        assertEquals(details.getString(R.string.error_ean_13), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        field.setText("590123412345");
        ok.performClick();
        // Accepted content finishes the screen with RESULT_OK and a result intent.
        assertTrue(details.isFinishing());
        Intent result = shadowOf(details).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // Passes that result back to the editor as the answer to its original request; idling lets
        // the editor's result handler update the bean.
        shadowOf(s.activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("590123412345", bean.getUrl());
        assertEquals(4, bean.getBarcodetype());
    }

    /** The text panel offers voice input when a recogniser is there; its result goes in at the cursor. */
    @Test
    public void voiceInputInsertsTheRecognisedTextAtTheCursor() {
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Implicit intents sent with startActivity resolve only to activities whose filter has the
        // DEFAULT category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName recogniser = new ComponentName("org.example.speech", "org.example.speech.Recognise");
        // Registers a recogniser activity so the package manager can resolve the speech intent,
        // which is what makes the voice button usable in this test.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(recogniser);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(recogniser, filter);

        EditorScreen s = EditorScreen.open();
        s.click(s.binding.textAction);
        TextBean text = (TextBean) s.activity.getCurrentDragView().getCurrentBean();
        EditText field = s.panel(R.id.content);
        field.setText("AB");
        // Puts the cursor between A and B.
        field.setSelection(1);
        android.view.View voice = findVoiceButton(s);
        assertTrue(voice.isEnabled());
        s.click(voice);

        ShadowActivity.IntentForResult started = shadowOf(s.activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        // Only the first result is expected to be used: "xy" goes in at index 1 of "AB", giving
        // "AxyB", and "other" is ignored.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("xy", "other")));
        shadowOf(s.activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        assertEquals("AxyB", text.getContent());
    }

    /** An element held at the canvas's left edge scrolls it one step a frame, however many moves come. */
    @Test
    public void elementHeldAtTheLeftEdgeScrollsOneStepAFrame() {
        EditorScreen s = EditorScreen.open();
        s.click(s.binding.textAction);
        DragView<?> view = s.activity.getCurrentDragView();
        HorizontalScrollView scroll = (HorizontalScrollView) s.binding.rlContent.getParent();
        // Scrolls to the far right so there is room to scroll left.
        scroll.scrollTo(scroll.getWidth(), 0);
        idle();
        int[] at = new int[2];
        // The touches below are placed relative to the scroll view's on-screen position.
        scroll.getLocationOnScreen(at);
        // With the choreographer paused and a 16 ms frame delay, idleFor(16 ms) below runs exactly
        // one frame.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        long t = SystemClock.uptimeMillis();
        // Presses 100 pixels inside the canvas, then moves to 5 pixels from its left edge five
        // times, all with the same timestamp.
        EditorScreen.touch(view, t, MotionEvent.ACTION_DOWN, at[0] + 100, 10);
        for (int i = 0; i < 5; i++) {
            EditorScreen.touch(view, t, MotionEvent.ACTION_MOVE, at[0] + 5, 10);
        }
        int before = scroll.getScrollX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // Five moves still give one step: a scrollX of 300 before the frame becomes 299.
        assertEquals(before - 1, scroll.getScrollX());
        // Releases the element so the hold ends.
        EditorScreen.touch(view, t, MotionEvent.ACTION_UP, at[0] + 5, 10);
    }

    /** The voice button of the text panel: its only ImageView with no id. */
    private static android.view.View findVoiceButton(EditorScreen s) {
        // Gathers the whole input panel tree, then returns the first ImageView without an id.
        List<android.view.View> found = new ArrayList<>();
        collect(s.binding.rlInputView, found);
        for (android.view.View v : found) {
            if (v instanceof android.widget.ImageView && v.getId() == android.view.View.NO_ID) return v;
        }
        // Fails the test when the panel has no ImageView without an id.
        throw new AssertionError("no voice button");
    }

    private static void collect(android.view.View v, List<android.view.View> out) {
        // Depth-first, parent before its children, starting with the given root.
        out.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
