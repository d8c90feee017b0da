package ucux.impl

/**
 * What a click on an ad opens: the deeplink when one resolves, else the link.
 */
interface ADData {
    val deeplinkUrl: String?
    val linkUrl: String?
}
