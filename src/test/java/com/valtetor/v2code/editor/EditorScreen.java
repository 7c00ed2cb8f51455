package com.valtetor.v2code.editor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valtetor.printer.databinding.V3ActivityMainBinding;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v2code.utils.FileManager;
import com.valtetor.v3.data.User;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.android.controller.ActivityController;

/**
 * The label editor as a test drives it: a visitor is logged in, the editor is started and shown (on
 * the phone of the test's qualifiers, turned to landscape as the editor's manifest entry asks).
 */
final class EditorScreen {
    final ActivityController<V3MainActivity> controller;
    final V3MainActivity activity;
    final V3ActivityMainBinding binding;

    private EditorScreen(ActivityController<V3MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.binding = DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    static EditorScreen open() {
        // The editor's logged-in user makes the app fetch its config: the web API stand-in answers.
        try {
            StandIns.startApi();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        resetLabelFiles();
        resetFileProviderRoots();
        if (!App.Companion.getUserManager().getUser().isLogin()) {
            App.Companion.getUserManager().setUser(User.Companion.createVisitor("tester@example.com"));
        }
        EditorScreen screen = new EditorScreen(StandIns.buildActivity(V3MainActivity.class, null).setup().visible());
        idle();
        return screen;
    }

    /** Runs what is due on the main thread, including the next frame's layout and drawing. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for background work to reach the state. */
    static void waitFor(java.util.function.BooleanSupplier done) {
        StandIns.await("the editor's state", Duration.ofSeconds(20), Duration.ZERO, done);
    }

    /**
     * The label files are kept by a process-wide singleton over the preferences of the app it was
     * first made for; an earlier test's app (same Robolectric sandbox) must not lend its files.
     */
    static void resetLabelFiles() {
        try {
            Field instance = FileManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * FileProvider keeps the roots of its authority in a process-wide cache; each test's app has
     * its own cache directory, so an earlier test's roots must not be used.
     */
    static void resetFileProviderRoots() {
        try {
            Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of the input panel now shown below the canvas. */
    <T extends View> T panel(int id) {
        return binding.rlInputView.findViewById(id);
    }

    void click(View v) {
        v.performClick();
        idle();
    }

    /** A finger down, moved by (dx, dy) and up again on the view. */
    static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, t, MotionEvent.ACTION_MOVE, 10 + dx / 2, 10 + dy / 2);
        touch(v, t, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(v, t, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
        idle();
    }

    /** A tap on the view. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, t, MotionEvent.ACTION_UP, 5, 5);
        idle();
    }

    static void touch(View v, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
