/*
 * Shows the disclaimer in a single padded text view built in code, so no layout resource is
 * needed; the 32 padding is in pixels, not density-independent units.
 */
package ki.facehr;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xunkong.facehrm.R;

/** Shows the disclaimer text. */
public class ActivityDisclaimer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.disclaimer_text);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
