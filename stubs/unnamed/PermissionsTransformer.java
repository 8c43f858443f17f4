/*
 * Each upstream item starts one request for names, and its granted answer flows on.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/** Stand-in for the runtime-permission library: turns each trigger into the granted answer. */
public class PermissionsTransformer implements ObservableTransformer<Object, Boolean> {
    public final RxPermissions permissions;
    public final String[] names;

    public PermissionsTransformer(RxPermissions permissions, String[] names) {
        this.permissions = permissions;
        this.names = names;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> upstream) {
        return upstream.flatMap(trigger -> permissions.request(names));
    }
}
