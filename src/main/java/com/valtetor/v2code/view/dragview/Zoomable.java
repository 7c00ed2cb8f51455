/*
 * Zoom contract for views controlled by a progress bar.
 */
package com.valtetor.v2code.view.dragview;

public interface Zoomable {
    float getZoom();
    void setZoom(float zoom);
    int getProgressBarMaxValue();
}
