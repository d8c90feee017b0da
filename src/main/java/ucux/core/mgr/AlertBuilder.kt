package ucux.core.mgr

import halo.common.util.orDefaultIfNullOrEmpty
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.core.friendlyMessage

/**
 * Safe on a null dialog; dismisses only while showing.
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

    // Falls back to a fixed default text when e is null or its friendly message is null or empty.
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
    this.setConfirmClickListener(okPair.second?.let {
        SweetAlertDialog.OnSweetClickListener { dialog->
            it(dialog)
        }
    })
    // Each builder retypes the same dialog, so cancel-button visibility is set every time instead
    // of inherited.
    this.showCancelButton(false)

    return this
}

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

    // Cancel button only when cancelPair is given; its handler may still be null.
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
