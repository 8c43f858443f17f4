package unnamed;

import com.codemybrainsout.onboarder.AhoyOnboarderCard;

/**
 * One onboarding page: a card with its background and subtitle colour resources.
 */
public class OnboardingItem extends AhoyOnboarderCard {
    /**
     * Colour resource ids applied by setOnboardingItems, 0 when unset.
     */
    public int backgroundRes;
    public int subtitleColor;

    public OnboardingItem(String title, String subtitle, int imageRes) {
        super(title, subtitle, imageRes);
    }
}
