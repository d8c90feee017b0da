package ucux.app.biz

import ucux.entity.relation.contact.Member

/** The contact book's rules. */
object ContactsBiz {

    /** Whether the signed-in user manages that group. */
    @JvmStatic
    fun isGroupManager(gid: Long): Boolean = MemberBiz.getSelfMember(gid)?.role == Member.ROLE_MANAGER
}
