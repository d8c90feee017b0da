/*
 * Logging, toast and error helpers that extend Context for screens.
 */
package ucux.frame.app

import android.content.Context
import android.util.Log
import android.widget.Toast
import ucux.core.app.CoreApp

@JvmOverloads
fun printDebug(msg: String, tag: String = "ucux") {
    Log.d(tag, msg)
}

/**
 * The JVM name keeps this extension from clashing with printDebug(String, String) above, since
 * both take two strings.
 */
@JvmName("printDebugOf")
fun String.printDebug(tag: String) = printDebug(this, tag)

/** Runs the block; an exception it throws is shown to the user. */
inline fun Context.TryUI(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        showExceptionMsg(e, this)
    }
}

fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun showExceptionMsg(e: Throwable?, ctx: Context) {
    CoreApp.instance().funcDelegate.alertException(ctx, e)
}
