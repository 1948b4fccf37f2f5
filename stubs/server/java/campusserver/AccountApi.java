/*
 * Campus server replacement (stubs/server): sign-in and the start-up loads. Sign-in checks the
 * account and password of the seed users and hands out a session key; the configuration values,
 * the version check, the system switch, the phone status and the meeting right are computed from
 * the seed's config, versions and users.
 */
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static campusserver.CampusServer.fail;
import static campusserver.CampusServer.ok;
import static campusserver.CampusServer.str;

class AccountApi {
    private final CampusServer server;

    AccountApi(CampusServer server) {
        this.server = server;
        server.route("open/auth/login", this::login);
        server.route("open/auth/logout", call -> {
            server.sessions.remove(call.sessionKey);
            return ok("已退出", null);
        });
        server.route("api/user/checkDevice", this::checkDevice);
        server.route("api/config/getConfig", call -> {
            String value = server.config(call.param("key"));
            return value == null ? fail("没有该配置项") : ok(new JsonPrimitive(value));
        });
        server.route("open/common/getSchoolConfig", call -> {
            JsonObject tips = new JsonObject();
            for (String key : new String[]{"lyyd3_pass_tip", "lyyd3_forget_pass", "lyyd3_account_appeal"}) {
                tips.addProperty(key, server.config(key));
            }
            return ok(tips);
        });
        server.route("api/config/checkVersion", this::checkVersion);
        server.route("api/systemSwitch/getInfo", call -> ok(server.seed.get("systemSwitch")));
        server.route("api/user/getPhoneStatus", call -> {
            JsonObject status = new JsonObject();
            status.addProperty("hasPhone", !call.profile("bindMobile").isEmpty());
            status.addProperty("bindPhone", server.seed.getAsJsonObject("systemSwitch").getAsJsonObject("personalDetailPage").get("bindPhone").getAsString());
            status.addProperty("message", true);
            return ok(status);
        });
        server.route("api/meeting/canCreateMeeting", call -> {
            JsonObject flag = new JsonObject();
            flag.addProperty("flag", "true".equals(call.profile("isAdmin")));
            return ok(flag);
        });
        server.route("api/timetable/getTimetable", call -> ok(server.seed.get("term")));
        server.route("open/common/getJsDomain", call -> ok(server.records("jsDomains")));
        server.route("api/user/getChangePasswordUrl", call -> {
            JsonObject way = new JsonObject();
            way.addProperty("type", server.config("change_password_type"));
            way.addProperty("lyyd3_change_password_fromSchool", server.config("change_password_url"));
            return ok(way);
        });
        server.route("api/user/changePassword", this::changePassword);
        server.route("api/user/sendSmsCode", this::sendSmsCode);
        server.route("api/user/bindMobile", this::bindMobile);
        server.route("open/auth/loginBySso", this::loginBySso);
        server.route("open/appsso/getToken", call -> {
            if (call.user == null || !call.userId().equals(call.param("userId"))) {
                return fail("请先登录");
            }
            JsonObject sso = new JsonObject();
            sso.addProperty("appId", server.config("report_appid"));
            sso.addProperty("userId", call.userId());
            sso.addProperty("token", UUID.randomUUID().toString());
            sso.addProperty("signature", server.sign(str(sso, "appId"), call.userId(), str(sso, "token")));
            server.records("ssoTokens").add(sso.deepCopy());
            return ok(sso);
        });
    }

    /**
     * The old password must be right; the new one at least six characters, typed twice alike and
     * not the old one.
     */
    private JsonObject changePassword(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        String next = call.param("newPassword");
        if (!str(call.user, "password").equals(call.param("oldPassword"))) {
            return CampusServer.reply("1020", "*原密码错误", null);
        } else if (next.length() < 6) {
            return CampusServer.reply("1021", "*新密码至少6位", null);
        } else if (!next.equals(call.param("confirmPassword"))) {
            return CampusServer.reply("1022", "*两次密码输入不一致", null);
        } else if (next.equals(call.param("oldPassword"))) {
            return CampusServer.reply("1023", "*新密码不能与原密码相同", null);
        }
        call.user.addProperty("password", next);
        JsonObject result = new JsonObject();
        result.addProperty("userId", call.userId());
        return ok("修改成功", result);
    }

