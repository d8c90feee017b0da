// Replacement for the app's server, ad calls: stores the view and click records the app uploads,
// and stands in for an ad tracker, recording each hit with its query and User-Agent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class AdRoutes {

    static void register(StubServer s) {
        // Body: a JSON array of records; each is kept under "ad" -> "records". Answers the count.
        s.route("POST", "/ad/hub-detail", req -> {
            JsonArray records = StubServer.list(s.section("ad"), "records");
            JsonElement body = JsonParser.parseString(req.bodyText());
            if (!body.isJsonArray()) throw new StubServer.Failure(400, "records expected");
            records.addAll(body.getAsJsonArray());
            return body.getAsJsonArray().size();
        });
        // A tracking URL: each hit is kept under "ad" -> "hits". Answers the hit count.
        s.route("GET", "/ad/track", req -> {
            JsonArray hits = StubServer.list(s.section("ad"), "hits");
            JsonObject hit = StubServer.GSON.toJsonTree(req.query).getAsJsonObject();
            hit.addProperty("UserAgent", req.headers.get("user-agent"));
            hits.add(hit);
            return hits.size();
        });
    }
}
