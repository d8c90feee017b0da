package ucux.app.dns.editor

import ucux.entity.content.ImageContent

/**
 * The voice picture's options, given as JSON in the fragment's "extra_data" argument:
 * photo tags on or off, and pictures offered to pick from under their own menu label.
 */
class AudioPicExtConfig {

    var enablePhotoTag: Boolean = false

    var specifiedPicMenu: String? = null

    var specifiedPicContents: List<ImageContent>? = null
}
