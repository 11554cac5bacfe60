package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The personal screens: my courses, logout, password and phone, account lookup (encrypted), the
 * service numbers, ranking, questionnaires, user info, avatar upload and feedback.
 */
final class Me {
    private static final Random random = new SecureRandom();

    private Me() {
    }

    /** AES/CBC/PKCS5 under the MD5 of the app's key (IV the same), as Base64: the app's Operator reads it. */
    static String encrypt(StandInServer server, String text) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(server.data.getAsJsonObject("Sign").get("PrivateKey").getAsString().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static JsonObject ok(String message) {
        return StandInServer.envelope(1, message, null);
    }

    static void register(final StandInServer server) {
        server.route("/api/mobile/GetUserCourseInfoList", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            boolean finished = "1".equals(call.param("Finish"));
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject progress : server.all("Progress")) {
                if (!progress.get("UserAccount").getAsString().equals(call.user.get("UserAccount").getAsString())) continue;
                JsonObject course = server.course(progress.get("CourseId").getAsString());
                if (finished != "100".equals(progress.get("BrowseScore").getAsString())) continue;
                String category = course.has("CategoryCode") ? course.get("CategoryCode").getAsString() : "";
                if (!call.param("categoryCode").isEmpty() && !call.param("categoryCode").equals(category)) continue;
                courses.add(Home.course(server, course, call.user));
            }
            if (!call.param("pageCount").isEmpty()) call.params.put("Rows", call.param("pageCount"));
            return StandInServer.envelope(1, "", StandInServer.page(courses, call));
        });
        server.route("/api/appinfo/GetTel", false, call -> StandInServer.envelope(1, "", server.data.getAsJsonArray("Tels")));
        server.route("/api/mobile/LoginOut", true, call -> {
            server.logout(call.token);
            return ok("已退出登录");
        });
        server.route("/api/mobile/SetUserPassword", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            if (!call.user.get("Password").getAsString().equals(call.param("OldPassword"))) return StandInServer.envelope(0, "原始密码错误", null);
            call.user.addProperty("Password", call.param("Password"));
            return ok("密码修改成功");
        });
        server.route("/api/mobile/SendMsg", false, call -> {
            String mobile = call.param("MobileNo");
            if (!mobile.matches("1[3-9]\\d{9}")) return StandInServer.envelope(0, "手机号格式不正确", null);
            server.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return ok("短信已发送");
        });
        server.route("/api/mobile/UpdateMobile", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            String old = call.param("OldMobile");
            if (!old.isEmpty() && !old.equals(call.user.get("Mobile").getAsString())) return StandInServer.envelope(0, "原始手机号不正确", null);
            String code = server.smsCodes.get(call.param("NewMobile"));
            if (code == null || !code.equals(call.param("SmgCode"))) return StandInServer.envelope(0, "验证码错误", null);
            server.smsCodes.remove(call.param("NewMobile"));
            call.user.addProperty("Mobile", call.param("NewMobile"));
            return ok("手机号修改成功");
        });
        server.route("/api/appinfo/SelectUserByAccount", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            if (call.user.get("Roles").getAsString().isEmpty()) return StandInServer.envelope(0, "您没有查询权限", null);
            JsonObject user = server.user(call.param("Account"));
            if (user == null) return StandInServer.envelope(0, "未找到该用户", null);
            JsonObject found = new JsonObject();
            found.add("GroupName", user.get("GroupName"));
            found.add("PassWord", user.get("Password"));
            found.add("Name", user.get("Username"));
            JsonObject answer = StandInServer.envelope(1, "", null);
            answer.addProperty("Data", encrypt(server, found.toString()));
            return answer;
        });
        server.route("/api/mobile/GetRankInfoList", false, call -> {
            List<JsonObject> users = server.all("Users");
            users.sort((a, b) -> Double.compare(b.get("TotalCredit").getAsDouble(), a.get("TotalCredit").getAsDouble()));
            JsonArray list = new JsonArray();
            int total = call.param("TotalCount").isEmpty() ? users.size() : Integer.parseInt(call.param("TotalCount"));
            for (int i = 0; i < Math.min(total, users.size()); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("Rank", i + 1);
                row.add("Name", users.get(i).get("Username"));
                row.add("Value", users.get(i).get("TotalCredit"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("List", list);
            return StandInServer.envelope(1, "", data);
        });
        server.route("/api/mobile/GetQuestionNaires", false, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject survey : server.all("QuestionNaires")) {
                JsonObject item = new JsonObject();
                item.add("ExamId", survey.get("ExamId"));
                item.add("ExamTitle", survey.get("ExamTitle"));
                item.add("AnswerCount", survey.get("AnswerCount"));
                list.add(item);
            }
            JsonObject answer = StandInServer.envelope(1, "", null);
            answer.add("QuestionNairesList", list);
            return answer;
        });
        server.route("/api/mobile/GetQuestionNaireQuestions", false, call -> {
            JsonObject survey = server.find("QuestionNaires", "ExamId", call.param("Id"));
            if (survey == null) return StandInServer.envelope(0, "问卷不存在", null);
            JsonObject data = new JsonObject();
            data.add("List", survey.get("Questions"));
            return StandInServer.envelope(1, "", data);
        });
        server.route("/api/mobile/InsertQuestionNaireResults", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            if (!Home.signed(server, call.param("jytoken"), call.user.get("UserId").getAsString())) return StandInServer.envelope(0, "签名验证失败", null);
            JsonObject survey = server.find("QuestionNaires", "ExamId", call.param("ExamId"));
            if (survey == null) return StandInServer.envelope(0, "问卷不存在", null);
            JsonObject stored = new JsonObject();
            stored.addProperty("UserAccount", call.user.get("UserAccount").getAsString());
            stored.addProperty("ExamId", call.param("ExamId"));
            stored.add("Data", JsonParser.parseString(call.param("Data")));
            server.data.getAsJsonArray("SurveyAnswers").add(stored);
            survey.addProperty("AnswerCount", survey.get("AnswerCount").getAsInt() + 1);
            return ok("提交成功");
        });
        server.route("/api/mobile/UpdateUserInfo", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            call.user.addProperty("Email", call.param("Email"));
            call.user.addProperty("Tel", call.param("Tel"));
            return ok("个人信息修改成功");
        });
        server.route("/api/appmfile/ToLead", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            byte[] file = call.files.get("fileToUpload");
            if (file == null || file.length == 0) return StandInServer.envelope(0, "请选择文件", null);
            String name = call.user.get("UserId").getAsString() + "_" + server.uploads.size() + ".png";
            server.uploads.put(name, file);
            JsonObject answer = ok("上传成功");
            answer.addProperty("Data", name);
            return answer;
        });
        server.route("/api/mobile/SetUserPhoto", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            if (!server.uploads.containsKey(call.param("PhotoUrl"))) return StandInServer.envelope(0, "图片不存在", null);
            call.user.addProperty("UserPhoto", call.param("PhotoUrl"));
            return ok("头像设置成功");
        });
        server.route("/api/mobile/AddMessage", false, call -> {
            if (call.user == null) return StandInServer.loginFirst();
            if (call.param("Content").isEmpty()) return StandInServer.envelope(0, "反馈内容不能为空", null);
            JsonObject feedback = new JsonObject();
            feedback.addProperty("UserAccount", call.user.get("UserAccount").getAsString());
            feedback.addProperty("Content", call.param("Content"));
            server.data.getAsJsonArray("Feedbacks").add(feedback);
            int mine = 0;
            for (JsonElement f : server.data.getAsJsonArray("Feedbacks")) {
                if (f.getAsJsonObject().get("UserAccount").getAsString().equals(call.user.get("UserAccount").getAsString())) mine++;
            }
            return ok("感谢您的反馈，这是您的第" + mine + "条反馈");
        });
    }
}
