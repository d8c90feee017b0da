package ucux.entity.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import ucux.entity.common.AD;
import ucux.entity.common.ADResponse;

/**
 * The app's DAOs of one database session, in greenDAO's form.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig aDDaoConfig;
    private final ADDao aDDao;

    private final DaoConfig aDResponseDaoConfig;
    private final ADResponseDao aDResponseDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        aDDaoConfig = daoConfigMap.get(ADDao.class).clone();
        aDDaoConfig.initIdentityScope(type);
        aDDao = new ADDao(aDDaoConfig, this);
        registerDao(AD.class, aDDao);

        aDResponseDaoConfig = daoConfigMap.get(ADResponseDao.class).clone();
        aDResponseDaoConfig.initIdentityScope(type);
        aDResponseDao = new ADResponseDao(aDResponseDaoConfig, this);
        registerDao(ADResponse.class, aDResponseDao);
    }

    public void clear() {
        aDDaoConfig.clearIdentityScope();
        aDResponseDaoConfig.clearIdentityScope();
    }

    public ADDao getADDao() {
        return aDDao;
    }

    public ADResponseDao getADResponseDao() {
        return aDResponseDao;
    }
}
