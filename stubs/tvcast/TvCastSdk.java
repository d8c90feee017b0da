// Stand-in for the TV-casting SDK (a device): the TVs it finds are those the system property
// "tvcast.tvs" lists (comma separated); it records each play and stop order and plays nothing.
package tvcast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public final class TvCastSdk {

    public static final String SETTING_TVS = "tvcast.tvs";

    public interface BrowseListener {
        void onFound(List<Tv> tvs);
        void onError(String msg);
    }

    public static final class Tv {
        public final String name;

        Tv(String name) { this.name = name; }
    }

    /** An order given: "play" (with the URL) or "stop". */
    public static final class Order {
        public final String action, tv, url;
        public final boolean live;

        Order(String action, String tv, String url, boolean live) {
            this.action = action;
            this.tv = tv;
            this.url = url;
            this.live = live;
        }
    }

    private static final TvCastSdk INSTANCE = new TvCastSdk();

    public static TvCastSdk getInstance() { return INSTANCE; }

    private final List<Order> mOrders = new ArrayList<>();
    private int mBrowseId;
    private Tv mConnected;

    /** Searches on a worker thread; the listener hears from it there, unless stopBrowse comes first. */
    @SuppressWarnings("deprecation")
    public synchronized void startBrowse(Context ctx, BrowseListener listener) {
        int id = ++mBrowseId;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        new Thread(() -> {
            NetworkInfo info = cm.getActiveNetworkInfo();
            boolean online = info != null && info.isConnected();
            synchronized (this) {
                if (id != mBrowseId) return;
            }
            if (online) listener.onFound(listedTvs());
            else listener.onError("未连接网络");
        }).start();
    }

    public synchronized void stopBrowse() { mBrowseId++; }

    /** Connects to a TV that the setting lists now; throws otherwise. */
    public synchronized void connect(Tv tv) {
        if (listedTvs().stream().noneMatch(t -> t.name.equals(tv.name))) {
            throw new IllegalStateException("电视不在网络中：" + tv.name);
        }
        mConnected = tv;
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

    public synchronized List<Order> getOrders() { return new ArrayList<>(mOrders); }

    private static List<Tv> listedTvs() {
        List<Tv> tvs = new ArrayList<>();
        for (String name : System.getProperty(SETTING_TVS, "").split(",")) {
            if (!name.trim().isEmpty()) tvs.add(new Tv(name.trim()));
        }
        return tvs;
    }
}
