package ucux.enums

/**
 * Whether the user follows a public account (AppSD.followST).
 */
enum class MPFollowStatus(val value: Int) {
    FollowBySelf(1)
}
