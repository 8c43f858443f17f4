package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/** Stand-in for the runtime-permission library: turns each trigger into the granted answer. */
public class hx5 implements ObservableTransformer<Object, Boolean> {
    public final ix5 permissions;
    public final String[] names;

    public hx5(ix5 permissions, String[] names) {
        this.permissions = permissions;
        this.names = names;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> upstream) {
        return upstream.flatMap(trigger -> permissions.request(names));
    }
}
