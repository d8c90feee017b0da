package ucux.app.sns.editor

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

/**
 * What an editor needs from the screen hosting it. Activities are started through
 * [startActivityForResult], so their results come back to the host, which hands them on.
 */
interface EditorContext {

    val ctx: Context

    val editorFragmentManager: FragmentManager

    /** The hosting fragment, when the editor lives in one. */
    val fragmentContext: Fragment?

    /** The hosting activity, when the editor lives directly in one. */
    val fragmentActivityContext: FragmentActivity?

    fun startActivityForResult(intent: Intent, requestCode: Int)
}
