// Replacement for the maker's alert dialog (not served by any registry): a plain framework
// Dialog with a progress spinner, a text and confirm/cancel buttons.
package self.lucio.component.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {

    public static final int SUCCESS_TYPE = 2;
    public static final int ERROR_TYPE = 1;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    private final TextView mTitle;
    private final TextView mContent;
    private final ProgressBar mProgress;
    private final Button mConfirm;
    private final Button mCancel;
    private OnSweetClickListener mConfirmListener;
    private OnSweetClickListener mCancelListener;

    public SweetAlertDialog(Context context) {
        this(context, SUCCESS_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        mTitle = new TextView(context);
        mContent = new TextView(context);
        mProgress = new ProgressBar(context);
        mConfirm = new Button(context);
        mCancel = new Button(context);
        mConfirm.setText("确定");
        mCancel.setText("取消");
        root.addView(mTitle);
        root.addView(mProgress);
        root.addView(mContent);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(mCancel);
        buttons.addView(mConfirm);
        root.addView(buttons);
        setContentView(root);
        mTitle.setVisibility(View.GONE);
        mCancel.setVisibility(View.GONE);
        mConfirm.setOnClickListener(v -> {
            if (mConfirmListener != null) mConfirmListener.onClick(this);
            else dismiss();
        });
        mCancel.setOnClickListener(v -> {
            if (mCancelListener != null) mCancelListener.onClick(this);
            else cancel();
        });
        changeAlertType(alertType);
    }

    public void changeAlertType(int alertType) {
        boolean progress = alertType == PROGRESS_TYPE;
        mProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        mConfirm.setVisibility(progress ? View.GONE : View.VISIBLE);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        mTitle.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public String getContentText() {
        return mContent.getText().toString();
    }

    public void setContentText(String text) {
        mContent.setText(text);
    }

    public String getConfirmText() {
        return mConfirm.getText().toString();
    }

    public void setConfirmText(String text) {
        mConfirm.setText(text);
    }

    public String getCancelText() {
        return mCancel.getText().toString();
    }

    public void setCancelText(String text) {
        mCancel.setText(text);
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog showConfirmButton(boolean show) {
        mConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelListener = listener;
        return this;
    }
}
