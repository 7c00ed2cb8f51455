/*
 * Checks how images reach the editor's canvas through the photo screen. It covers built-in and
 * downloaded stickers, a camera photo that goes through the crop screen, a gallery pick with
 * cropping turned off, an image algorithm that redraws the photo, and a camera result that arrives
 * after the editor was recreated. Each flow starts the photo screen from the editor's picture
 * action, builds it from the captured intent and acts on it. returnResult then hands the photo
 * screen's result code and intent back to the editor. The camera and gallery steps start further
 * activities, and the test answers those requests itself. Native graphics mode gives real bitmaps,
 * so PNG writing and pixel reads work. idle only runs main-thread work, while waitFor covers
 * background downloads and image decoding.
 */
package com.valtetor.v2code.editor;

import static com.valtetor.v2code.editor.EditorScreen.idle;
import static com.valtetor.v2code.editor.EditorScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.AdapterItemImagePreviewBinding;
import com.valtetor.printer.databinding.V2ActivityPhotoBinding;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.V2PhotoActivity;
import com.valtetor.v2code.activity.V3MainActivity;
import com.valtetor.v2code.entity.ImageViewInfo;
import com.valtetor.v2code.view.dragview.DragImgView;
import com.valtetor.v2code.viewmodel.V2PhotoVM;
import com.valtetor.testing.StandIns;
import com.valtetor.v3.data.api.StickerCollectionBean;
import com.valtetor.v3.ui.base.CropActivity;
import com.selmedex.wifilib.comm.Bean.ImageBean;
import com.yalantis.ucrop.UCrop;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Stickers and photos come onto the canvas as image elements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StandIns.PHONE)
public class EditorPhotoTest {

    @Test
    public void builtInAndDownloadedStickersGoOntoTheCanvas() throws Exception {
        // sticker collections are downloaded for a logged-in account
        StandIns.startApi();
        StandIns.logIn("editor7@example.com", "pw");
        App.Companion.getStickerManager().download();
        waitFor(() -> !App.Companion.getStickerManager().getStickers().isEmpty());
        StickerCollectionBean collection = App.Companion.getStickerManager().getStickers().get(0);
        // Adding the collection's id puts it on the photo screen as a fourth page, after the three
        // built-in pages.
        App.Companion.getStickerManager().addStickerId(collection.getUid());

        EditorScreen s = EditorScreen.open();
        ActivityController<V2PhotoActivity> photo = openPhotoScreen(s);
        // The provider is keyed to the photo activity, so this is the view model instance the
        // screen itself uses.
        V2PhotoVM vm = new ViewModelProvider(photo.get()).get(V2PhotoVM.class);
        // findBinding accepts any view of the layout; the back button is used to reach the
        // screen's binding.
        V2ActivityPhotoBinding screen = DataBindingUtil.findBinding(photo.get().findViewById(R.id.iv_back));
        List<V2PhotoVM.PageItem> pages = vm.imagePages.getValue();
        assertEquals(4, pages.size()); // three built-in pages, then the shown collection
        String asset = pages.get(0).images.get(0).getUrl();
        // Built-in stickers load from the app's assets under pics, so their URLs use the
        // android_asset file scheme.
        assertTrue(asset, asset.startsWith("file:///android_asset/pics/"));
        // the built-in pages' tabs show their icons, the first page its stickers
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.toolLayout.getChildAt(3)).getChildAt(0);
        // cell returns null until a page is laid out, and shown treats null as not shown, so the
        // wait also covers page layout.
        waitFor(() -> shown(tabs.getChildAt(0)) && shown(tabs.getChildAt(1)) && shown(tabs.getChildAt(2))
                && shown(cell(screen, pages.get(0).images.get(0))) && shown(cell(screen, pages.get(0).images.get(1))));

        // two stickers of the first page tapped, then one of the collection (its tab opens its page)
        s.click(cell(screen, pages.get(0).images.get(0)));
        s.click(cell(screen, pages.get(0).images.get(1)));
        // Tapping the fourth tab brings the collection's page into the pager, so its cells exist
        // for cell() to find.
        s.click(tabs.getChildAt(3));
        s.click(cell(screen, pages.get(3).images.get(0)));
        s.click(cell(screen, pages.get(3).images.get(23))); // a blank padding cell is not chosen
        // The three chosen stickers become canvas elements in tap order: index 0 and 1 are
        // built-in, index 2 is the downloaded one.
        assertEquals(3, vm.selectedImage.size());
        // The done button is the fourth child of the back button's row, and pressing it finishes
        // the photo screen with the selection as its result.
        s.click(((ViewGroup) screen.ivBack.getParent()).getChildAt(3)); // done
        returnResult(s, photo.get());

