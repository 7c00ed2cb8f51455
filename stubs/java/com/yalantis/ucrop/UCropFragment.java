// Stand-in for uCrop's com.yalantis.ucrop.UCropFragment (the served uCrop, com.yalantis:ucrop:2.2.0, has no UCropFragment).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Crop screen as a fragment, built from the extras of a {@link UCrop}: loads the source image (turned
 * upright after its EXIF orientation), shows it in a {@link UCropView} whose id is the app's
 * {@code id/ucrop} when the app defines one, and on {@link #cropAndSaveImage()} writes the framed part
 * to the destination. The host activity must implement {@link UCropFragmentCallback}.
 */
public class UCropFragment extends Fragment {
    /**
     * uCrop works out its bitmap size limit from the device or from the options. This stub caps
     * the longer side at a fixed 2048 by doubling the sample size: a 5000-pixel side gives 5000,
     * then 2500, then 1250, so it decodes with inSampleSize 4.
     */
    private static final int MAX_SIDE = 2048;
    private static final int DEFAULT_QUALITY = 90;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ucrop-standin");
        t.setDaemon(true);
        return t;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private UCropFragmentCallback callback;
    private UCropView cropView;
    private Bitmap image;

    /** The outcome handed to {@link UCropFragmentCallback#onCropFinish}. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment f = new UCropFragment();
        f.setArguments(uCrop);
        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) parent;
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        Bundle args = args();
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(Color.BLACK);
        cropView = new UCropView(ctx);
        int id = ctx.getResources().getIdentifier("ucrop", "id", ctx.getPackageName());
        cropView.setId(id != 0 ? id : View.generateViewId());
        GestureCropImageView imageView = cropView.getCropImageView();
        // This stub reads only the dimmed layer colour and the grid flag. Unlike uCrop's fragment,
        // it ignores the allowed gestures, the maximum scale, free-style crop and hidden bottom
        // controls, and it builds no controls around the crop view.
        if (args.containsKey(UCrop.Options.EXTRA_DIMMED_LAYER_COLOR)) {
            imageView.setImageMaskColor(args.getInt(UCrop.Options.EXTRA_DIMMED_LAYER_COLOR));
        }
        imageView.setShowCropGrid(args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true));
        root.addView(cropView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (image != null) {
            imageView.setImage(image);
        } else {
            load(args.getParcelable(UCrop.EXTRA_INPUT_URI));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cropView = null;
    }

    private Bundle args() {
        Bundle b = getArguments();
        return b != null ? b : new Bundle();
    }

    private void load(Uri source) {
        callback.loadingProgress(true);
        ContentResolver resolver = requireContext().getContentResolver();
        WORKER.execute(() -> {
            try {
                if (source == null) {
                    throw new IllegalArgumentException("no source image given");
                }
                Bitmap loaded = decode(resolver, source);
                deliver(() -> {
                    image = loaded;
                    if (cropView != null) {
                        cropView.getCropImageView().setImage(loaded);
                    }
                    callback.loadingProgress(false);
                });
            } catch (Exception e) {
                deliverError(e);
            }
        });
    }

    private static Bitmap decode(ContentResolver resolver, Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bmp;
        try (InputStream in = resolver.openInputStream(source)) {
            bmp = BitmapFactory.decodeStream(in, null, opts);
        }
        if (bmp == null) {
            throw new IOException("cannot decode " + source);
        }
        int degrees = 0;
        try (InputStream in = resolver.openInputStream(source)) {
            int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // uCrop also applies the mirrored orientations (flips, transpose, transverse). Here
            // any value but the three plain turns gives 0 degrees, so a mirrored photo loads
            // without its flip.
            degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception ignored) {
            // no EXIF: taken as upright
        }
        if (degrees == 0) {
            return bmp;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }

    /** Writes the framed part of the image, turned as shown, to the destination, then reports. */
    public void cropAndSaveImage() {
        if (image == null || cropView == null) {
            return;
        }
        GestureCropImageView view = cropView.getCropImageView();
        Bitmap source = image;
        int rotation = view.getImageRotation();
        RectF frame = view.getCropRectFraction();
        Bundle args = args();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name()));
        int quality = args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, DEFAULT_QUALITY);
        ContentResolver resolver = requireContext().getContentResolver();
        callback.loadingProgress(true);
        WORKER.execute(() -> {
            try {
                if (output == null) {
                    throw new IllegalArgumentException("no destination given");
                }
                Matrix m = new Matrix();
                m.postRotate(rotation);
                Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                int w = turned.getWidth(), h = turned.getHeight();
                int left = clamp(Math.round(frame.left * w), 0, w - 1);
                int top = clamp(Math.round(frame.top * h), 0, h - 1);
                int cw = clamp(Math.round(frame.right * w) - left, 1, w - left);
                int ch = clamp(Math.round(frame.bottom * h) - top, 1, h - top);
                Bitmap cropped = Bitmap.createBitmap(turned, left, top, cw, ch);
                try (OutputStream out = "file".equals(output.getScheme())
                        ? new FileOutputStream(output.getPath()) : resolver.openOutputStream(output)) {
                    if (out == null || !cropped.compress(format, quality, out)) {
                        throw new IOException("cannot write " + output);
                    }
                }
                // uCrop's result also carries the crop's aspect ratio and the frame's x and y
                // offsets. This stub puts only the destination and the crop's width and height.
                Intent data = new Intent()
                        .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cw)
                        .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, ch);
                deliver(() -> {
                    callback.loadingProgress(false);
                    callback.onCropFinish(new UCropResult(Activity.RESULT_OK, data));
                });
            } catch (Exception e) {
                deliverError(e);
            }
        });
    }

    private void deliverError(Exception e) {
        deliver(() -> {
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e)));
        });
    }

    /** Runs on the main thread while the fragment is still attached. */
    private void deliver(Runnable r) {
        main.post(() -> {
            if (isAdded() && callback != null) {
                r.run();
            }
        });
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(v, hi));
    }
}
