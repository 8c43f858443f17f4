package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the runtime-permission library: holds the fragment that asks, and TRIGGER, which
 * PermissionsTransformer turns into the answer.
 */
public class RxPermissions {
    public static final Object TRIGGER = new Object();

    public final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Emits true once every permission is granted, false when one is refused. */
    public Observable<Boolean> request(String[] permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        // The request starts at this call, not on subscription as in the library.
        RequestFragment request = new RequestFragment();
        request.permissions = permissions;
        fragment.getChildFragmentManager().beginTransaction().add(request, "RxPermissions").commitNow();
        return request.answer;
    }

    /** Asks for the permissions when it is added, and hands on the answer. */
    public static class RequestFragment extends Fragment {
        public final PublishSubject<Boolean> answer = PublishSubject.create();
        public String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
