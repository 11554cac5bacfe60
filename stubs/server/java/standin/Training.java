package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Training classes: the classes a user belongs to (with credits counted from the user's finished
 * courses), their required and elective courses, sign-in by scan and the sign-in records, and the
 * class notice pages.
 */
final class Training {

    private Training() {
    }

    static boolean member(JsonObject training, JsonObject user) {
        return user != null && training.getAsJsonArray("Members").toString().contains("\"" + user.get("UserAccount").getAsString() + "\"");
    }

    static JsonObject training(StandInServer server, String id) {
        return server.find("TrainingClasses", "TrainingId", id);
    }

    /** The class as the user sees it: credits earned by finished courses and whether it is passed. */
    static JsonObject listed(StandInServer server, JsonObject training, JsonObject user) {
        double total = 0, required = 0;
        for (JsonObject entry : toList(training)) {
            JsonObject progress = server.progress(user, entry.get("CourseId").getAsString());
            if (progress == null || !progress.get("BrowseScore").getAsString().contains("100")) continue;
            double credit = server.course(entry.get("CourseId").getAsString()).get("Credit").getAsDouble();
            total += credit;
            if ("1".equals(entry.get("RequiredFlag").getAsString())) required += credit;
        }
        JsonObject copy = training.deepCopy();
        copy.remove("Members");
        copy.remove("Courses");
        copy.addProperty("UserTotalCredit", String.valueOf(total));
        copy.addProperty("UserRequiredCredit", String.valueOf(required));
        copy.addProperty("PassStatus", total >= training.get("TrainingTotalCredit").getAsDouble()
                && required >= training.get("TrainingRequiredCredit").getAsDouble() ? "Pass" : "NoPass");
        boolean exam = false;
        for (JsonObject e : server.all("Exams")) exam |= e.has("TrainingId") && e.get("TrainingId").equals(training.get("TrainingId"));
        copy.addProperty("Exam", exam);
        return copy;
    }

    private static List<JsonObject> toList(JsonObject training) {
        List<JsonObject> items = new ArrayList<>();
        training.getAsJsonArray("Courses").forEach(item -> items.add(item.getAsJsonObject()));
        return items;
    }

    static void register(final StandInServer server) {
        // Asked with a search (TrainName or JoinStatus) the list comes as a page object, else as a bare array.
        server.route("/api/apptraininginfo/MyTrainingClassList", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject training : server.all("TrainingClasses")) {
                if (!member(training, call.user) || !training.get("TrainingName").getAsString().contains(call.param("TrainName"))) continue;
                if (!call.param("TypeId").isEmpty() && !(training.has("TypeId") && training.get("TypeId").getAsString().equals(call.param("TypeId")))) continue;
                classes.add(listed(server, training, call.user));
            }
            JsonObject page = StandInServer.page(classes, call);
            boolean search = call.params.containsKey("TrainName") || call.params.containsKey("JoinStatus");
            return StandInServer.envelope(1, "", search ? page : page.get("List"));
        });
        server.route("/api/mobile/GetClassCourseInfoList", false, call -> {
            JsonObject training = training(server, call.param("TrainingId"));
            if (call.user == null) return StandInServer.loginFirst();
            if (training == null) return StandInServer.envelope(0, "培训班不存在", null);
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject entry : toList(training)) {
                if (!entry.get("RequiredFlag").getAsString().equals(call.param("RequiredFlag"))) continue;
                courses.add(Home.course(server, server.course(entry.get("CourseId").getAsString()), call.user));
            }
            return StandInServer.envelope(1, "", StandInServer.page(courses, call));
        });
        server.route("/api/mobile/GetClassUserSignList", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            List<JsonObject> signs = new ArrayList<>();
            for (JsonObject sign : server.all("TrainingSigns")) {
                if (sign.get("TrainingId").getAsString().equals(call.param("Id"))
                        && sign.get("UserAccount").getAsString().equals(call.user.get("UserAccount").getAsString())) signs.add(sign);
            }
            signs.sort((a, b) -> b.get("SignTime").getAsString().compareTo(a.get("SignTime").getAsString()));
            return StandInServer.envelope(1, "", StandInServer.page(signs, call));
        });
        server.route("/api/mobile/TrainingSignIn", false, call -> {
            JsonObject training = training(server, call.param("Id"));
            if (call.user == null) return StandInServer.loginFirst();
            if (training == null || !member(training, call.user)) return StandInServer.envelope(0, "您不是该培训班学员", null);
            JsonObject sign = new JsonObject();
            sign.add("TrainingId", training.get("TrainingId"));
            sign.add("UserAccount", call.user.get("UserAccount"));
            sign.addProperty("SignTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            sign.addProperty("SignType", call.param("SignType"));
            sign.addProperty("Address", call.param("Address"));
            sign.addProperty("Longitude", call.param("Longitude"));
            sign.addProperty("Latitude", call.param("Latitude"));
            server.data.getAsJsonArray("TrainingSigns").add(sign);
            return StandInServer.envelope(1, "签到成功", null);
        });
        server.page("/api/mobile/GetTrainNoticeDetail", query -> {
            for (JsonObject training : server.all("TrainingClasses")) {
                if (training.has("NoticeArticleId") && training.get("NoticeArticleId").getAsString().equals(query.get("id"))) {
                    return "<h2>" + training.get("NoticeTitle").getAsString() + "</h2><p>" + training.get("NoticeBody").getAsString() + "</p>";
                }
            }
            return null;
        });
    }
}
