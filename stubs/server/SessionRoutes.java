// The session list's calls of the server replacement (see StubServer). Data file section
// "sessions": {"GroupSDs": [{"SD": {AppSD}, "Group": {Groups}}, ...], "CustomSDs": [{AppSD}, ...]}.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SessionRoutes {

    static void register(StubServer s) {
        // The user's groups, each with its session entry.
        s.route("GET", "/sns/groupsds", req -> StubServer.list(s.section("sessions"), "GroupSDs"));
        // The user's custom app sessions.
        s.route("GET", "/other/customsds", req -> StubServer.list(s.section("sessions"), "CustomSDs"));
        // The group of GID gid, from the groups above.
        s.route("GET", "/sns/group", req -> {
            for (JsonElement e : StubServer.list(s.section("sessions"), "GroupSDs")) {
                JsonObject g = e.getAsJsonObject().getAsJsonObject("Group");
                if (g != null && g.get("GID").getAsString().equals(req.query.get("gid"))) return g;
            }
            throw new StubServer.Failure(404, "没有这个群");
        });
    }
}
