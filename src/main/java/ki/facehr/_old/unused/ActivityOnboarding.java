/*
 * Builds a two-page onboarding sequence on a base onboarding activity and opens ActivityDisclaimer
 * when openDisclaimer is called. onCreate creates each page with a title, an empty subtitle and an
 * icon, and gives the pages the same translucent background and text colors. It then sets up the
 * finish and skip buttons and hands the page list over last.
 */
package ki.facehr._old.unused;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.xunkong.facehrm.R;

import java.util.ArrayList;
import java.util.List;

import ki.facehr.ActivityDisclaimer;

import unnamed.BaseOnboardingActivity;
import unnamed.DrawableUtils;
import unnamed.OnboardingItem;

public class ActivityOnboarding extends BaseOnboardingActivity {
    // Show the disclaimer
    @Override
    public void openDisclaimer() {
        Intent startDisclaimerIntent = new Intent(this, ActivityDisclaimer.class);
        startActivity(startDisclaimerIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnboardingItem onboardingItem1 = new OnboardingItem(
                "Измеряйте пульс по лицу",
                "",
                R.drawable.ic_caller);

        OnboardingItem onboardingItem2 = new OnboardingItem(
                "или по пальцу без всышки",
                "",
                R.drawable.ic_like);

        onboardingItem1.backgroundRes = R.color.black_transparent;
        onboardingItem2.backgroundRes = R.color.black_transparent;

        List<OnboardingItem> onboardingItems = new ArrayList<>();
        onboardingItems.add(onboardingItem1);
        onboardingItems.add(onboardingItem2);

        // Colors are set in one loop so that both pages share a palette. A page gets them only if
        // it is added to the list before this loop.
        for (OnboardingItem item: onboardingItems) {
            item.titleColor = R.color.white;
            item.subtitleColor = R.color.grey_200;
        }

        setFinishButtonTitle("Finish");

        showSkipButton(true);

        applyBackground();

        int sdkVersion = Build.VERSION.SDK_INT;

        // Rounded style for the finish button
        this.setFinishButtonDrawableStyle(DrawableUtils.getDrawable(this, R.drawable.rounded_button));

        // The list is passed only after every page field and the button styling have been set.
        setOnboardingItems(onboardingItems);
    }
}
