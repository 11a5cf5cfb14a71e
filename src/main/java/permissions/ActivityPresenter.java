/*
 * request is deferred, so nothing is checked or asked until subscription. If every permission is
 * already held it emits true at once. Otherwise it finds or adds a viewless PermissionFragment,
 * hands it a fresh subject and asks through the fragment. The fragment's result callback then
 * emits whether all were granted and completes the subject.
 */
package permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions: {@link #request} emits true once every permission is granted,
 * false when any is denied. Permissions already held answer at once.
 */
public class ActivityPresenter {

    private static final String TAG = "ActivityPresenter";
    private final FragmentActivity activity;

    public ActivityPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        // Deferring makes each subscription check the permissions anew, so a grant made since the
        // Observable was built is seen.
        return Observable.defer(() -> {
            if (isGranted(permissions)) {
                return Observable.just(true);
            }
            PermissionFragment fragment = fragment();
            PublishSubject<Boolean> result = PublishSubject.create();
            fragment.pending = result;
            fragment.requestPermissions(permissions, PermissionFragment.REQUEST_CODE);
            return result.take(1);
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow adds the fragment at once, so it is attached before requestPermissions is
            // called on it; later lookups by TAG find and reuse it.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** A fragment with no view that receives the answer to the request. */
    public static class PermissionFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        PublishSubject<Boolean> pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Answers for other request codes, or arriving with no pending subject, are ignored.
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // An empty result array counts as denied; otherwise one denied entry makes it false,
            // e.g. granted then denied gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = pending;
            // pending is cleared before emitting, so a repeated callback finds null and returns
            // early.
            pending = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
