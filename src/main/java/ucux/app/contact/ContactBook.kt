package ucux.app.contact

import ucux.impl.IContactBook

/** A picked receiver: a group (uid 0) or a member of the group gid. */
data class ContactBook(override val gid: Long, override val uid: Long, override val mainName: String?) : IContactBook
