/*
 * Adapts the onboarding library's activity. The finish, skip and background calls go to library
 * methods, and each page's colours are applied before the page list is handed over.
 */
package unnamed;

import com.codemybrainsout.onboarder.AhoyOnboarderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding library's activity under the names that ActivityOnboarding calls; its finish
 * button opens the disclaimer.
 */
public abstract class BaseOnboardingActivity extends AhoyOnboarderActivity {
    public abstract void openDisclaimer();

    @Override
    public void onFinishButtonPressed() {
        openDisclaimer();
    }

    public void showSkipButton(boolean show) {
        // Shows or hides all of the library's navigation controls, not only a skip button.
        showNavigationControls(show);
    }

    public void applyBackground() {
        setGradientBackground();
    }

    public void setOnboardingItems(List<OnboardingItem> items) {
        // Copies each item's stored colour resources onto its card before the pages are set. The
        // list itself is copied, so later changes to the caller's list do not reach the library.
        for (OnboardingItem item : items) {
            item.setBackgroundColor(item.backgroundRes);
            item.setDescriptionColor(item.subtitleColor);
        }
        setOnboardPages(new ArrayList<>(items));
    }
}
