/*
 * Drives image capture for an activity. It asks for camera permission, offers a menu to take a
 * photo or pick one, and launches the camera, the picker or the crop screen for a result. Results
 * reach the activity's onActivityResult under the request codes the caller passes in. Images are
 * kept in the app's "images" cache directory. The static saveUriToFile works without an instance:
 * it copies an image from a content URI into a directory as a PNG named by the MD5 of its bytes,
 * scaled down to a maximum height.
 */
package com.valtetor.v2code.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.selrora.log.L;
import cn.selrora.log.Logger;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.ktx.ErrorUtil;
import com.valtetor.v2code.utils.ktx.JdkKt;
import com.valtetor.v2code.utils.ktx.Storage;
import com.valtetor.v3.ui.base.CropActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import okio.ByteString;

public class TakePhotoUtils {

    private static Logger logger = L.withTag(TakePhotoUtils.class.getSimpleName());
    private AppCompatActivity activity;
    private RxPermissions permissions;

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    public static final String FILE_PREFIX = "renririo_";


    public static File saveUriToFile(File dir, ContentResolver cr, Uri uri, int maxHeight) throws IOException, NoSuchAlgorithmException {
        if (!JdkKt.ensureDirExists(dir)) {
            throw new IOException("create " + dir + " failed");
        }
        File path;
        // The source is read once only to hash it, so identical images map to the same file name
        // and an existing copy can be reused.
        try (InputStream is = cr.openInputStream(uri)) {
            if (is == null) throw new FileNotFoundException(uri.toString());
            byte[] digest = JdkKt.digest(MessageDigest.getInstance("MD5"), is);
            path = new File(dir, ByteString.of(digest).hex() + ".png");
            // An existing file is reused only if it decodes as a bitmap, so an empty or broken
            // leftover is overwritten below.
            if (path.exists() && BitmapFactory.decodeFile(path.getPath()) != null) {
                logger.d("saveUriToFaceFile: %s is exists", path);
                return path;
            }
        }
        // The URI is opened a second time because hashing consumed the first stream.
        try (InputStream is1 = cr.openInputStream(uri);
             OutputStream os = new FileOutputStream(path)) {
            if (is1 != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(is1);
                if (bitmap != null) {
                    if (bitmap.getHeight() > maxHeight) {
                        // Scaling by height keeps the aspect ratio: an 800x2000 image with
                        // maxHeight 500 gives ratio 0.25 and a 200x500 result. Images at or below
                        // maxHeight are kept as they are.
                        float ratio = (maxHeight * 1f / bitmap.getHeight());
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (ratio * bitmap.getWidth()), maxHeight, true);
                    }
                    // For PNG the quality value has no effect, since the format is lossless.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, os)) {
                        logger.i("saveUriToFaceFile: %s", path);
                        return path;
                    }
                }
            }
        }
        // Reached when the stream is missing, decoding fails or compression fails.
        throw new IOException("save " + uri + " failed");
    }

    public TakePhotoUtils(AppCompatActivity activity, RxPermissions permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void openDialog(int takePhotoCode, int takePicCode) {
        // The menu appears only after the camera permission is granted. A denial arrives as an
        // error and is shown through ErrorUtil::toast.
        RxUtil.requestPermissionOrError(permissions, PERMISSIONS).subscribe((evt) -> {
            DialogUtils.bottomMenuDialog(activity, new String[]{
                            activity.getString(R.string.take_photo),
                            activity.getString(R.string.take_pic)},
                    (dialog, which) -> {
                        // Index 0 is the take-photo entry and any other index opens the picker,
                        // matching the order of the labels.
                        if (which == 0) {
                            startCamera(takePhotoCode);
                        } else {
                            startImagePick(takePicCode);
                        }

                    });
        }, ErrorUtil::toast);
    }

    public Uri startCamera(int code) {
        // save to UUID named file
        File imageCacheDir = getImageCacheDir();
        File file = new File(imageCacheDir, UUID.randomUUID().toString() + ".jpg");
        // delete on exit
        file.deleteOnExit();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.selmedex.mprinter1.AppFileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // start camera

        activity.startActivityForResult(intent, code);
        // The camera writes to this URI and its result intent need not include it, so the caller
        // must keep the returned value to find the photo.
        return uri;
    }

    public void startImagePick(int code) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, code);
    }


    private File getImageCacheDir() {
        File imageCacheDir = Storage.getCacheDir(activity, "images");
        // Whether the directory could be created is not checked here.
        JdkKt.ensureDirExists(imageCacheDir);
        return imageCacheDir;
    }

    public void startPhotoCrop(Uri srcUri) {
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
        options.setToolbarTitle("");
        options.setHideBottomControls(true);
        options.setToolbarWidgetColor(Color.WHITE);
        options.setDimmedLayerColor(0xAA000000);
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setFreeStyleCropEnabled(true);
        // 设置保存格式为png
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // 设置最大缩放倍数100
        options.setMaxScaleMultiplier(100);
        options.setShowCropGrid(false);
        String name = FILE_PREFIX + System.currentTimeMillis();
        // save to ./images/${FILE_PREFIX}${TIMESTAMP}
        UCrop ucrop = UCrop.of(srcUri, Uri.fromFile(new File(getImageCacheDir(), name)))
                .withOptions(options);
        CropActivity.start4Result(activity, ucrop);
    }
}
