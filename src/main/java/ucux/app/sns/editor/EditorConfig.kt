/*
 * Shared request codes use distinct values so onActivityResult can tell result sources apart. The
 * menu labels are compared by equality in onChoiceMenuClick.
 */
package ucux.app.sns.editor

const val REQUEST_CODE_SELECT_PIC_FOR_IMAGE= 10
const val REQUEST_CODE_SELECT_PIC_FOR_PUZZLE= 11
const val REQUEST_CODE_CAPTURE_FOR_IMAGE= 12
const val REQUEST_CODE_CAPTURE_FOR_PUZZLE= 13
const val REQUEST_CODE_PUZZLE_EDIT_CONFIRM= 14
const val REQUEST_CODE_GENERATE_AUDIO_IMAGE= 15
const val REQUEST_CODE_SELECT_VIDEO= 16
const val REQUEST_CODE_SELECT_FILE= 17
const val REQUEST_CODE_PLUGIN_CONTENT= 18

const val CHOICE_MENU_CAMERA= "拍照"
const val CHOICE_MENU_ALBUM= "相册"

const val MAX_VOICE_LENGTH= 300
