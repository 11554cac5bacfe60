package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The course players: course detail, study time and chapter progress, rich-media progress, login
 * check, the user's skills, and the course media (pages, documents, audio and video files).
 */
final class Player {

    private Player() {
    }

    /** The user's progress record of the course, made when missing. */
    static JsonObject record(StandInServer server, JsonObject user, String courseId) {
        JsonObject progress = server.progress(user, courseId);
        if (progress == null) {
            progress = new JsonObject();
            progress.addProperty("UserAccount", user.get("UserAccount").getAsString());
            progress.addProperty("CourseId", courseId);
            progress.addProperty("BrowseScore", "0");
            server.data.getAsJsonArray("Progress").add(progress);
        }
        progress.addProperty("DaysAgo", 0);
        return progress;
    }

    static JsonObject progressAnswer(String percent) {
        JsonObject data = new JsonObject();
        data.addProperty("CurrentProgress", percent + "%");
        return StandInServer.envelope(1, "", data);
    }

    static String channelName(StandInServer server, int channelId) {
        JsonObject channel = server.find("Channels", "ChannelId", String.valueOf(channelId));
        return channel == null ? "" : channel.get("ChannelName").getAsString();
    }

    static JsonObject detail(StandInServer server, JsonObject course, JsonObject user) {
        JsonObject info = Home.course(server, course, user);
        JsonObject progress = server.progress(user, course.get("CourseId").getAsString());
        info.addProperty("BrowseScore", info.get("BrowseScore").getAsString() + "%");
        info.addProperty("ChannelName", channelName(server, course.get("ChannelId").getAsInt()));
        info.addProperty("Description", "本课程由" + course.get("TeacherName").getAsString() + "主讲：" + course.get("CourseName").getAsString() + "。");
        info.addProperty("LastLocation", progress != null && progress.has("Position") ? progress.get("Position").getAsString() : "");
        String url = course.get("OnlineUrl").getAsString();
        if (url.endsWith(".mp4")) {
            JsonArray urls = new JsonArray();
            for (int quality = 0; quality < 2; quality++) {
                JsonObject online = new JsonObject();
                online.addProperty("Quality", quality);
                online.addProperty("Url", url + "?quality=" + quality);
                urls.add(online);
            }
            info.add("OnlineUrls", urls);
        }
        if (course.has("Nodes")) {
            JsonArray nodes = new JsonArray();
            for (JsonElement element : course.getAsJsonArray("Nodes")) {
                JsonObject node = element.getAsJsonObject().deepCopy();
                JsonObject done = progress != null && progress.has("Nodes") && progress.getAsJsonObject("Nodes").has(node.get("NodeId").getAsString())
                        ? progress.getAsJsonObject("Nodes").getAsJsonObject(node.get("NodeId").getAsString()) : null;
                node.addProperty("Status", done == null ? "" : done.get("Status").getAsString());
                node.addProperty("Time", done == null ? "0" : done.get("Time").getAsString());
                nodes.add(node);
            }
            info.add("NodeList", nodes);
            if (progress != null && progress.has("LastNodeId")) info.add("LastNodeId", progress.get("LastNodeId"));
        }
        return info;
    }

