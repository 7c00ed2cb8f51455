/*
 * Loads images into an ImageView through Glide, either from a URL string or from any model Glide
 * accepts, with an optional page option on the request.
 */
package cn.selrora.databinding;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valtetor.v3.data.glide.PdfResourceDecoder;

public class ImageViewBindingAdapter {

    public static void setUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    public static void setModel(ImageView imageView, Object model, @Nullable Integer page) {
        RequestBuilder builder = Glide.with(imageView.getContext()).load(model);
        // The page is attached as the PdfResourceDecoder.PDF_PAGE option. With no page the request
        // carries no such option.
        if (page != null) {
            // The cast is needed because set on the raw builder does not return a RequestBuilder
            // type.
            builder = (RequestBuilder) builder.set(PdfResourceDecoder.PDF_PAGE, page);
        }
        builder.into(imageView);
    }
}
