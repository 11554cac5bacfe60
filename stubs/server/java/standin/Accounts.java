package standin;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Login, captcha and forgotten password.
 */
final class Accounts {
    private static final Random random = new SecureRandom();
    /** Segments a..g of each digit, as in a seven-segment display. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    private Accounts() {
    }

    static void register(StandInServer server) {
        server.route("/api/mobile/ValidateUser", true, call -> {
            JsonObject user = server.user(call.param("Account"));
            if (user == null || !user.get("Password").getAsString().equals(call.param("Password"))) {
                return StandInServer.envelope(0, "用户名或密码错误", null);
            }
            call.responseHeaders.put("ASPXAUTH", server.login(user));
            return StandInServer.envelope(1, "登录成功", publicUser(user));
        });
        server.route("/api/info/GetLoginVC", true, call -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(random.nextInt(10));
            server.captchas.put(client(call), code.toString());
            JsonObject img = new JsonObject();
            img.addProperty("Img", Base64.getEncoder().encodeToString(draw(code.toString())));
            return StandInServer.envelope(1, "", img);
        });
        server.route("/api/appinfo/ForgetPwd", true, call -> {
            String expected = server.captchas.remove(client(call));
            if (expected == null || !expected.equalsIgnoreCase(call.param("ValidateCode"))) {
                return StandInServer.envelope(0, "验证码错误", null);
            }
            JsonObject user = server.user(call.param("Account"));
            if (user == null || !user.get("Username").getAsString().equals(call.param("Name"))) {
                return StandInServer.envelope(0, "用户名与姓名不符，请联系管理员找回密码", null);
            }
            String reset = server.data.get("ResetPassword").getAsString();
            user.addProperty("Password", reset);
            return StandInServer.envelope(1, "密码已重置为" + reset + "，请登录后修改", null);
        });
    }

    /** The user as the app reads it: all fields but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("Password");
        return copy;
    }

    /** Captchas belong to the client's session header (the app sends "null" before login). */
    private static String client(StandInServer.Call call) {
        return call.token == null ? "" : call.token;
    }

    /** The code as a PNG: dark seven-segment digits on a light ground. */
    static byte[] draw(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF0F0F0));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1E3A8A));
        for (int i = 0; i < code.length(); i++) {
            int x = 8 + i * 23, y = 6, w = 14, h = 13, t = 3;
            for (char s : SEGMENTS[code.charAt(i) - '0'].toCharArray()) {
                switch (s) {
                    case 'a': g.fillRect(x, y, w, t); break;
                    case 'b': g.fillRect(x + w - t, y, t, h); break;
                    case 'c': g.fillRect(x + w - t, y + h, t, h); break;
                    case 'd': g.fillRect(x, y + 2 * h - t, w, t); break;
                    case 'e': g.fillRect(x, y + h, t, h); break;
                    case 'f': g.fillRect(x, y, t, h); break;
                    default: g.fillRect(x, y + h - 1, w, t); break;
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
