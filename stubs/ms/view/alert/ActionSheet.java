// Replacement for the maker's action sheet (not served by any registry): a support
// DialogFragment listing the menu titles as buttons, with a cancel button below.
package ms.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Builds the dialog in code: one button per title, then the cancel button. Choosing a title clears
 * the cancelled flag before dismissing, so onDismiss, sent when the view is destroyed, reports
 * false; the cancel button leaves it true.
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String mCancelTitle = "取消";
    private String[] mOtherTitles = new String[0];
    private ActionSheetListener mListener;
    private boolean mCancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fm) {
        return new Builder(fm);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mOtherTitles.length; i++) {
            final int index = i;
            Button b = new Button(getActivity());
            b.setText(mOtherTitles[i]);
            b.setOnClickListener(v -> {
                mCancelled = false;
                dismiss();
                if (mListener != null) mListener.onOtherButtonClick(this, index);
            });
            root.addView(b);
        }
        Button cancel = new Button(getActivity());
        cancel.setText(mCancelTitle);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        dialog.setContentView(root);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListener != null) mListener.onDismiss(this, mCancelled);
    }

    public static class Builder {
        private final FragmentManager mFm;
        private final ActionSheet mSheet = new ActionSheet();

        Builder(FragmentManager fm) {
            mFm = fm;
        }

        public Builder setCancelButtonTitle(String title) {
            mSheet.mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mSheet.mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mSheet.setCancelable(cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mSheet.mListener = listener;
            return this;
        }

        public ActionSheet show() {
            mSheet.show(mFm, "actionSheet");
            return mSheet;
        }
    }
}
