package ucux.frame.db;

/**
 * The app's table helpers, each over the open database session.
 */
public class DaoMaster {

    public static final AppSdDao appSdDao = new AppSdDao();
    public static final GroupDao groupDao = new GroupDao();

    public static AppSdDao getAppSdDao() {
        return appSdDao;
    }

    public static GroupDao getGroupDao() {
        return groupDao;
    }
}