    static void register(final StandInServer server) {
        server.route("/api/mobile/GetCourseDetail", false, call -> {
            JsonObject course = server.course(call.param("Id"));
            if (course == null) return StandInServer.envelope(0, "课程不存在或已下架", null);
            return StandInServer.envelope(1, "", detail(server, course, call.user));
        });
        server.route("/api/mobile/UploadTimeNode", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            JsonObject course = server.course(call.param("CourseId"));
            if (course == null) return StandInServer.envelope(0, "课程不存在", null);
            if (!Home.signed(server, call.param("jytoken"), call.user.get("UserId").getAsString())) {
                return StandInServer.envelope(0, "签名验证失败", null);
            }
            String node = call.param("TimeNode");
            int seconds = Integer.parseInt(node.substring(0, 2)) * 3600 + Integer.parseInt(node.substring(2, 4)) * 60 + Integer.parseInt(node.substring(4, 6));
            int total = Math.max(1, Integer.parseInt(course.get("Duration").getAsString()) * 60);
            JsonObject progress = record(server, call.user, course.get("CourseId").getAsString());
            int percent = Math.max(Integer.parseInt(progress.get("BrowseScore").getAsString()), Math.min(100, seconds * 100 / total));
            progress.addProperty("BrowseScore", String.valueOf(percent));
            progress.addProperty("Position", seconds);
            return progressAnswer(String.valueOf(percent));
        });
        server.route("/api/mobile/SyncUserStudyData", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            JsonObject course = server.course(call.param("courseId"));
            if (course == null || !course.has("Nodes")) return StandInServer.envelope(0, "课程不存在", null);
            JsonObject progress = record(server, call.user, course.get("CourseId").getAsString());
            if (!progress.has("Nodes")) progress.add("Nodes", new JsonObject());
            JsonObject nodes = progress.getAsJsonObject("Nodes");
            for (JsonElement element : JsonParser.parseString(call.param("Data")).getAsJsonArray()) {
                JsonObject sent = element.getAsJsonObject();
                JsonObject node = new JsonObject();
                JsonObject before = nodes.getAsJsonObject(sent.get("NodeId").getAsString());
                boolean done = "C".equalsIgnoreCase(sent.get("Status").getAsString()) || (before != null && "C".equals(before.get("Status").getAsString()));
                node.addProperty("Status", done ? "C" : "S");
                node.addProperty("Time", sent.get("Time").getAsString());
                nodes.add(sent.get("NodeId").getAsString(), node);
                progress.add("LastNodeId", sent.get("NodeId"));
            }
            int complete = 0;
            for (String id : nodes.keySet()) if ("C".equals(nodes.getAsJsonObject(id).get("Status").getAsString())) complete++;
            int percent = Math.max(Integer.parseInt(progress.get("BrowseScore").getAsString()), complete * 100 / course.getAsJsonArray("Nodes").size());
            progress.addProperty("BrowseScore", String.valueOf(percent));
            return progressAnswer(String.valueOf(percent));
        });
        server.route("/api/mobile/CheckLoginStatus", false, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("OnlineFlag", call.user != null);
            return StandInServer.envelope(call.user == null ? 401 : 1, "", data);
        });
        server.route("/api/appplay/UploadCourseProcess", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            if (server.course(call.param("CourseId")) == null) return StandInServer.envelope(0, "课程不存在", null);
            JsonObject progress = record(server, call.user, call.param("CourseId"));
            progress.addProperty("BrowseScore", call.param("Progress"));
            return StandInServer.envelope(1, "", null);
        });
        server.route("/api/appguid/GetUserSkill", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            JsonObject skills = server.data.getAsJsonObject("Skills");
            String account = call.user.get("UserAccount").getAsString();
            return StandInServer.envelope(1, "", skills.has(account) ? skills.get(account) : new JsonArray());
        });
    }

    /**
     * The media of /course/{id}/...: a page (.html) and a document (.pdf) made for the course,
     * the sample audio or video file for .mp3 and .mp4; null for an unknown course.
     */
    static byte[] media(StandInServer server, String path, File dataDir) throws Exception {
        String[] parts = path.split("/");
        JsonObject course = parts.length > 3 ? server.course(parts[2]) : null;
        if (course == null) return null;
        String name = course.get("CourseName").getAsString();
        if (path.endsWith(".html")) {
            return ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1><p>"
                    + course.get("TeacherName").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.endsWith(".pdf")) return pdf(parts[2]);
        if (path.endsWith(".mp3")) return Files.readAllBytes(new File(dataDir, "media/course.mp3").toPath());
        if (path.endsWith(".mp4")) return Files.readAllBytes(new File(dataDir, "media/course.mp4").toPath());
        return null;
    }

    /** A two-page PDF whose pages name the course by its id. */
    static byte[] pdf(String courseId) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 5 0 R /Resources << /Font << /F1 6 0 R >> >> >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 5 0 R /Resources << /Font << /F1 6 0 R >> >> >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String stream = "BT /F1 18 Tf 40 100 Td (Course " + courseId + ") Tj ET";
        objects[4] = "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
