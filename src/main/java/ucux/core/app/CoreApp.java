/*
 * Stores the running application in a static field during onCreate, so instance() returns null
 * until then. The settings reader is also built there, while the function delegate exists from
 * construction.
 */
package ucux.core.app;

import android.app.Application;

/**
 * The application base: reachable from anywhere through {@link #instance()}.
 */
public class CoreApp extends Application {

    private static CoreApp sInstance;

    protected FuncDelegate funcDelegate = new FuncDelegate();

    private PfConfigs pfConfigs;

    public static CoreApp instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        pfConfigs = new PfConfigs(this);
    }

    public FuncDelegate getFuncDelegate() {
        return funcDelegate;
    }

    public PfConfigs getPfConfigs() {
        return pfConfigs;
    }
}
