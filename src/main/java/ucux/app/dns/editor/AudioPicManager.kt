/*
 * Holds the voiceType codes shared with AudioAdapter and builds tag items of the three tag types.
 * Each gets a spot and a size multiple.
 */
package ucux.app.dns.editor

import ucux.entity.content.ImgVoiceContent

/** Makes the tag items of a voice picture; a voice item has type [TYPE_VOICE]. */
object AudioPicManager {

    const val TYPE_VOICE = 0

    const val TYPE_TAG_RIGHT = 1

    const val TYPE_TAG_WRONG = 2

    const val TYPE_TAG_MID_RIGHT_WRONG = 3

    fun createRightMask(x: Float, y: Float, multiple: Float) = createMask(TYPE_TAG_RIGHT, x, y, multiple)

    fun createWrongMask(x: Float, y: Float, multiple: Float) = createMask(TYPE_TAG_WRONG, x, y, multiple)

    fun createMidRightWrong(x: Float, y: Float, multiple: Float) = createMask(TYPE_TAG_MID_RIGHT_WRONG, x, y, multiple)

    /**
     * multiple later scales the tag's drawn side, which is 16 dp times multiple.
     */
    private fun createMask(type: Int, x: Float, y: Float, multiple: Float): ImgVoiceContent.ImageVoice {
        val item = ImgVoiceContent.ImageVoice()
        item.setCoordinate(x, y)
        item.voiceType = type
        item.multiple = multiple
        return item
    }
}
