package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Exams: categories, lists, the questions, scoring of submitted answers, class exams and
 * assessments, and the consent page.
 */
final class Exams {
    private static final String[] TYPE_NAMES = {"判断题", "单选题", "多选题", "意见题", "填空题"};

    private Exams() {
    }

    static JsonObject exam(StandInServer server, String examId) {
        return server.find("Exams", "ExamId", examId);
    }

    /** The exam as lists show it, with the user's best score. */
    static JsonObject listed(StandInServer server, JsonObject exam, JsonObject user) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"ExamId", "ExamTitle", "PassingScore", "StartTime", "EndTime"}) item.add(key, exam.get(key));
        int best = 0;
        for (JsonObject result : server.all("ExamResults")) {
            if (user != null && result.get("UserAccount").getAsString().equals(user.get("UserAccount").getAsString())
                    && result.get("ExamId").getAsString().equals(exam.get("ExamId").getAsString())) {
                best = Math.max(best, result.get("Score").getAsInt());
            }
        }
        item.addProperty("HighScore", String.valueOf(best));
        return item;
    }

    /** Whether the category is the given one or lies under it. */
    static boolean inType(StandInServer server, String typeId, String ancestor) {
        return server.under("ExamTypes", "Id", Integer.parseInt(typeId), Integer.parseInt(ancestor));
    }

    static void register(final StandInServer server) {
        server.route("/api/mobile/GetExamType", true, call -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject type : server.all("ExamTypes")) {
                if (type.get("ParentId").getAsString().equals(call.param("ParentId"))) types.add(type);
            }
            return StandInServer.envelope(1, "", StandInServer.list(types));
        });
        server.route("/api/mobile/GetExamList", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            List<JsonObject> exams = new ArrayList<>();
            for (JsonObject exam : server.all("Exams")) {
                if (!call.param("TypeId").isEmpty() && !inType(server, exam.get("TypeId").getAsString(), call.param("TypeId"))) continue;
                if (!exam.get("ExamTitle").getAsString().contains(call.param("Keyword"))) continue;
                exams.add(listed(server, exam, call.user));
            }
            if (!call.param("pageCount").isEmpty()) call.params.put("Rows", call.param("pageCount"));
            return StandInServer.envelope(1, "", StandInServer.page(exams, call));
        });
        server.route("/api/mobile/GetExam", false, call -> {
            JsonObject exam = exam(server, call.param("ExamId"));
            if (exam == null) return StandInServer.envelope(0, "考试不存在", null);
            List<JsonObject> questions = new ArrayList<>();
            for (JsonElement q : server.data.getAsJsonObject("QuestionSets").getAsJsonArray(exam.get("QuestionSet").getAsString())) {
                JsonObject question = q.getAsJsonObject().deepCopy();
                question.remove("Answer");
                questions.add(question);
            }
            return StandInServer.envelope(1, "", StandInServer.list(questions));
        });
        server.route("/api/mobile/UpdateUserExam", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            JsonObject exam = exam(server, call.param("ExamId"));
            if (exam == null) return StandInServer.envelope(0, "考试不存在", null);
            Map<String, String> answers = new LinkedHashMap<>();
            for (JsonElement a : JsonParser.parseString(call.param("Answers")).getAsJsonArray()) {
                answers.put(a.getAsJsonObject().get("QuestionId").getAsString(), a.getAsJsonObject().get("Answer").getAsString());
            }
            int score = 0, right = 0, wrong = 0;
            Map<String, JsonArray> wrongByType = new LinkedHashMap<>();
            for (JsonElement q : server.data.getAsJsonObject("QuestionSets").getAsJsonArray(exam.get("QuestionSet").getAsString())) {
                JsonObject question = q.getAsJsonObject();
                String given = answers.containsKey(question.get("QuestionId").getAsString()) ? answers.get(question.get("QuestionId").getAsString()) : "";
                if (correct(question, given)) {
                    score += question.get("QuestionScor").getAsInt();
                    right++;
                } else {
                    wrong++;
                    JsonObject w = new JsonObject();
                    w.add("QuestionName", question.get("QuestionName"));
                    w.addProperty("UserAnswer", given.replace("♩", "、"));
                    w.addProperty("RightAnswer", question.get("Answer").getAsString().replace("♩", "、"));
                    wrongByType.computeIfAbsent(TYPE_NAMES[question.get("QuestionType").getAsInt()], k -> new JsonArray()).add(w);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("UserAccount", call.user.get("UserAccount").getAsString());
            result.addProperty("ExamId", exam.get("ExamId").getAsString());
            result.addProperty("Score", score);
            server.data.getAsJsonArray("ExamResults").add(result);
            JsonObject data = new JsonObject();
            data.addProperty("Score", score);
            data.addProperty("Pass", score >= exam.get("PassingScore").getAsInt());
            data.addProperty("RightCount", right);
            data.addProperty("WrongCount", wrong);
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> group : wrongByType.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("TypeName", group.getKey());
                g.add("Questions", group.getValue());
                groups.add(g);
            }
            data.add("WrongQuestions", groups);
            return StandInServer.envelope(1, "交卷成功", data);
        });
        server.page("/examDespri/examDespri.html", query -> {
            JsonObject exam = exam(server, query.get("ExamId"));
            return exam == null ? null : "<h2>考试须知：" + exam.get("ExamTitle").getAsString() + "</h2><p>及格分 "
                    + exam.get("PassingScore").getAsString() + "，请独立完成。</p>";
        });
        server.route("/api/mobile/GetClassExamList", false, call -> classList(server, "Exams", call));
        server.route("/api/mobile/GetClassAssessList", false, call -> classList(server, "Assessments", call));
    }

    static JsonObject classList(StandInServer server, String name, StandInServer.Call call) {
        if (call.user == null) return StandInServer.loginFirst();
        List<JsonObject> exams = new ArrayList<>();
        for (JsonObject exam : server.all(name)) {
            if (exam.has("TrainingId") && exam.get("TrainingId").getAsString().equals(call.param("Id"))) exams.add(listed(server, exam, call.user));
        }
        return StandInServer.envelope(1, "", StandInServer.list(exams));
    }

    /** Opinions count when written; choices match as sets of flags; blanks one by one. */
    static boolean correct(JsonObject question, String given) {
        String answer = question.get("Answer").getAsString();
        switch (question.get("QuestionType").getAsString()) {
            case "3":
                return !given.trim().isEmpty();
            case "4":
                String[] want = answer.split("♩", -1), got = given.split("♩", -1);
                if (want.length != got.length) return false;
                for (int i = 0; i < want.length; i++) if (!want[i].equals(got[i].trim())) return false;
                return true;
            default:
                char[] a = answer.toCharArray(), g = given.toCharArray();
                Arrays.sort(a);
                Arrays.sort(g);
                return Arrays.equals(a, g);
        }
    }

}
