/*
 * Privacy consent dialog whose content text is assembled with SpanBuilder: the first intro string,
 * the user agreement title in 《》 brackets, 及, the privacy policy title in brackets, then the
 * second intro string. Each bracketed title is followed by a clickable span that opens the
 * matching page through ServiceNavigator with the hosting activity, and by a styling span. The OK
 * and cancel views get no listeners here and are only exposed through their getters.
 */
package com.mimevik.app.dialog;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.mimevik.app.R;

import unnamed.BaseDialog;
import unnamed.ServiceNavigator;
import unnamed.SpanBuilder;

public class DialogPrivacy extends BaseDialog {
    public DialogPrivacy(androidx.fragment.app.FragmentActivity activity) {
        super(activity);
    }

    public View getBtnCancel() {
        return btnCancel;
    }

    public View getBtnOk() {
        return btnOk;
    }

    private View btnOk, btnCancel;

    @Override
    public void onInit(Bundle savedInstanceState) {
        TextView tv_content = findView(R.id.tv_content);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnOk = findView(R.id.btn_ok);
        btnCancel = findView(R.id.btn_cancel);
        SpanBuilder.Builder builder = SpanBuilder.of(activity.getString(R.string.dialog_privacy_content1), activity);
        builder.append("《" + activity.getString(R.string.user_agreement) + "》");
        builder.append(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ServiceNavigator.openUserAgreement(activity);
            }
        });
        // Subclassed only to restyle: after the default underline state is applied, the color is
        // set to color_main and the underline is switched back off, so the title reads as colored
        // link text.
        builder.append(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_main));
                ds.setUnderlineText(false);    //设置textView没有下划线
            }
        });
        builder.append("及");
        builder.append("《" + activity.getString(R.string.privacy) + "》");
        builder.append(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ServiceNavigator.openPrivacyPolicy(activity);
            }
        });
        builder.append(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_main));
                ds.setUnderlineText(false);    //设置textView没有下划线
            }
        });
        builder.append(activity.getString(R.string.dialog_privacy_content2));
        tv_content.setText(builder.build());
        // LinkMovementMethod replaces the scrolling method set earlier. It is what routes taps to
        // the ClickableSpans, and because it extends ScrollingMovementMethod the text stays
        // scrollable.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Background drawn behind a link while it is pressed.
        tv_content.setHighlightColor(0xFFEEEFF3);
    }

    @Override
    public int getLayoutRes(Bundle savedInstanceState) {
        return R.layout.dialog_privacy;
    }
}
