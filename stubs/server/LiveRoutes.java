// The players' calls (video, live play, live push) of the server replacement. Data file section
// "live": "Interval" (seconds between statistics reports), "Media" (play info by sid), "Live" (live
// streams' play info by sid: Url, ChatRoomID, ChatRoomAllowSpeak); kept here: "Reports" (sid ->
// device -> time of its last report), "Exits" and "LiveExits" (the exit reports received).
// Live push: "Push" (push info by sid); a push exit sets "Ended": true on that sid's push info.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/live/media/info", req -> {
            JsonObject media = child(s.section("live"), "Media");
            String sid = req.query.get("sid");
            if (sid == null || !media.has(sid)) throw new StubServer.Failure(404, "视频不存在：" + sid);
            return media.get(sid);
        });
        s.route("POST", "/live/media/exit", req -> {
            JsonElement body = JsonParser.parseString(req.bodyText());
            StubServer.list(s.section("live"), "Exits").add(body);
            return body;
        });
        s.route("GET", "/live/play/info", req -> {
            JsonObject lives = child(s.section("live"), "Live");
            String sid = req.query.get("sid");
            if (sid == null || !lives.has(sid)) throw new StubServer.Failure(404, "直播不存在：" + sid);
            return lives.get(sid);
        });
        s.route("POST", "/live/play/exit", req -> {
            JsonElement body = JsonParser.parseString(req.bodyText());
            StubServer.list(s.section("live"), "LiveExits").add(body);
            return body;
        });
        // A report counts its device as a viewer of the sid for one interval.
        s.route("POST", "/live/statis", req -> {
            JsonObject live = s.section("live");
            JsonObject body = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            if (!body.has("Sid") || body.get("Sid").isJsonNull()) throw new StubServer.Failure(400, "缺少 Sid");
            if (!body.has("DevID") || body.get("DevID").isJsonNull()) throw new StubServer.Failure(400, "缺少 DevID");
            long interval = live.has("Interval") ? live.get("Interval").getAsLong() : 0;
            long now = System.currentTimeMillis();
            JsonObject devices = child(child(live, "Reports"), body.get("Sid").getAsString());
            devices.addProperty(body.get("DevID").getAsString(), now);
            long since = now - (interval > 0 ? interval : 30) * 1000;
            int count = 0;
            for (Map.Entry<String, JsonElement> e : devices.entrySet()) {
                if (e.getValue().getAsLong() >= since) count++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Interval", interval);
            answer.addProperty("PersonCnt", count);
            return answer;
        });
        s.route("GET", "/live/push/info", req -> {
            JsonObject push = child(s.section("live"), "Push");
            String sid = req.query.get("sid");
            if (sid == null || !push.has(sid)) throw new StubServer.Failure(404, "直播不存在：" + sid);
            return push.get(sid);
        });
        s.route("POST", "/live/push/exit", req -> {
            JsonObject push = child(s.section("live"), "Push");
            JsonObject body = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            String sid = body.has("Sid") ? body.get("Sid").getAsString() : null;
            if (sid == null || !push.has(sid)) throw new StubServer.Failure(404, "直播不存在：" + sid);
            push.getAsJsonObject(sid).addProperty("Ended", true);
            return push.get(sid);
        });
    }

    private static JsonObject child(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }
}
