/*
 * Extension functions reconfigure an existing SweetAlertDialog in place into an error, loading or
 * success form by setting its alert type, message, cancelability and button labels and handlers.
 * None of them shows the dialog. The error and success forms return the same dialog so calls can
 * be chained. The Throwable overload of toError turns the exception into text and delegates to the
 * String overload. AlertBuilder creates and shows a new alert from label and handler pairs, and
 * returns an unshown action sheet builder that forwards menu clicks with their index.
 */
package ucux.core.mgr

import android.content.Context
import android.support.v4.app.FragmentManager
import halo.common.util.orDefaultIfNullOrEmpty
import ms.view.alert.ActionSheet
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.core.friendlyMessage

/**
 * The nullable receiver lets callers keep a dialog reference that may not exist yet; dismiss is
 * called only while the dialog is showing.
 */
fun SweetAlertDialog?.tryHide() {

    if (this != null && this.isShowing) {
        this.dismiss()
    }
}

@JvmOverloads
fun SweetAlertDialog.toError(e: Throwable?, cancelable: Boolean = true
                             , okPair: Pair<String, ((SweetAlertDialog) -> Unit)?>
                                 = "确定" to null): SweetAlertDialog {

    // If e is null, or its friendlyMessage is null or empty, the fixed fallback text is used
    // instead.
    val msg = (e?.friendlyMessage) orDefaultIfNullOrEmpty "未知信息"

    return this.toError(msg, cancelable, okPair)
}

fun SweetAlertDialog.toError(msg: String, cancelable: Boolean = true
                             , okPair: Pair<String, ((SweetAlertDialog) -> Unit)?>
                                 = "确定" to null): SweetAlertDialog {

    this.changeAlertType(SweetAlertDialog.ERROR_TYPE)
    this.contentText = msg
    this.setCancelable(cancelable)
    this.setCanceledOnTouchOutside(cancelable)
    this.confirmText = okPair.first
    // The Kotlin lambda is wrapped in the library's listener type; a null handler still calls
    // setConfirmClickListener, with null.
    this.setConfirmClickListener(okPair.second?.let {
        SweetAlertDialog.OnSweetClickListener { dialog->
            it(dialog)
        }
    })
    // The error form hides the cancel button whatever the dialog showed before.
    this.showCancelButton(false)

    return this
}

/**
 * Unlike the other forms this returns Unit, so it cannot be chained. By default it cannot be
 * cancelled by back press or an outside touch.
 */
@JvmOverloads
fun SweetAlertDialog.toLoading(msg: String, cancelable: Boolean = false) {

    this.changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
    this.contentText = msg
    this.setCancelable(cancelable)
    this.setCanceledOnTouchOutside(cancelable)
    this.showCancelButton(false)
}

fun SweetAlertDialog.toSuccess(msg: String): SweetAlertDialog {

    return this.toSuccess(msg, true, "确定" to null)
}

fun SweetAlertDialog.toSuccess (msg: String
                                , cancelable: Boolean = true
                                , okPair: Pair<String, ((SweetAlertDialog) -> Unit)?>
                                    = "确定" to null
                                , cancelPair: Pair<String, ((SweetAlertDialog) -> Unit)?>? = null
): SweetAlertDialog {

    this.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
    this.contentText = msg
    this.setCancelable(cancelable)
    this.setCanceledOnTouchOutside(cancelable)
    this.showConfirmButton(true)
    this.confirmText = okPair.first
    this.setConfirmClickListener(okPair.second?.let {
        SweetAlertDialog.OnSweetClickListener { dialog->
            it(dialog)
        }
    })

    // The cancel button is shown only when a cancel pair is given; a null handler inside the pair
    // passes a null listener.
    if (cancelPair != null) {
        this.showCancelButton(true)
        this.cancelText = cancelPair.first
        this.setCancelClickListener(cancelPair.second?.let {
            SweetAlertDialog.OnSweetClickListener { dialog->
                it(dialog)
            }
        })
    } else {
        this.showCancelButton(false)
    }

    return this
}

object AlertBuilder {

    /**
     * Builds and shows an alert; a pair's null handler leaves its button's default (dismiss).
     */
    @JvmStatic
    fun buildAlert(ctx: Context, content: String, title: String?
                   , okPair: Pair<String, ((SweetAlertDialog) -> Unit)?>?
                   , cancelPair: Pair<String, ((SweetAlertDialog) -> Unit)?>?
                   , cancelable: Boolean, cancelOnTouchOutside: Boolean, showCancel: Boolean): SweetAlertDialog {

        // Each call builds a new dialog; title may be null.
        val dialog = SweetAlertDialog(ctx)
        dialog.setTitleText(title)
        dialog.contentText = content
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        // Cancel button visibility comes only from showCancel, not from whether cancelPair is
        // passed.
        dialog.showCancelButton(showCancel)
        okPair?.let { pair ->
            dialog.confirmText = pair.first
            dialog.setConfirmClickListener(pair.second?.let { SweetAlertDialog.OnSweetClickListener(it) })
        }
        cancelPair?.let { pair ->
            dialog.cancelText = pair.first
            dialog.setCancelClickListener(pair.second?.let { SweetAlertDialog.OnSweetClickListener(it) })
        }
        // Unlike the extension functions, this shows the dialog before returning it.
        dialog.show()
        return dialog
    }

    /** A sheet of the menus with a cancel button; the caller shows it. */
    @JvmStatic
    fun buildActionSheet(ctx: Context, fm: FragmentManager, vararg menus: String
                         , onClick: (ActionSheet, Int) -> Unit): ActionSheet.Builder {

        return ActionSheet.createBuilder(ctx, fm)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(*menus)
                .setCancelableOnTouchOutside(true)
                .setListener(object : ActionSheet.ActionSheetListener {
                    // The index from the sheet is passed to onClick unchanged.
                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) = onClick(actionSheet, index)

                    // Dismissal and the cancel button never reach onClick.
                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {}
                })
    }
}
