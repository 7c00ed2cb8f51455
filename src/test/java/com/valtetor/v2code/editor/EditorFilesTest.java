/*
 * Drives one label-file scenario through the editor from start to finish. The first file gets a
 * text element, then a second file is created through the status bar's name dialog, and both are
 * managed on the file screen that the editor starts for a result. Last, the editor is destroyed
 * and rebuilt to check that the current file comes back. Each step relies on the state the step
 * before it left. The dialog helpers all find the shown SimpleDialogFragment through the
 * activity's fragment manager, act on its views and then idle the main looper, so the click's
 * effects have run before the next assertion.
 */
package com.valtetor.v2code.editor;

import static com.valtetor.v2code.editor.EditorScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V2ActivityFileBinding;
import com.valtetor.testing.StandIns;
import com.valtetor.v2code.activity.V2FileActivity;
import com.valtetor.v2code.entity.DisplayFile;
import com.valtetor.v2code.utils.FileManager;
import com.valtetor.v3.ui.dialog.SimpleDialogFragment;
import com.selmedex.wifilib.comm.Bean.QrCodeImgBean;
import com.selmedex.wifilib.comm.Bean.TextBean;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Label files are created, opened, renamed and deleted; the current one survives a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StandIns.PHONE)
public class EditorFilesTest {

    @Test
    public void createOpenRenameDeleteAndRestoreAfterRestart() {
        // open() clears the file singleton and the FileProvider cache first, so the editor starts
        // with its default file only.
        EditorScreen s = EditorScreen.open();
        s.click(s.binding.textAction);
        ((EditText) s.panel(R.id.content)).setText("First");
        // The first file keeps the default name, so offering that name again for the new file must
        // be refused as taken.
        String firstName = DisplayFile.FILE_DEFAULT_NAME;

        // a new file needs a name that is not empty and not taken
        s.click(s.binding.statusBar.findViewById(R.id.createFile));
        // answer() looks up the shown dialog again on each call, so the retries that follow reach
        // whichever dialog is showing.
        answer(s.activity, "");
        assertEquals(s.activity.getString(R.string.file_input_no_empty), ShadowToast.getTextOfLatestToast());
        answer(s.activity, firstName);
        assertEquals(s.activity.getString(R.string.file_name_isexist), ShadowToast.getTextOfLatestToast());
        // An accepted name creates the new file and switches the canvas to it, which then holds no
        // elements.
        answer(s.activity, "Second");
        assertEquals(0, s.binding.rlContent.getChildCount());
        // The second file gets a QR code element before the file list is opened.
        s.click(s.binding.qrCodeAction);

        // the file list: two files, the new one chosen
        V2FileActivity files = openFileScreen(s);
        // The file screen puts its layout into R.id.container, so its binding comes from that
        // container's first child rather than from the content view.
        V2ActivityFileBinding fb = DataBindingUtil.getBinding(filesRoot(files));
        RecyclerView list = fb.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());

        // delete the chosen one (Second), then the last one can't go
        s.click(fb.btnDelete);
        // The delete confirmation has no input field, so null skips typing and only presses OK.
        answer(files, null);
        assertEquals(1, list.getAdapter().getItemCount());
        // With one file left, delete shows a message dialog instead of removing it.
        s.click(fb.btnDelete);
        assertTrue(messageOfDialog(files).contains(files.getString(R.string.dialog_sign_file_must_keep_one)));
        dismiss(files);
        assertEquals(1, list.getAdapter().getItemCount());

        // rename, choose and open the remaining one
        s.click(fb.btnModify);
        answer(files, "Renamed");
        // Tapping the row chooses the remaining file, and idle lets the list rebind so that the
        // new name shows.
        list.getChildAt(0).performClick();
        idle();
        assertEquals("Renamed", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        s.click(fb.btnOpen);
        assertTrue(files.isFinishing());
        // This takes the request that openFileScreen only peeked at; answering it as cancelled
        // with no data still leaves the editor showing First, with a single text element.
        ShadowActivity.IntentForResult started = shadowOf(s.activity).getNextStartedActivityForResult();
        shadowOf(s.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, s.binding.rlContent.getChildCount());
        assertEquals("First", ((TextBean) s.activity.getCurrentDragView().getCurrentBean()).getContent());

        // a restart brings the current file back with its content
        s.click(s.binding.qrCodeAction);
        ((EditText) s.panel(R.id.content)).setText("after reopen");
        // Pausing, stopping and destroying the editor makes it save, and obtainAllList then reads
        // what was kept: one file named Renamed.
        s.controller.pause().stop().destroy();
        List<DisplayFile> saved = FileManager.getInstance().obtainAllList();
        assertEquals(1, saved.size());
        assertEquals("Renamed", saved.get(0).getName());

        // The rebuilt editor loads the current file: the text from before plus the QR code added
        // after reopening, with the QR code current and the typed text as its URL.
        EditorScreen again = EditorScreen.open();
        assertEquals(2, again.binding.rlContent.getChildCount());
        assertEquals("after reopen", ((QrCodeImgBean) again.activity.getCurrentDragView().getCurrentBean()).getUrl());
    }

    private static V2FileActivity openFileScreen(EditorScreen s) {
        s.click(s.binding.statusBar.findViewById(R.id.openFile));
        // Peeking leaves the request queued so that the test can answer it later. The file
        // activity is built from that same intent, so it gets the editor's extras.
        ShadowActivity.IntentForResult started = shadowOf(s.activity).peekNextStartedActivityForResult();
        assertEquals(V2FileActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<V2FileActivity> c = Robolectric.buildActivity(V2FileActivity.class, started.intent).setup().visible();
        idle();
        return c.get();
    }

    private static android.view.View filesRoot(V2FileActivity files) {
        android.view.ViewGroup container = files.findViewById(R.id.container);
        return container.getChildAt(0);
    }

    private static SimpleDialogFragment dialog(FragmentActivity a) {
        SimpleDialogFragment found = null;
        // If several dialogs are attached, the last one in the fragment manager's order wins;
        // finding none fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimpleDialogFragment) found = (SimpleDialogFragment) f;
        }
        assertNotNull("no dialog shown", found);
        return found;
    }

    /** Types the text (when given) into the shown dialog and presses its OK button. */
    private static void answer(FragmentActivity a, String text) {
        SimpleDialogFragment d = dialog(a);
        // requireView throws if the dialog has no view yet, which also fails the test.
        if (text != null) ((EditText) d.requireView().findViewById(R.id.input)).setText(text);
        d.requireView().findViewById(R.id.ok).performClick();
        idle();
    }

    private static String messageOfDialog(FragmentActivity a) {
        return ((TextView) dialog(a).requireView().findViewById(R.id.message)).getText().toString();
    }

    private static void dismiss(FragmentActivity a) {
        dialog(a).requireView().findViewById(R.id.ok).performClick();
        idle();
        // Pressing OK must remove every SimpleDialogFragment, not only hide the dialog.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof SimpleDialogFragment);
        }
    }
}
