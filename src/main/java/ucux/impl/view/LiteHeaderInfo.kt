package ucux.impl.view

/** What a lite header shows: an image (or its placeholder), a title, a desc and maybe an arrow. */
interface LiteHeaderInfo {
    fun getLiteHeaderInfoDefImageRes(): Int
    fun getLiteHeaderInfoImage(): String?
    fun getLiteHeaderInfoTitle(): String?
    fun getLiteHeaderInfoDesc(): String?
    fun isShowLiteHeaderInfoArrow(): Boolean
}
