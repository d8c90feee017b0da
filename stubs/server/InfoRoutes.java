// The notice and homework calls of the server replacement (see StubServer). Data file section
// "info": {"Subjects": ["语文", ...], "Sent": [{Info}, ...]}; a sent Info is kept in "Sent".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class InfoRoutes {

    static void register(StubServer s) {
        // The subjects a homework can be of.
        s.route("GET", "/info/subjects", req -> StubServer.list(s.section("info"), "Subjects"));
        // POST /info/send with the Info: kept with a new InfoID, which it answers.
        s.route("POST", "/info/send", req -> {
            JsonElement body = JsonParser.parseString(req.bodyText());
            if (!body.isJsonObject()) throw new StubServer.Failure(400, "没有发送内容");
            JsonObject info = body.getAsJsonObject();
            JsonArray rvs = info.getAsJsonArray("GroupPermissionModels");
            if (rvs == null || rvs.size() == 0) throw new StubServer.Failure(400, "没有接收人");
            JsonArray sent = StubServer.list(s.section("info"), "Sent");
            info.addProperty("InfoID", sent.size() + 1);
            sent.add(info);
            return info;
        });
    }
}
