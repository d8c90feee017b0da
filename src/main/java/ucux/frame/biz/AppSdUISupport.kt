package ucux.frame.biz

import ucux.core.UxException

/** Checks of what the session screens send. */
object AppSdUISupport {

    /** The longest text a notice may have. */
    const val MAX_INFO_CONTENT_LENGTH = 1000

    /** Refuses a notice text over [MAX_INFO_CONTENT_LENGTH] characters. */
    @JvmStatic
    fun checkInfoContentLength(content: String?) {
        if ((content?.length ?: 0) > MAX_INFO_CONTENT_LENGTH) {
            throw UxException("内容不能超过${MAX_INFO_CONTENT_LENGTH}个字。")
        }
    }
}
