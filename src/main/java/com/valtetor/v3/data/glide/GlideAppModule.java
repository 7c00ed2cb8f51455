package com.valtetor.v3.data.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.valtetor.v2code.App;

import java.io.InputStream;

/**
 * The app's Glide components: {@link ExternalUri} models are copied under the image manager's
 * external-image directory and streamed from there, and a PDF page is rendered when the request
 * sets PdfResourceDecoder.PDF_PAGE. The annotation processor generates GlideApp,
 * GlideOptions and the GlideRequest classes of this package from it.
 */
@GlideModule
public class GlideAppModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(ExternalUri.class, InputStream.class, new ExternalUriModelLoader.Factory(
                context.getContentResolver(), App.Companion.getImageManager().getExternalImageDir()));
        // Prepended, so it is asked before the video frame decoder that also takes file descriptors;
        // it handles only requests carrying PDF_PAGE.
        registry.prepend(ParcelFileDescriptor.class, Bitmap.class,
                new PdfResourceDecoder(glide.getBitmapPool(), context.getResources()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
