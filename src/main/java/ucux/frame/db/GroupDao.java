/*
 * Loads and stores Groups keyed by GID through greenDAO. Each call gets the DAO again from
 * DBManager, so the database FrameApp opens must be open first.
 */
package ucux.frame.db;

import java.util.List;

import ucux.entity.dao.GroupsDao;
import ucux.entity.relation.contact.Groups;
import ucux.mgr.db.DBManager;

/**
 * The stored groups.
 */
public class GroupDao {

    private GroupsDao dao() {
        return DBManager.instance().getDaoSession().getGroupsDao();
    }

    /** The group of that id, or null. */
    public Groups queryByGid(long gid) {
        return dao().load(gid);
    }

    public long insertOrReplace(Groups g) {
        return dao().insertOrReplace(g);
    }

    /**
     * Stores the whole list in one transaction.
     */
    public void insertOrReplaceInTx(List<Groups> list) {
        dao().insertOrReplaceInTx(list);
    }
}
