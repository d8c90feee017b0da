package ucux.live.activity.livepush.view

/** A menu item of the push screen: its view id, icon and label. */
class LiveMoreMenu(val id: Int) {
    var drawableId: Int = 0
    var text: String = ""
}
