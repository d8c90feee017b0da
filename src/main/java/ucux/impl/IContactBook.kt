package ucux.impl

import java.io.Serializable

/**
 * An entry of the contact book that can be picked as a receiver: a group, or a member of one.
 */
interface IContactBook : Serializable {
    /** The name shown for the entry. */
    val mainName: String?
    /** The group's id (for a member: the group the member is picked in). */
    val gid: Long
    /** The member's user id; 0 for a group. */
    val uid: Long
}
