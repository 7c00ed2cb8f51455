// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions; library not served by any registry).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.SingleSubject;

/**
 * Asks Android for runtime permissions through a headless fragment added to the activity (or to
 * the fragment's child fragment manager) and emits the answer as an Observable.
 */
public class RxPermissions {
    static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * On subscription, asks for those of the permissions not granted yet, then emits one value,
     * true when every one of them is granted, and completes. Nothing is asked when all are granted
     * already. Subscribing off the main thread moves the asking to the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        final Observable<Boolean> onMain = Observable.defer(() -> requestOnMain(permissions));
        return Observable.defer(() -> Looper.myLooper() == Looper.getMainLooper()
                ? onMain : onMain.subscribeOn(AndroidSchedulers.mainThread()));
    }

    private Observable<Boolean> requestOnMain(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.error(new IllegalArgumentException("request requires at least one permission"));
        }
        HeadlessFragment host = host();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(host.requireContext(), p)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return host.ask(missing.toArray(new String[0])).toObservable();
    }

    private HeadlessFragment host() {
        FragmentManager fm = fragment != null ? fragment.getChildFragmentManager()
                : activity.getSupportFragmentManager();
        HeadlessFragment f = (HeadlessFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new HeadlessFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }

    /** Fragment without a view that makes the requests and receives their results. */
    public static class HeadlessFragment extends Fragment {
        private final SparseArray<SingleSubject<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        public HeadlessFragment() {
            setRetainInstance(true);
        }

        SingleSubject<Boolean> ask(String[] permissions) {
            SingleSubject<Boolean> answer = SingleSubject.create();
            int code = nextCode;
            nextCode = nextCode % 0xff + 1; // fragments accept only the low 16 bits
            pending.put(code, answer);
            requestPermissions(permissions, code);
            return answer;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            SingleSubject<Boolean> answer = pending.get(requestCode);
            if (answer == null) {
                return;
            }
            pending.remove(requestCode);
            boolean all = grantResults.length > 0; // an interrupted request comes back empty
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            answer.onSuccess(all);
        }
    }
}
