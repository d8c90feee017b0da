package ucux.live.activity.livepush.gles

import android.content.Context

/**
 * Stand-in for the push view's GL frame renderer: a plain pass-through. It draws no effect of its
 * own, so each camera texture is handed on to the stream as it came.
 */
class FBO {

    fun initialize(context: Context) {
    }

    fun updateSurfaceSize(width: Int, height: Int) {
    }

    /** Returns the texture to show and send: the camera's own. */
    fun drawFrame(texId: Int, texWidth: Int, texHeight: Int): Int = texId

    fun release() {
    }
}
