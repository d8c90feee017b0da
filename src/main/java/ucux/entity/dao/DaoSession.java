/*
 * Holds one instance of each of the eight DAOs for one database connection and one identity-scope
 * type. The constructor works in three steps. It clones each DaoConfig from the master's map and
 * gives the clone this session's identity scope. It then builds each DAO over its clone. Finally,
 * it registers each DAO under its entity class so that greenDAO's generic calls can find it.
 * clear() empties all eight identity scopes, and after that, later loads build fresh objects
 * instead of returning cached ones.
 */
package ucux.entity.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.common.AD;
import ucux.entity.common.ADResponse;
import ucux.entity.relation.contact.Groups;
import ucux.entity.relation.contact.Member;
import ucux.entity.session.msg.CloudMessage;
import ucux.entity.session.msg.PMSessionResult;
import ucux.entity.session.msg.SystemMessage;
import ucux.entity.session.sd.AppSD;

/** The app's DAOs of one database session (greenDAO's form). */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configurations belong to this session. They hold the identity scope that clear()
     * empties.
     */
    private final DaoConfig appSDDaoConfig;
    private final DaoConfig groupsDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig cloudMessageDaoConfig;
    private final DaoConfig pMSessionResultDaoConfig;
    private final DaoConfig aDDaoConfig;
    private final DaoConfig aDResponseDaoConfig;
    private final DaoConfig memberDaoConfig;

    private final AppSDDao appSDDao;
    private final GroupsDao groupsDao;
    private final SystemMessageDao systemMessageDao;
    private final CloudMessageDao cloudMessageDao;
    private final PMSessionResultDao pMSessionResultDao;
    private final ADDao aDDao;
    private final ADResponseDao aDResponseDao;
    private final MemberDao memberDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The master's config is cloned so that each session gets its own identity scope. Sessions
        // therefore never share cached entities. If no DAO class was registered in DaoMaster, get
        // returns null and clone throws NullPointerException.
        appSDDaoConfig = daoConfigMap.get(AppSDDao.class).clone();
        appSDDaoConfig.initIdentityScope(type);
        groupsDaoConfig = daoConfigMap.get(GroupsDao.class).clone();
        groupsDaoConfig.initIdentityScope(type);
        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);
        cloudMessageDaoConfig = daoConfigMap.get(CloudMessageDao.class).clone();
        cloudMessageDaoConfig.initIdentityScope(type);
        pMSessionResultDaoConfig = daoConfigMap.get(PMSessionResultDao.class).clone();
        pMSessionResultDaoConfig.initIdentityScope(type);
        aDDaoConfig = daoConfigMap.get(ADDao.class).clone();
        aDDaoConfig.initIdentityScope(type);
        aDResponseDaoConfig = daoConfigMap.get(ADResponseDao.class).clone();
        aDResponseDaoConfig.initIdentityScope(type);
        memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
        memberDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its identity scope. The DAO receives this
        // session, and registerDao later ties it to its entity class.
        appSDDao = new AppSDDao(appSDDaoConfig, this);
        groupsDao = new GroupsDao(groupsDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        cloudMessageDao = new CloudMessageDao(cloudMessageDaoConfig, this);
        pMSessionResultDao = new PMSessionResultDao(pMSessionResultDaoConfig, this);
        aDDao = new ADDao(aDDaoConfig, this);
        aDResponseDao = new ADResponseDao(aDResponseDaoConfig, this);
        memberDao = new MemberDao(memberDaoConfig, this);

        // This maps each entity class to its DAO, so that generic calls on the session, given only
        // an entity, reach the right table.
        registerDao(AppSD.class, appSDDao);
        registerDao(Groups.class, groupsDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(CloudMessage.class, cloudMessageDao);
        registerDao(PMSessionResult.class, pMSessionResultDao);
        registerDao(AD.class, aDDao);
        registerDao(ADResponse.class, aDResponseDao);
        registerDao(Member.class, memberDao);
    }

    /**
     * Clears only the in-memory caches of loaded entities. No rows in the database are touched.
     */
    public void clear() {
        appSDDaoConfig.clearIdentityScope();
        groupsDaoConfig.clearIdentityScope();
        systemMessageDaoConfig.clearIdentityScope();
        cloudMessageDaoConfig.clearIdentityScope();
        pMSessionResultDaoConfig.clearIdentityScope();
        aDDaoConfig.clearIdentityScope();
        aDResponseDaoConfig.clearIdentityScope();
        memberDaoConfig.clearIdentityScope();
    }

    public AppSDDao getAppSDDao() {
        return appSDDao;
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public CloudMessageDao getCloudMessageDao() {
        return cloudMessageDao;
    }

    public PMSessionResultDao getPMSessionResultDao() {
        return pMSessionResultDao;
    }

    public ADDao getADDao() {
        return aDDao;
    }

    public ADResponseDao getADResponseDao() {
        return aDResponseDao;
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }
}
