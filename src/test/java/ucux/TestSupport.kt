package ucux

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import server.StubServer
import ucux.frame.api.base.ApiClient
import java.io.File

/** The first shown view under this one whose text is exactly [text]. */
fun View.findText(text: String): View? {
    if (this is TextView && this.text.toString() == text && isShown) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
    return null
}

/** The texts of the shown text views under this view, in layout order. */
fun View.shownTexts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** Starts the server replacement on a free loopback port with this data and points the app at it. */
fun startServer(dataJson: String = "{}"): StubServer {
    val file = File.createTempFile("data", ".json").apply { writeText(dataJson); deleteOnExit() }
    val server = StubServer(0, file).start()
    ApiClient.baseUrl = server.baseUrl()
    return server
}

/** Runs the main looper until [cond] holds, waiting for background work in between (5 s at most). */
fun waitFor(cond: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(50)
    }
    throw AssertionError("not reached in time")
}
