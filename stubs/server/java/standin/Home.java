package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The home screen and the main screen: banners, recommended courses, class notices, single
 * sign-on, messages, comments, play history, user info and login of the web site by QR code.
 */
final class Home {

    private Home() {
    }

    static String now(long daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    /** A course as the lists show it, with the user's progress. */
    static JsonObject course(StandInServer server, JsonObject course, JsonObject user) {
        JsonObject copy = course.deepCopy();
        JsonObject progress = server.progress(user, course.get("CourseId").getAsString());
        copy.addProperty("BrowseScore", progress == null ? "0" : progress.get("BrowseScore").getAsString());
        copy.addProperty("SelectFlag", progress == null ? "未选" : "已选");
        return copy;
    }

    static void register(final StandInServer server) {
        // The update file names the newest release; its package is made for the version it names.
        server.file("/Update/app/androidupdate_new.ini", () -> server.data.get("Update").toString().getBytes(StandardCharsets.UTF_8));
        server.file("/Update/app/jyzx.apk", () -> ("stand-in package of version " + server.data.getAsJsonObject("Update")
                .getAsJsonArray("Results").get(0).getAsJsonObject().get("Version").getAsString()).getBytes(StandardCharsets.UTF_8));
        server.route("/api/mobile/GetLink", false, call -> {
            List<JsonObject> links = new ArrayList<>();
            for (JsonObject link : server.all("Links")) {
                if (link.get("LinkType").getAsString().equalsIgnoreCase(call.param("LinkType"))) links.add(link);
            }
            return StandInServer.envelope(1, "", StandInServer.page(links, call).get("List"));
        });
        server.route("/api/appguid/RecommendCourse", false, call -> {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject course : server.all("Courses")) {
                if (course.has("Recommend") && course.get("Recommend").getAsBoolean()) courses.add(course(server, course, call.user));
            }
            return StandInServer.envelope(1, "", StandInServer.page(courses, call));
        });
        server.route("/api/apptraininginfo/TrainingClassNotice", false, call -> {
            JsonArray notices = new JsonArray();
            for (JsonObject training : server.all("TrainingClasses")) {
                if (!training.has("NoticeArticleId")) continue;
                JsonObject notice = new JsonObject();
                notice.add("TrainingId", training.get("TrainingId"));
                notice.add("TrainArticleId", training.get("NoticeArticleId"));
                notices.add(notice);
            }
            return StandInServer.envelope(1, "", notices);
        });
        server.route("/api/appinfo/SsoLogin", false, call -> call.user == null
                ? StandInServer.loginFirst()
                : StandInServer.envelope(1, server.data.get("SsoUrl").getAsString() + "?account="
                        + call.user.get("UserAccount").getAsString() + "&ticket=" + server.login(call.user), null));
        server.route("/api/mobile/GetMessageCenter", false, call -> {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : server.all("Messages")) {
                String text = message.get("Title").getAsString() + message.get("Content").getAsString();
                if (text.contains(call.param("Keyword"))) messages.add(message);
            }
            return StandInServer.envelope(1, "", StandInServer.page(messages, call));
        });
        server.route("/api/mobile/DiscussList", false, call -> {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject discuss : server.all("Discussions")) {
                if (discuss.get("ParentId").getAsInt() != 0) continue;
                JsonObject topic = discuss.deepCopy();
                JsonArray replies = new JsonArray();
                for (JsonObject reply : server.all("Discussions")) {
                    if (reply.get("ParentId").getAsInt() == topic.get("Id").getAsInt()) replies.add(reply);
                }
                topic.add("List", replies);
                topics.add(topic);
            }
            topics.sort((a, b) -> a.get("CreateDate").getAsString().compareTo(b.get("CreateDate").getAsString()));
            if (!"asc".equalsIgnoreCase(call.param("Order"))) Collections.reverse(topics);
            return StandInServer.envelope(1, "", StandInServer.page(topics, call));
        });
        server.route("/api/mobile/AddDiscuss", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            if (call.param("Content").isEmpty()) return StandInServer.envelope(0, "评论内容不能为空", null);
            int parent = call.param("ParentId").isEmpty() ? 0 : Integer.parseInt(call.param("ParentId"));
            int id = 1;
            boolean parentFound = parent == 0;
            for (JsonObject discuss : server.all("Discussions")) {
                id = Math.max(id, discuss.get("Id").getAsInt() + 1);
                parentFound |= discuss.get("Id").getAsInt() == parent;
            }
            if (!parentFound) return StandInServer.envelope(0, "评论不存在", null);
            JsonObject discuss = new JsonObject();
            discuss.addProperty("Id", id);
            discuss.addProperty("MainId", parent == 0 ? id : parent);
            discuss.addProperty("ParentId", parent);
            discuss.addProperty("Content", call.param("Content"));
            discuss.addProperty("CreateDate", now(0));
            discuss.addProperty("UserName", call.user.get("Username").getAsString());
            discuss.addProperty("TopNum", 0);
            server.data.getAsJsonArray("Discussions").add(discuss);
            return StandInServer.envelope(1, "评论成功", null);
        });
        server.route("/api/mobile/GetHistoryCourse", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject progress : server.all("Progress")) {
                if (!progress.get("UserAccount").getAsString().equals(call.user.get("UserAccount").getAsString())) continue;
                JsonObject course = course(server, server.course(progress.get("CourseId").getAsString()), call.user);
                course.addProperty("ActiveDate", now(progress.get("DaysAgo").getAsLong()));
                courses.add(course);
            }
            courses.sort((a, b) -> b.get("ActiveDate").getAsString().compareTo(a.get("ActiveDate").getAsString()));
            return StandInServer.envelope(1, "", StandInServer.list(courses));
        });
        server.route("/api/mobile/GetUserInfo", false, call -> call.user == null
                ? StandInServer.loginFirst()
                : StandInServer.envelope(1, "", Accounts.publicUser(call.user)));
        server.route("/api/appauth/LoginQRCode", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            if (!signed(server, call.param("jytoken"), call.user.get("UserId").getAsString())) {
                return StandInServer.envelope(0, "签名验证失败", null);
            }
            JsonArray pending = server.data.getAsJsonArray("QRLogins");
            for (int i = 0; i < pending.size(); i++) {
                if (pending.get(i).getAsString().equals(call.param("token"))) {
                    pending.remove(i);
                    return StandInServer.envelope(1, "扫码登录成功", null);
                }
            }
            return StandInServer.envelope(0, "二维码已失效，请刷新网页后重新扫码", null);
        });
    }

    /**
     * Checks a jytoken: hex of "hmac&appid&time&version&fields...", the hmac being HMAC-SHA1 (hex)
     * under the app's key of "key&appid&time&version&fields...", the fields naming the user.
     */
    static boolean signed(StandInServer server, String jytoken, String userId) {
        try {
            byte[] bytes = new byte[jytoken.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(jytoken.substring(2 * i, 2 * i + 2), 16);
            String text = new String(bytes, StandardCharsets.UTF_8);
            int amp = text.indexOf('&');
            String fields = text.substring(amp + 1);
            JsonObject sign = server.data.getAsJsonObject("Sign");
            String key = sign.get("PrivateKey").getAsString();
            String[] parts = fields.split("&");
            if (!parts[0].equals(sign.get("AppId").getAsString()) || !Arrays.asList(parts).contains(userId)) return false;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((key + "&" + fields).getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString().equals(text.substring(0, amp));
        } catch (Exception e) {
            return false;
        }
    }
}
