package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The course screens: channel tree, course lists with their filters, play types, special topics
 * and course groups.
 */
final class Courses {

    private Courses() {
    }

    /** Whether the channel is the given one or lies under it. */
    static boolean under(StandInServer server, int channelId, int ancestor) {
        return server.under("Channels", "ChannelId", channelId, ancestor);
    }

    static int count(StandInServer server, int channelId) {
        int count = 0;
        for (JsonObject course : server.all("Courses")) {
            if (under(server, course.get("ChannelId").getAsInt(), channelId)) count++;
        }
        return count;
    }

    /** The id of the listed course the user studied last, or 0. */
    static int lastStudied(StandInServer server, List<JsonObject> courses, JsonObject user) {
        int last = 0;
        long daysAgo = Long.MAX_VALUE;
        for (JsonObject course : courses) {
            JsonObject progress = server.progress(user, course.get("CourseId").getAsString());
            if (progress != null && progress.get("DaysAgo").getAsLong() < daysAgo) {
                daysAgo = progress.get("DaysAgo").getAsLong();
                last = course.get("CourseId").getAsInt();
            }
        }
        return last;
    }

    static void register(final StandInServer server) {
        server.route("/api/mobile/GetChannelInfoList", false, call -> {
            int parent = call.param("ParentId").isEmpty() ? 0 : Integer.parseInt(call.param("ParentId"));
            List<JsonObject> channels = new ArrayList<>();
            for (JsonObject channel : server.all("Channels")) {
                if (parent == 0 || under(server, channel.get("ParentId").getAsInt(), parent)) channels.add(channel);
            }
            return StandInServer.envelope(1, "", StandInServer.list(channels));
        });
        server.route("/api/mobile/GetCourseInfoList", false, call -> {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject course : server.all("Courses")) {
                if (!course.get("CourseName").getAsString().contains(call.param("Keyword"))) continue;
                if (!course.get("TeacherName").getAsString().contains(call.param("TeacherName"))) continue;
                if (!call.param("Type").isEmpty() && !course.get("CourseType").getAsString().equals(call.param("Type"))) continue;
                if (!call.param("CourseSourceType").isEmpty() && !(course.has("CourseSourceType")
                        && course.get("CourseSourceType").getAsString().equals(call.param("CourseSourceType")))) continue;
                if (!call.param("ChannelId").isEmpty()
                        && !under(server, course.get("ChannelId").getAsInt(), Integer.parseInt(call.param("ChannelId")))) continue;
                courses.add(Home.course(server, course, call.user));
            }
            final String sort = call.param("Sort").isEmpty() ? "CreateDate" : call.param("Sort");
            courses.sort(Comparator.comparing(course -> course.has(sort) ? course.get(sort).getAsString() : ""));
            if (!"asc".equalsIgnoreCase(call.param("Order"))) Collections.reverse(courses);
            JsonObject answer = StandInServer.page(courses, call);
            answer.addProperty("LastCourseId", lastStudied(server, courses, call.user));
            return StandInServer.envelope(1, "", answer);
        });
        server.route("/api/mobile/GetCoursePlayType", false, call ->
                StandInServer.envelope(1, "", server.data.getAsJsonArray("PlayTypes")));
        server.route("/api/courseinfo/GetSpecialCourseChannelList", false, call -> {
            int parent = Integer.parseInt(call.param("ParentId"));
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject channel : server.all("Channels")) {
                if (channel.get("ParentId").getAsInt() != parent) continue;
                JsonObject topic = new JsonObject();
                topic.add("Id", channel.get("ChannelId"));
                topic.add("Name", channel.get("ChannelName"));
                topic.add("Img", channel.get("Img"));
                topic.addProperty("CourseCount", count(server, channel.get("ChannelId").getAsInt()));
                topics.add(topic);
            }
            JsonObject answer = new JsonObject();
            answer.add("CourseCategoryResult", StandInServer.page(topics, call).get("List"));
            return StandInServer.envelope(1, "", answer);
        });
        server.route("/api/mobile/GetCourseGroupInfoList", false, call ->
                StandInServer.envelope(1, "", StandInServer.page(server.all("CourseGroups"), call).get("List")));
    }
}
