package ucux.app.biz;

import ucux.entity.dao.MemberDao;
import ucux.entity.relation.contact.Member;
import ucux.mgr.cache.AppDataCache;
import ucux.mgr.db.DBManager;

/**
 * The signed-in user's memberships of groups. (Java: the user id is read as getUID(), which
 * the user cache answers whether it is a Java or a Kotlin class.)
 */
public class MemberBiz {

    /** The user's membership of that group, or null. */
    public static Member getSelfMember(long gid) {
        return DBManager.instance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.GID.eq(gid), MemberDao.Properties.UID.eq(AppDataCache.instance().getUID()))
                .limit(1).unique();
    }

    /** The signature a notice of that group starts with: the user's name there, else empty. */
    public static String getDefaultSendName(long gid) {
        Member member = getSelfMember(gid);
        return member == null || member.getName() == null ? "" : member.getName();
    }
}
