package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles and notices: lists by channel (and its sub-channels) and keyword, the channel tree,
 * hot searches (counted from the searches made) and the pages of articles and notices.
 */
final class Articles {

    private Articles() {
    }

    /** Whether the article channel is the given one or lies under it (a "全部" channel stands for its parent). */
    static boolean inChannel(StandInServer server, int channel, int wanted) {
        for (JsonObject c : server.all("ArticleChannels")) {
            if (c.get("Id").getAsInt() == wanted && c.has("AllOf")) wanted = c.get("AllOf").getAsInt();
        }
        return server.under("ArticleChannels", "Id", channel, wanted);
    }

    static void register(final StandInServer server) {
        server.route("/api/mobile/GetArticleInfoList", false, call -> {
            String keyword = call.param("Keyword");
            if (!keyword.isEmpty()) {
                JsonObject hot = null;
                for (JsonObject h : server.all("HotSearches")) if (h.get("Keyword").getAsString().equals(keyword)) hot = h;
                if (hot == null) {
                    hot = new JsonObject();
                    hot.addProperty("Keyword", keyword);
                    hot.addProperty("SearchCount", 0);
                    server.data.getAsJsonArray("HotSearches").add(hot);
                }
                hot.addProperty("SearchCount", hot.get("SearchCount").getAsInt() + 1);
            }
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : server.all("Articles")) {
                if (!call.param("categoryId").isEmpty()
                        && !inChannel(server, article.get("ArticleChannel").getAsInt(), Integer.parseInt(call.param("categoryId")))) continue;
                if (!article.get("ArticleTitle").getAsString().contains(keyword)) continue;
                articles.add(article);
            }
            articles.sort((a, b) -> b.get("ArticleCreateDate").getAsString().compareTo(a.get("ArticleCreateDate").getAsString()));
            return StandInServer.envelope(1, "", StandInServer.page(articles, call));
        });
        server.route("/api/mobile/GetArticleChannelInfoList", false, call -> {
            JsonObject data = new JsonObject();
            data.add("List", server.data.getAsJsonArray("ArticleChannels"));
            return StandInServer.envelope(1, "", data);
        });
        server.route("/api/mobile/GetNoticeInfoList", false, call ->
                StandInServer.envelope(1, "", StandInServer.page(server.all("Notices"), call)));
        server.route("/api/appguid/GetHotSearchHistory", false, call -> {
            List<JsonObject> hot = server.all("HotSearches");
            hot.sort((a, b) -> b.get("SearchCount").getAsInt() - a.get("SearchCount").getAsInt());
            JsonArray list = new JsonArray();
            hot.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("ListData", list);
            return StandInServer.envelope(1, "", data);
        });
        server.page("/article/detail.html", query -> {
            JsonObject article = server.find("Articles", "ArticleId", query.get("id"));
            return article == null ? null : "<h2>" + article.get("ArticleTitle").getAsString() + "</h2><p>" + article.get("ArticleAuthor").getAsString()
                    + " " + article.get("ArticleCreateDate").getAsString() + "</p><p>" + article.get("Body").getAsString() + "</p>";
        });
        StandInServer.Page notice = query -> {
            JsonObject n = server.find("Notices", "NoticeId", query.get("id"));
            return n == null ? null : "<h2>" + n.get("NoticeTitle").getAsString() + "</h2><p>" + n.get("Body").getAsString() + "</p>";
        };
        server.page("/notice/detail.html", notice);
        server.page("/api/GetNoticeInfoContent", notice);
        server.page("/api/mobile/GetNoticeInfoContent", notice);
    }
}
