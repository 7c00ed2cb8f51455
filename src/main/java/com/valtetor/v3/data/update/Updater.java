package com.valtetor.v3.data.update;

import android.content.Context;

import io.reactivex.Observable;

/**
 * A source of update information for this app (an app store or an update service).
 */
public abstract class Updater {
    protected final Context context;

    public Updater(Context context) {
        this.context = context;
    }

    /**
     * Emits the latest version known to this source.
     */
    public abstract Observable<UpdateInfo> checkUpdate();

    /**
     * Whether {@link ApkUpdateManager#tryCheck()} may check by itself, without the user asking.
     */
    public abstract boolean isAutoCheck();
}
