// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), written from this app's callers:
// checks each permission with ContextCompat.checkSelfPermission and asks for the missing ones
// through a headless RxPermissionsFragment added to the activity; the answer comes back as one
// combined Permission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission for all of them: name = the names joined with ", ", granted = every one
     * granted, shouldShowRequestPermissionRationale = a rationale is due for a refused one.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            final String name = TextUtils.join(", ", permissions);
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(name, true, false));
                emitter.onComplete();
                return;
            }
            fragment().request(missing.toArray(new String[0]), (asked, results) -> {
                boolean granted = asked.length > 0;
                boolean rationale = false;
                for (int i = 0; i < asked.length; i++) {
                    if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i]);
                    }
                }
                emitter.onNext(new Permission(name, granted, rationale));
                emitter.onComplete();
            });
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
