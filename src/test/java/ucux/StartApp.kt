package ucux

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.halo.integration.converter.toObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ucux.frame.biz.AppSdBiz
import java.io.File
import java.io.Serializable

/**
 * The app's start under Robolectric (not part of the test run; see README): starts the server
 * replacement seeded from a data file, launches the activity that an intent names (a URI, or an
 * activity class, with extras), lets the main looper run and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = startServer(File(System.getProperty("start.data", "stubs/server/data.json")).readText())
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = System.getProperty("start.uri")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
                    ?: Intent().setClassName(app, System.getProperty("start.activity")!!)
            System.getProperty("start.extras")?.split(';')?.filter { '=' in it }?.forEach {
                val key = it.substringBefore('=')
                val value = it.substringAfter('=')
                val kind = value.substringBefore(':')
                val body = value.substringAfter(':')
                val type = runCatching { Class.forName(kind) }.getOrNull()
                when {
                    kind == "int" -> intent.putExtra(key, body.toInt())
                    type != null -> when (val obj = body.toObject(type)) {
                        is Parcelable -> intent.putExtra(key, obj)
                        else -> intent.putExtra(key, obj as Serializable)
                    }
                    else -> value.toLongOrNull()?.let { n -> intent.putExtra(key, n) } ?: intent.putExtra(key, value)
                }
            }
            // As the app's session list does: the group sessions and their groups from the server.
            AppSdBiz.createSyncAllInitGroupSDsTask().toBlocking().single()
            val name = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                    ?: intent.component?.className ?: error("no activity answers $intent")
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            repeat(10) {
                Thread.sleep(200)
                shadowOf(Looper.getMainLooper()).idle()
            }
            println("== screen of $name")
            describe(activity.window.decorView)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                println("== dialog")
                dialog.window?.decorView?.let { describe(it) }
            }
            ShadowToast.getTextOfLatestToast()?.let { println("== toast: $it") }
        } finally {
            server.stop()
        }
    }

    /** Prints the shown views that show something: a text, else the kind and id of a leaf. */
    private fun describe(view: View) {
        if (!view.isShown) return
        when {
            view is TextView -> view.text.toString().takeIf { it.isNotEmpty() }?.let { println(it) }
            view is ViewGroup -> (0 until view.childCount).forEach { describe(view.getChildAt(it)) }
            else -> println("[" + view.javaClass.simpleName +
                    (if (view.id == View.NO_ID) "" else runCatching { " " + view.resources.getResourceEntryName(view.id) }.getOrNull() ?: "") + "]")
        }
    }
}
