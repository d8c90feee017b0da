// Replacement for the maker's input dialog (not served by any registry): a plain framework
// Dialog with a title, a text, a text field and confirm/cancel buttons.
package self.lucio.component.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputAlertDialog extends Dialog {

    public interface OnInputClickListener {
        void onClick(InputAlertDialog dialog);
    }

    private final TextView mTitle;
    private final TextView mContent;
    private final EditText mEdit;
    private final Button mConfirm;
    private final Button mCancel;
    private OnInputClickListener mConfirmListener;

    public InputAlertDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        mTitle = new TextView(context);
        mContent = new TextView(context);
        mEdit = new EditText(context);
        mConfirm = new Button(context);
        mCancel = new Button(context);
        mConfirm.setText("确定");
        mCancel.setText("取消");
        root.addView(mTitle);
        root.addView(mContent);
        root.addView(mEdit);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(mCancel);
        buttons.addView(mConfirm);
        root.addView(buttons);
        setContentView(root);
        mConfirm.setOnClickListener(v -> {
            if (mConfirmListener != null) mConfirmListener.onClick(this);
            else dismiss();
        });
        mCancel.setOnClickListener(v -> cancel());
    }

    public InputAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public InputAlertDialog setContentText(String text) {
        mContent.setText(text);
        mContent.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public InputAlertDialog setConfirmText(String text) {
        mConfirm.setText(text);
        return this;
    }

    public InputAlertDialog setCancelText(String text) {
        mCancel.setText(text);
        return this;
    }

    public InputAlertDialog setConfirmClickListener(OnInputClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    /** Fills the text field. */
    public InputAlertDialog setEditContentText(String text) {
        mEdit.setText(text);
        return this;
    }

    /** The text field's text, trimmed. */
    public String getEditText() {
        return mEdit.getText().toString().trim();
    }
}
