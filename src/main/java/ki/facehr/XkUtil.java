/*
 * Shows a policy dialog on app start and decides whether to show it from a boolean stored in
 * private SharedPreferences. isFirstStart reads the flag, which is true when absent. If it is set,
 * isFirstStart opens the dialog through showDialog and returns true. showDialog puts a TextView
 * into an AlertDialog; its text carries two red, underlined clickable spans, and each span opens a
 * web page with ACTION_VIEW. Only the positive button clears the flag, so both methods must use
 * the same preference file and key.
 */
package ki.facehr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the privacy-policy and user-agreement dialog at each start until the user agrees.
 */
public class XkUtil {
    //第一次打开app的时候的弹窗
    public static boolean isFirstStart(final Context context) {
        SharedPreferences sp = context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        // A missing key counts as true, so a fresh install always reaches showDialog.
        Boolean firstStart = sp.getBoolean("FIRSTStart", true);
        if (firstStart) {
            // The flag is cleared only when the user agrees, so closing the dialog asks again on the
            // next start.
            showDialog(context);
            return true;
        } else {
            return false;
        }
    }

    public static void showDialog(final Context context) {
        final SharedPreferences sp = context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        TextView tv = new TextView(context);
        SpannableString ss = new SpannableString("我们依据最新的法律，为了更好的为您提供服务，请仔细阅读我们的《隐私政策》和《用户协议》，未经您同意，" +
                "我们不会从第三方处获取、共享或向其提供您的信息。\n\n点击同意即表示您已阅读完毕并接受我们的服务。");
        // Each span range is a pair of fixed character offsets into the message above: this one
        // starts at 31 and ends before 35, and the second covers 38 to 42. Both pairs must be
        // moved if the wording changes.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://policy.example/game/ysxy/jsxlyyszc.html");
                intent.setData(content_url);
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);       //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }
        }, 31, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    //开始和结束的地方
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://policy.example/game/ysxy/jsxlyhxy.html");
                intent.setData(content_url);
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, 38, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would be drawn but do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("政策协议");
        dialogBuilder.setView(tv);
        // Agreeing stores the choice; closing only dismisses the dialog.
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit writes synchronously, so the flag is stored before the dialog closes and
                // before any later isFirstStart call reads it.
                sp.edit().putBoolean("FIRSTStart", false).commit();

            }
        });
        dialogBuilder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // show() returns at once, so isFirstStart returns true before the user has picked either
        // button.
        dialogBuilder.show();
    }
}
