// Stand-in for the TV-casting SDK (a device: it finds the TVs on the local network and tells one
// to play a URL). Not rebuilt. The TVs it finds are the ones the setting lists: the system
// property "tvcast.tvs", names separated by commas (e.g. -Dtvcast.tvs=客厅电视,卧室电视). It
// records every play and stop order it is given (getOrders()); it plays nothing itself.
package tvcast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TvCastSdk {

    public static final String SETTING_TVS = "tvcast.tvs";

    public interface BrowseListener {
        void onFound(List<Tv> tvs);

        void onError(String msg);
    }

    public static final class Tv {
        public final String name;

        Tv(String name) {
            this.name = name;
        }
    }

    /** An order the SDK was given: "play" (with the URL) or "stop". */
    public static final class Order {
        public final String action;
        public final String tv;
        public final String url;
        public final boolean live;

        Order(String action, String tv, String url, boolean live) {
            this.action = action;
            this.tv = tv;
            this.url = url;
            this.live = live;
        }
    }

    private static final TvCastSdk INSTANCE = new TvCastSdk();

    public static TvCastSdk getInstance() {
        return INSTANCE;
    }

    private final List<Order> mOrders = new ArrayList<>();
    private int mBrowseId;
    private Tv mConnected;

    /** Searches on a worker thread; the listener hears from it there, unless stopBrowse comes first. */
    public synchronized void startBrowse(Context ctx, final BrowseListener listener) {
        final int id = ++mBrowseId;
        final Context app = ctx.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean online = isOnline(app);
                List<Tv> tvs = listedTvs();
                synchronized (TvCastSdk.this) {
                    if (id != mBrowseId) return;
                }
                if (online) listener.onFound(tvs);
                else listener.onError("未连接网络");
            }
        }, "tvcast-browse").start();
    }

    public synchronized void stopBrowse() {
        mBrowseId++;
    }

    /** Connects to a TV that the setting lists now; throws otherwise. */
    public synchronized void connect(Tv tv) {
        for (Tv t : listedTvs()) {
            if (t.name.equals(tv.name)) {
                mConnected = tv;
                return;
            }
        }
        throw new IllegalStateException("电视不在网络中：" + tv.name);
    }

    public synchronized void play(String url, boolean live) {
        if (mConnected == null) throw new IllegalStateException("未连接电视");
        mOrders.add(new Order("play", mConnected.name, url, live));
    }

    public synchronized void stop() {
        if (mConnected == null) return;
        mOrders.add(new Order("stop", mConnected.name, null, false));
        mConnected = null;
    }

    public synchronized List<Order> getOrders() {
        return Collections.unmodifiableList(new ArrayList<>(mOrders));
    }

    private static List<Tv> listedTvs() {
        List<Tv> tvs = new ArrayList<>();
        for (String name : System.getProperty(SETTING_TVS, "").split(",")) {
            if (!name.trim().isEmpty()) tvs.add(new Tv(name.trim()));
        }
        return tvs;
    }

    @SuppressWarnings("deprecation")
    private static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
