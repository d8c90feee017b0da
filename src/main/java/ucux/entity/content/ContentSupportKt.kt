/*
 * Extension helpers that derive image URLs; a large URL gets a size suffix, e.g. "a.jpg" with type
 * 320 gives "a.jpg@!uxjpg320".
 */
@file:JvmName("ContentSupportKt")

package ucux.entity.content

import kotmy.orDefaultIfNullOrEmpty

fun String?.getThumbUrl(type: Int): String? {
    if (this.isNullOrEmpty())
        return this;
    return "${this}@!uxjpg${type}";
}
fun ImageContent?.getThumbUrl(type: Int): String? {
    // Without a large URL, thumbImg is returned unchanged, or null for a null receiver.
    if (this?.lUrl.isNullOrEmpty()) {
        return this?.thumbImg;
    }
    return this?.lUrl.getThumbUrl(type);
}
fun ImageContent?.getThumb320(): String? {
    return this.getThumbUrl(320);
}
fun ImageContent?.getLargeOrDefaultUrl(): String? {
    return this?.lUrl.orDefaultIfNullOrEmpty(this.getThumb320() ?: "");
}
fun ImgVoiceContent?.fetchVoiceContents(): List<VoiceContent>? {
    if (this == null) return null;
    return this.voices.filter { it.voiceType == 0 }.map {
        it.voice
    }.filterNotNull()
}
