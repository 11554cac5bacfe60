package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Webinars: the list (by status when one is asked for) and whether a user is among a webinar's
 * viewers; each webinar's room page.
 */
final class Live {

    private Live() {
    }

    static void register(final StandInServer server) {
        server.route("/api/AppLiveTelecast/GetWebInarList", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            List<JsonObject> lives = new ArrayList<>();
            for (JsonObject live : server.all("Lives")) {
                if (call.param("status").isEmpty() || live.get("Status").getAsString().equals(call.param("status"))) {
                    JsonObject copy = live.deepCopy();
                    copy.remove("Viewers");
                    lives.add(copy);
                }
            }
            JsonObject page = StandInServer.page(lives, call);
            JsonObject data = new JsonObject();
            data.add("lists", page.get("List"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.add("data", data);
            return StandInServer.envelope(1, "", answer);
        });
        server.route("/api/AppLiveTelecast/CheckCanWatchByLiveId", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            JsonObject live = server.find("Lives", "LiveId", call.param("liveid"));
            if (live == null) return StandInServer.envelope(0, "直播不存在", null);
            boolean viewer = live.getAsJsonArray("Viewers").toString().contains("\"" + call.param("userid") + "\"");
            return StandInServer.envelope(1, "", new com.google.gson.JsonPrimitive(viewer ? 1 : 0));
        });
        server.page("/live/room.html", query -> {
            JsonObject live = server.find("Lives", "LiveId", query.get("id"));
            return live == null ? null : "<h2>" + live.get("Title").getAsString() + "</h2>";
        });
    }
}
