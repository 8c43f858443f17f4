/*
 * Checks the ways out of the measure screen and its dialogs: the how-to-measure button through
 * onboarding to the disclaimer, the links in the policy dialog, the ad buttons and the pane title
 * reader. start stores face mode (0) before setup, tap idles the main looper after each click, and
 * next asserts which activity was started last and returns its intent so the test can build that
 * activity.
 */
package ki.facehr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.text.*;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.xunkong.facehrm.R;
import ki.facehr._old.unused.ActivityOnboarding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import unnamed.PaneTitleProperty;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    ActivityMain start() {
        var c = Robolectric.buildActivity(ActivityMain.class);
        // The mode is written before setup, so the measure screen is created in face mode.
        c.get().getPreferences(0).edit().putInt("mode", 0).commit();
        return c.setup().get();
    }

    void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // how-to-measure -> onboarding: two pages, skip, finish -> disclaimer text
    @Test
    public void onboarding() {
        ActivityMain m = start();
        tap(m.findViewById(R.id.measure_button_howToMeasure));
        // The intent started by the measure screen is reused to build the onboarding activity.
        ActivityOnboarding o = Robolectric.buildActivity(ActivityOnboarding.class, next(m, ActivityOnboarding.class)).setup().get();
        ViewPager vp = o.findViewById(R.id.vp_pager);
        assertEquals(2, vp.getAdapter().getCount());
        String t = "";
        // The titles of the pages the pager has laid out are joined with ';', so each expected
        // title can be matched together with its end.
        for (int k = 0; k < vp.getChildCount(); k++) t += text(vp.getChildAt(k).findViewById(R.id.tv_title)) + ";";
        assertTrue(t, t.contains("Измеряйте пульс по лицу;") && t.contains("или по пальцу без всышки;"));
        assertTrue(o.findViewById(R.id.navigation_layout).isShown());
        assertEquals("Finish", text(o.findViewById(R.id.btn_skip)));
        tap(o.findViewById(R.id.ivNext));
        // After the next arrow, the skip button ends onboarding and starts the disclaimer. The
        // first child of the disclaimer's content view holds the disclaimer text.
        tap(o.findViewById(R.id.btn_skip));
        ViewGroup c = Robolectric.buildActivity(ActivityDisclaimer.class, next(o, ActivityDisclaimer.class)).setup().get().findViewById(android.R.id.content);
        assertEquals(m.getString(R.string.disclaimer_text), text(c.getChildAt(0)));
    }

    // policy dialog: both links open their URLs, a button closes it
    @Test
    public void policyDialog() {
        ActivityMain m = start();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TextView tv = (TextView) shadowOf(d).getView();
        Spanned s = (Spanned) tv.getText();
        for (int k = 0; k < 2; k++) {
            // The two links cover characters 31 to 35 and 38 to 42 of the dialog text. For k = 1
            // the search range is 38 to 42 and the span must end at 42. Each click must start a
            // view intent with its own address.
            ClickableSpan c = s.getSpans(31 + 7 * k, 35 + 7 * k, ClickableSpan.class)[0];
            assertEquals(35 + 7 * k, s.getSpanEnd(c));
            c.onClick(tv);
            Intent i = shadowOf(m).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("http://policy.example/game/ysxy/jsxly" + (k == 0 ? "yszc" : "hxy") + ".html", i.getDataString());
        }
        tap(d.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(d.isShowing());
    }

    // show ad: no ad, label kept; count 3: label, supporters flag; remove ads: unpaid
    @Test
    public void adButtons() {
        View show = start().findViewById(R.id.measure_button_showAd);
        tap(show);
        assertEquals("No ad to show", ShadowToast.getTextOfLatestToast());
        assertEquals("Show ad", text(show));
        // Three watched ads stored before a new start make the label show the count and set the
        // supporters flag.
        ActivityMain.preferences.edit().putLong("support_ad_watched_times", 3).commit();
        ActivityMain m = start();
        assertEquals("Show ad(3)", text(m.findViewById(R.id.measure_button_showAd)));
        assertTrue(ActivityMain.preferences.getBoolean("disable_ad_for_supporters", false));
        tap(m.findViewById(R.id.measure_button_removeAd));
        assertEquals("Not purchased: the ads stay", ShadowToast.getTextOfLatestToast());
    }

    // PaneTitleProperty reads the accessibility pane title
    @Test
    public void paneTitle() {
        // The property's getter must return the title set on a plain view.
        View v = new View(RuntimeEnvironment.getApplication());
        v.setAccessibilityPaneTitle("pane");
        assertEquals("pane", new PaneTitleProperty(0, CharSequence.class, 8, 28).a(v));
    }
}
