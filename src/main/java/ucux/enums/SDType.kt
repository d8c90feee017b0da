package ucux.enums

/**
 * The kind of a session list entry (AppSD.sdType).
 */
enum class SDType(val value: Int) {
    /** A group's notices: a school's, a company's or a group's organisation app. */
    Info(1),
    /** A science group's organisation app. */
    ScienceGroup(2),
    /** A public account. */
    MP(3),
    /** A custom app, synced from the server's list. */
    Custom(4),
    /** A cloud app, whose messages are stored locally. */
    CloudCustom(5),
    /** A private chat. */
    PM(6)
}
