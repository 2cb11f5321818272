package app.clean.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cg.sd.R;

/**
 * 确认对话框：标题、可点击链接的内容、同意与不同意两个按钮.
 */
public class ConfirmDialog implements View.OnClickListener {
    public final Dialog dialog;
    public final TextView title;
    public final TextView message;
    public final TextView positive;
    public final TextView negative;
    public ConfirmDialogCallback callback;

    public interface ConfirmDialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * The layout must hold all four ids, or the constructor fails when it first uses a missing
     * view.
     */
    public ConfirmDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_confirm);
        title = dialog.findViewById(R.id.confirm_title);
        message = dialog.findViewById(R.id.confirm_message);
        // Lets ClickableSpans passed to setMessageSpan respond to taps. Plain setMessage text has
        // no links.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        positive = dialog.findViewById(R.id.confirm_positive);
        negative = dialog.findViewById(R.id.confirm_negative);
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
    }

    /**
     * Setters return this, so a dialog can be configured in one chain before show.
     */
    public ConfirmDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public ConfirmDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public ConfirmDialog setMessageSpan(SpannableStringBuilder span) {
        message.setText(span);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        positive.setText(text);
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        negative.setText(text);
        return this;
    }

    public ConfirmDialog setPositiveTextColor(int color) {
        positive.setTextColor(color);
        return this;
    }

    /**
     * With false, the back key and outside taps no longer close it, so only the callback can.
     */
    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        if (v == positive) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