        assertEquals(3, s.binding.rlContent.getChildCount());
        DragImgView sticker = (DragImgView) s.binding.rlContent.getChildAt(0);
        DragImgView downloaded = (DragImgView) s.binding.rlContent.getChildAt(2);
        assertEquals(asset, sticker.getCurrentBean().getFileUrl());
        assertEquals(pages.get(0).images.get(1).getUrl(), ((DragImgView) s.binding.rlContent.getChildAt(1)).getCurrentBean().getFileUrl());
        assertEquals(collection.getList().get(0).getUrl(), downloaded.getCurrentBean().getFileUrl());
        // Images load in the background, so each element is waited on until it shows a decoded
        // bitmap.
        waitForImage(sticker);
        waitForImage(downloaded);

    }

    @Test
    public void photoFromCameraIsCroppedAndPhotoFromGalleryLoadsAsExternalImage() throws Exception {
        EditorScreen s = EditorScreen.open();

        // camera: the photo is written where the editor asked, then goes through the crop screen
        ActivityController<V2PhotoActivity> photo = openPhotoScreen(s);
        // The photo screen only finishes here; the editor then starts the camera itself once it
        // has the result.
        photo.get().onCameraClick(null);
        returnResult(s, photo.get());
        ShadowActivity.IntentForResult camera = shadowOf(s.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT is where the editor expects the picture, and the test writes a 60 by 40
        // black PNG there, as a camera app would.
        Uri photoUri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(photoUri, Color.BLACK);
        // The result carries no data, so the editor must read the photo from the output Uri it
        // asked for.
        shadowOf(s.activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        ShadowActivity.IntentForResult crop = shadowOf(s.activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Built from the editor's own request intent, the crop screen gets the photo the editor
        // passed it.
        ActivityController<CropActivity> cropScreen = Robolectric.buildActivity(CropActivity.class, crop.intent).setup();
        // The loading flag falls once the photo has been read into the crop frame; cropping before
        // that point would have nothing to crop.
        waitFor(() -> !cropScreen.get().getLoading().get()); // the photo is shown in the crop frame
        // onCropClick takes a view argument, and the editor's root is passed only to fill it.
        cropScreen.get().onCropClick(s.binding.getRoot());
        waitFor(() -> cropScreen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen.get()).getResultCode());
        Intent cropped = shadowOf(cropScreen.get()).getResultIntent();
        // UCrop.EXTRA_OUTPUT_URI names the cropped file. The new element must point to exactly
        // that file and be marked as an external file.
        Uri croppedUri = cropped.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadowOf(s.activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        idle();
        DragImgView first = (DragImgView) s.activity.getCurrentDragView();
        assertTrue(first.getCurrentBean().isExternalFile());
        assertEquals(croppedUri.toString(), first.getCurrentBean().getFileUrl());
        waitForImage(first);

        // gallery, with cropping turned off: the picked content goes straight onto the canvas
        App.Companion.getGlobalPrefManager().setCropImage(false);
        photo = openPhotoScreen(s);
        photo.get().onImagePickClick(null);
        returnResult(s, photo.get());
        ShadowActivity.IntentForResult pick = shadowOf(s.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked file is a dark gray PNG in the cache directory, returned as the data of the
        // result intent, as a picker would.
        Uri picked = Uri.fromFile(new java.io.File(s.activity.getCacheDir(), "picked.png"));
        writePng(picked, Color.DKGRAY);
        shadowOf(s.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        DragImgView second = (DragImgView) s.activity.getCurrentDragView();
        assertEquals(picked.toString(), second.getCurrentBean().getFileUrl());
        waitForImage(second);
        // The canvas now holds two elements: the cropped camera photo and the gallery photo.
        assertEquals(2, s.binding.rlContent.getChildCount());

        // a photo's image algorithm: black and white, then edge detection (OpenCV) with its threshold
        ImageBean bean = second.getCurrentBean();
        // The control panel applies to the current element, which is the gallery photo.
        s.click(s.binding.controlAction);
        // the black-and-white action sits beside the edge-detection one
        s.click(((android.view.ViewGroup) s.binding.algorithmType.getParent()).getChildAt(1));
        assertEquals(ImageBean.ALGORITHM_TYPE_BINARY, bean.getAlgorithmType());
        s.click(s.binding.algorithmType);
        assertEquals(ImageBean.ALGORITHM_TYPE_EDGE_DETECTION, bean.getAlgorithmType());
        // The drawable is kept so that the wait below only ends once the view has been given a new
        // one.
        Drawable before = imageOf(second);
        // Progress 80 becomes a threshold of about 0.8, within 0.02.
        s.binding.edgeDetectionSeekBar.setProgress(80);
        idle();
        assertEquals(0.8f, bean.getAlgorithmValuePercent(), 0.02f);
        waitFor(() -> imageOf(second) != before && imageOf(second) instanceof BitmapDrawable);
        // a flat dark photo has no edges: edge detection leaves it white
        Bitmap edges = ((BitmapDrawable) imageOf(second)).getBitmap();
        // ORing in full alpha makes only the RGB channels count, so a white pixel passes whatever
        // its alpha.
        assertEquals(Color.WHITE, edges.getPixel(edges.getWidth() / 2, edges.getHeight() / 2) | 0xFF000000);
    }

    @Test
    public void photoTakenWhileTheEditorWasRecreatedStillGoesToTheCropScreen() throws Exception {
        EditorScreen s = EditorScreen.open();
        ActivityController<V2PhotoActivity> photo = openPhotoScreen(s);
        photo.get().onCameraClick(null);
        returnResult(s, photo.get());
        ShadowActivity.IntentForResult camera = shadowOf(s.activity).getNextStartedActivityForResult();
        writePng(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.BLACK);

        // the system drops and recreates the editor while the camera app is in front
        V3MainActivity recreated = s.controller.recreate().get();
        shadowOf(recreated).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(recreated).getNextStartedActivityForResult();
        assertNotNull("the photo goes on to the crop screen", crop);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
    }

    /** The editor's picture action opens the photo screen for a result. */
    private static ActivityController<V2PhotoActivity> openPhotoScreen(EditorScreen s) {
        s.click(s.binding.pictureAction);
        // Peeking leaves the request queued, so that returnResult can take it with
        // getNextStartedActivityForResult.
        Intent started = shadowOf(s.activity).peekNextStartedActivityForResult().intent;
        assertEquals(V2PhotoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<V2PhotoActivity> c = Robolectric.buildActivity(V2PhotoActivity.class, started).setup();
        idle();
        return c;
    }

    /** Hands the finished photo screen's result back to the editor. */
    private static void returnResult(EditorScreen s, V2PhotoActivity photo) {
        // The photo screen must have finished, or its result code and intent would not be final.
        assertTrue(photo.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(s.activity).getNextStartedActivityForResult();
        shadowOf(s.activity).receiveResult(started.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        idle();
    }

    /** The image view of a sticker cell on the photo screen's pages (null while its page isn't laid out). */
    private static ImageView cell(V2ActivityPhotoBinding screen, ImageViewInfo item) {
        // Only pages the pager has laid out are searched; a page that is not a child of the pager
        // yields no match.
        for (int p = 0; p < screen.viewPager.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) screen.viewPager.getChildAt(p);
            for (int c = 0; c < page.getChildCount(); c++) {
                AdapterItemImagePreviewBinding cell = DataBindingUtil.getBinding(page.getChildAt(c));
                // The match is by identity: the bound item must be the very ImageViewInfo instance
                // held in the view model's pages.
                if (cell != null && cell.getItem() == item) return cell.iv;
            }
        }
        return null;
    }

    private static boolean shown(View image) {
        // A view that is not an ImageView, a null view or an ImageView without a drawable all
        // count as not shown.
        return image instanceof ImageView && ((ImageView) image).getDrawable() != null;
    }

    private static void writePng(Uri uri, int color) throws Exception {
        // A solid 60 by 40 bitmap; PNG is lossless, so the quality value of 100 has no effect.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // Going through the app's content resolver writes to both the FileProvider Uri the editor
        // made and the plain file Uri of the gallery case.
        try (OutputStream os = App.getInstance().getContentResolver().openOutputStream(uri)) {
            assertNotNull(os);
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static Drawable imageOf(DragImgView view) {
        // A DragImgView shows its picture in its first child.
        ImageView image = (ImageView) view.getChildAt(0);
        return image.getDrawable();
    }

    private static void waitForImage(DragImgView view) throws InterruptedException {
        // Only a BitmapDrawable ends the wait; null or any other drawable type keeps waiting.
        waitFor(() -> imageOf(view) instanceof BitmapDrawable);
    }

}
