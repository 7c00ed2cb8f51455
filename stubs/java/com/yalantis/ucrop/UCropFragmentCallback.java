// Stand-in for uCrop's com.yalantis.ucrop.UCropFragmentCallback (the served uCrop, com.yalantis:ucrop:2.2.0, has no UCropFragment).
package com.yalantis.ucrop;

/** Implemented by the activity hosting a {@link UCropFragment}. */
public interface UCropFragmentCallback {
    /** True while the image loads or the crop is written, false when done. */
    void loadingProgress(boolean showLoader);

    /** The crop is written (result code RESULT_OK, the output in the data) or failed (UCrop.RESULT_ERROR). */
    void onCropFinish(UCropFragment.UCropResult result);
}