    /**
     * A six-digit code for the mobile, kept for the check when it is bound (there is no SMS here:
     * the record stands for the message).
     */
    private JsonObject sendSmsCode(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("userId", call.userId());
        sms.addProperty("mobile", call.param("mobile"));
        sms.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
        server.records("smsCodes").add(sms);
        return ok("验证码已发送", null);
    }

    /**
     * Binds the mobile (with the code last sent to it) and trusts the device the user binds it on.
     */
    private JsonObject bindMobile(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        JsonObject sent = null;
        for (JsonObject sms : server.find("smsCodes", r -> str(r, "userId").equals(call.userId()) && str(r, "mobile").equals(call.param("mobile")))) {
            sent = sms;
        }
        if (sent == null || !str(sent, "code").equals(call.param("code"))) {
            return fail("验证码错误");
        }
        call.user.getAsJsonObject("profile").addProperty("bindMobile", call.param("mobile"));
        if (!call.user.has("devices")) {
            call.user.add("devices", new JsonArray());
        }
        call.user.getAsJsonArray("devices").add(call.param("deviceId"));
        return ok("绑定成功", null);
    }

    /**
     * Sign-in that another app hands over: a token this server issued to that app for the user,
     * with its signature; a token is good once.
     */
    private JsonObject loginBySso(CampusServer.Call call) {
        JsonObject token = server.findOne("ssoTokens", "token", call.param("token"));
        if (token == null || !str(token, "userId").equals(call.param("userId")) || !str(token, "appId").equals(call.param("appId"))
                || !server.sign(call.param("appId"), call.param("userId"), call.param("token")).equals(call.param("signature"))) {
            return fail("登录凭证无效，请重新登录");
        }
        server.records("ssoTokens").remove(token);
        JsonObject profile = server.userById(call.param("userId")).getAsJsonObject("profile").deepCopy();
        String sessionKey = UUID.randomUUID().toString();
        server.sessions.put(sessionKey, str(profile, "userId"));
        profile.addProperty("session_key", sessionKey);
        return ok("登录成功", profile);
    }

    private JsonObject login(CampusServer.Call call) {
        for (JsonElement element : server.seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (str(user, "account").equals(call.param("account"))) {
                if (!str(user, "password").equals(call.param("password"))) {
                    break;
                }
                JsonObject profile = user.getAsJsonObject("profile").deepCopy();
                String sessionKey = UUID.randomUUID().toString();
                server.sessions.put(sessionKey, str(profile, "userId"));
                profile.addProperty("session_key", sessionKey);
                return ok("登录成功", profile);
            }
        }
        return fail("账号或密码错误");
    }

    /**
     * A user's first device is trusted from then on; any other device is not.
     */
    private JsonObject checkDevice(CampusServer.Call call) {
        if (call.user == null) {
            return fail("请先登录");
        }
        if (!call.user.has("devices")) {
            call.user.add("devices", new JsonArray());
        }
        JsonArray devices = call.user.getAsJsonArray("devices");
        if (devices.size() == 0) {
            devices.add(call.param("deviceId"));
        }
        return ok(new JsonPrimitive(devices.contains(new JsonPrimitive(call.param("deviceId")))));
    }

    /**
     * The newest version of the caller's platform; url and msg stay empty unless it is newer than
     * the caller's version.
     */
    private JsonObject checkVersion(CampusServer.Call call) {
        JsonObject newest = newest(server, call.param("platform"));
        JsonObject result = new JsonObject();
        boolean newer = newest != null && compare(str(newest, "version"), call.param("version")) > 0;
        result.addProperty("url", newer ? str(newest, "url") : "");
        result.addProperty("msg", newer ? str(newest, "msg") : "");
        return ok(result);
    }

    /**
     * The newest version record of a platform, or null.
     */
    static JsonObject newest(CampusServer server, String platform) {
        JsonObject newest = null;
        for (JsonObject version : server.find("versions", v -> str(v, "platform").equals(platform))) {
            if (newest == null || compare(str(version, "version"), str(newest, "version")) > 0) {
                newest = version;
            }
        }
        return newest;
    }

    static int compare(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length && !left[i].isEmpty() ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length && !right[i].isEmpty() ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }
}
