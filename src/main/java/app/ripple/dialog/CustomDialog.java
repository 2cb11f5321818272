/*
 * Confirm/cancel dialog inflated from dialog_custom_layout. The constructors only store texts,
 * listeners and a button style. onCreate reads these fields when the dialog is created, so
 * changing them afterwards does not affect the views. A single-button style hides the cancel
 * button and divider; otherwise cancel gets the caller's listener or one that dismisses. The close
 * icon always dismisses, and bindKeyListener makes Back key releases be consumed.
 */
package app.ripple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cg.sd.R;
import com.cg.sd.view.RippleView2;

public class CustomDialog extends Dialog {
    public static final int BUTTON_SINGLE = 0x1;
    /**
     * Defaults to 0x2. Any value other than BUTTON_SINGLE takes the two-button branch in onCreate.
     */
    public int buttonStyle = 0x2;
    public Context context;
    public String title;
    public String content;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    public String confirmText;
    public String cancelText;
    /**
     * Only the last constructor sets these fields, and the listener is attached to the ripple view
     * only when rippleClickable is true.
     */
    public View.OnClickListener rippleClickListener;
    public boolean rippleClickable;

    /**
     * Two-button style with no cancel listener, so onCreate gives cancel a listener that dismisses
     * the dialog.
     */
    public CustomDialog(Context context, String title, String content, View.OnClickListener confirmListener, String confirmText, String cancelText) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
    }

    public CustomDialog(Context context, String title, String content, View.OnClickListener confirmListener, View.OnClickListener cancelListener, String confirmText, String cancelText) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    /**
     * Single-button style: cancelText stays null, and cancel is hidden anyway.
     */
    public CustomDialog(Context context, String title, String content, String confirmText, View.OnClickListener confirmListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.buttonStyle = BUTTON_SINGLE;
    }

    /**
     * Same two-button setup as the first constructor, with the parameters in a different order.
     */
    public CustomDialog(Context context, String title, String content, String confirmText, View.OnClickListener confirmListener, String cancelText) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
    }

    /**
     * Single-button style where confirmListener stays null, so the confirm button gets no click
     * listener in onCreate.
     */
    public CustomDialog(Context context, String title, String content, String confirmText, View.OnClickListener rippleClickListener, boolean rippleClickable) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.rippleClickListener = rippleClickListener;
        this.buttonStyle = BUTTON_SINGLE;
        this.rippleClickable = rippleClickable;
    }

    /**
     * Not called by any constructor; the caller must invoke it to have Back releases consumed.
     */
    public void bindKeyListener(){
        setOnKeyListener(new DialogBackKeyListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_layout);

        TextView title = findViewById(R.id.dialog_title);
        TextView content = findViewById(R.id.dialog_content);
        TextView confirm = findViewById(R.id.dialog_confirm);
        TextView cancel = findViewById(R.id.dialog_cancel);
        ImageView close = findViewById(R.id.dialog_close);
        final RippleView2 ripple = findViewById(R.id.dialog_rip_view);
        ripple.initRipple(context);
        if(rippleClickable){
            ripple.setOnClickListener(rippleClickListener);
        }
        View line = findViewById(R.id.dialog_line);

        // An empty or null title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }

        if (!TextUtils.isEmpty(this.content)) {
            content.setText(this.content);
        } else {
            // INVISIBLE hides the content but keeps its space, so the dialog's height does not
            // collapse.
            content.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(this.confirmText)) {
            confirm.setText(this.confirmText);
        }

        if (!TextUtils.isEmpty(this.cancelText)) {
            cancel.setText(this.cancelText);
        }
        // Single style removes the divider and cancel button, and swaps the confirm background to
        // the left-corner selector drawable.
        if(BUTTON_SINGLE == buttonStyle){
            line.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            if(confirmListener != null){
                confirm.setOnClickListener(confirmListener);
            }
            confirm.setBackgroundResource(R.drawable.dialog_back_text_selector_left);
        }else{
            if (this.confirmListener != null) {
                confirm.setOnClickListener(this.confirmListener);
            }
            if (this.cancelListener != null) {
                cancel.setOnClickListener(this.cancelListener);
            } else {
                // Without a supplied cancel listener, cancel just dismisses the dialog.
                cancel.setOnClickListener(new DialogCancelListener(this));
            }
        }

        // The close icon dismisses in both button styles, whatever listeners were given.
        close.setOnClickListener(new DialogCloseListener(this));
    }
}
