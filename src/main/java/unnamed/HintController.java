package unnamed;

import android.widget.TextView;

/**
 * Shows one hint at a time in its text view: a timed hint replaces the current one unless that one
 * has a higher priority and is still on; a persistent hint stays until it is dismissed or replaced.
 */
public class HintController {
    public final TextView textView;
    /**
     * -1 means no hint is shown.
     */
    public int priority = -1;
    public final Runnable dismissTask;

    public HintController(TextView textView) {
        this.textView = textView;
        // another controller of the same view may have shown a hint since: only its own is dismissed
        dismissTask = () -> { if (textView.getTag() == this) dismiss(); };
    }

    public void show(int resId, long durationMs, int priority) {
        // Equal priority replaces. Persistent hints carry 0, so a timed hint of 0 or more replaces
        // them.
        if (priority < this.priority) {
            return;
        }
        showText(resId, priority);
        textView.postDelayed(dismissTask, durationMs);
    }

    public void showPersistent(int resId) {
        showText(resId, 0);
    }

    private void showText(int resId, int priority) {
        // Cancels any pending dismissal, so an earlier timed hint can't clear this one.
        textView.removeCallbacks(dismissTask);
        this.priority = priority;
        // The tag marks which controller the text belongs to.
        textView.setTag(this);
        textView.setText(resId);
        textView.setVisibility(TextView.VISIBLE);
    }

    public void dismiss() {
        textView.removeCallbacks(dismissTask);
        priority = -1;
        textView.setText("");
        // INVISIBLE keeps the view's layout space.
        textView.setVisibility(TextView.INVISIBLE);
    }

    public void reset() {
        dismiss();
    }
}
