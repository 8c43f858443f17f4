/*
 * The two one-argument a overloads differ only by argument type. a(CharSequence) finds a
 * preference by key, and a(int) returns a string resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The settings screens' base: the short names their code calls, each handed on to
 * PreferenceFragmentCompat.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    /**
     * Loads the preference XML, rooted at the preference with the given key, as this screen's
     * hierarchy.
     */
    public void a(int preferencesResId, String key) { setPreferencesFromResource(preferencesResId, key); }

    public Preference a(CharSequence key) { return findPreference(key); }

    public FragmentActivity c() { return getActivity(); }

    public Context j() { return getContext(); }

    public Resources w() { return getResources(); }

    public String a(int resId) { return getString(resId); }
}
