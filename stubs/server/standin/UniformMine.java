// Stand-in server: the Me tab's endpoints. Uniform server: login password, security password and
// its verification types, bound phone or email, personal info, feedback and FAQ (the xUtils and
// Volley calls send the encrypted userId instead of a token). HR server: the app's newest release
// (data.json "appVersions", last = newest) and its package download.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public class UniformMine {

    private static final String API = "/uniform/api/";
    private static final String APK_PATH = "/hr/download/app.apk";

    static void register(final StandInServer server) {
        final State state = server.state();

        server.secured(API + "updateAccountPwd.action", req -> {
            JSONObject account = account(state, req);
            String password = req.secret("userNewPwd");
            if (!account.getString("password").equals(req.secret("userOldPwd"))) {
                return StandInServer.fail("400", "原密码错误");
            }
            if (password == null || password.isEmpty()) {
                return StandInServer.fail("400", "新密码无效");
            }
            account.put("password", password);
            return StandInServer.ok("密码修改成功");
        });

        // The ways a code can reach the account: its phone, then its email.
        server.secured(API + "getVerifyType.action", req -> {
            JSONObject account = account(state, req);
            JSONArray types = new JSONArray();
            addType(types, "phoneCode", "手机验证", account.getString("phone"));
            addType(types, "emailCode", "邮箱验证", account.getString("email"));
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", types);
            return reply;
        });

        server.secured(API + "verifySecurityCode.action", req -> {
            String code = account(state, req).getString("securityCode");
            if (code == null || code.isEmpty() || !code.equals(req.secret("securityCode"))) {
                return StandInServer.fail("400", "安全密码错误");
            }
            return StandInServer.ok("验证成功");
        });

        server.secured(API + "saveSecurityCode.action", req -> {
            String code = req.secret("securityCode");
            if (code == null || !code.matches("\\d{6}")) {
                return StandInServer.fail("400", "安全密码须为6位数字");
            }
            account(state, req).put("securityCode", code);
            return StandInServer.ok("安全密码设置成功");
        });

        // The new phone (or an address with "@": email) becomes a login name once its code matches.
        server.secured(API + "v3.0/updateAccount.action", req -> {
            String number = req.get("codeNumber");
            JSONObject owner = state.account(number);
            if (owner != null && !owner.getString("userId").equals(req.session.userId)) {
                return StandInServer.fail("400", "该账号已被其他用户绑定");
            }
            if (!state.useCode(number, req.get("checkCode"))) {
                return StandInServer.fail("400", "验证码错误");
            }
            String field = number.contains("@") ? "email" : "phone";
            account(state, req).put(field, number);
            for (JSONObject employee : state.employeesOf(req.session.userId)) {
                employee.put(field, number);
            }
            return StandInServer.ok("修改成功");
        });

        // Name and ID number go to the employee; phone and email only fill empty ones, as login
        // names change through updateAccount with a code.
        server.secured(API + "saveCurrentPerInfo.action", req -> {
            JSONObject employee = state.employee(req.session.perId);
            JSONObject account = account(state, req);
            employee.put("name", req.secret("name"));
            employee.put("idCard", req.secret("idCard"));
            fillIfEmpty(account, "phone", req.secret("phoneNum"));
            fillIfEmpty(account, "email", req.secret("email"));
            return StandInServer.ok("保存成功");
        });

        server.secured(API + "saveFeedBackInfo.action", req -> {
            String question = req.secret("question");
            if (question == null || question.trim().isEmpty()) {
                return StandInServer.fail("400", "请输入反馈内容");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("userId", req.session.userId);
            feedback.put("perId", req.session.perId);
            feedback.put("question", question);
            state.list("feedbacks").add(feedback);
            return StandInServer.ok("提交成功");
        });

        // The questions of a category; an empty category lists them all.
        server.open(API + "getQAInfo.action", req -> {
            String classify = req.secret("classify");
            JSONArray list = new JSONArray();
            for (Object o : state.list("faq")) {
                JSONObject qa = (JSONObject) o;
                if (classify == null || classify.isEmpty() || classify.equals(qa.getString("classify"))) {
                    list.add(qa);
                }
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("questionAnswer", list);
            return reply;
        });

        server.open("/hr/api/v3.0/basic/getVersionList.action", req -> {
            JSONObject release = newest(state);
            JSONObject data = new JSONObject(true);
            data.put("version", release.getString("version"));
            data.put("system", "android");
            data.put("isUpgrade", release.getString("isUpgrade"));
            // Only a release with a package offers a download.
            data.put("url", release.getString("apk").isEmpty() ? ""
                    : "http://127.0.0.1:" + server.port() + APK_PATH + "?version=" + release.getString("version"));
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", data);
            return reply;
        });

        server.open("/hr/api/v3.0/basic/getVersionInfo.action", req -> {
            JSONObject data = new JSONObject();
            data.put("content", newest(state).getString("content"));
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", data);
            return reply;
        });

        server.open(APK_PATH, req -> {
            JSONObject release = state.find("appVersions", "version", req.get("version"));
            if (release == null || release.getString("apk").isEmpty()) {
                return StandInServer.fail("404", "安装包不存在");
            }
            return release.getString("apk").getBytes(StandardCharsets.UTF_8);
        });
    }

    /** The account of the caller's session. */
    private static JSONObject account(State state, Req req) {
        return state.find("accounts", "userId", req.session.userId);
    }

    private static void addType(JSONArray types, String codeType, String codeName, String codeNumber) {
        if (codeNumber != null && !codeNumber.isEmpty()) {
            JSONObject type = new JSONObject(true);
            type.put("codeType", codeType);
            type.put("codeName", codeName);
            type.put("codeNumber", codeNumber);
            types.add(type);
        }
    }

    private static void fillIfEmpty(JSONObject record, String field, String value) {
        String old = record.getString(field);
        if ((old == null || old.isEmpty()) && value != null) {
            record.put(field, value);
        }
    }

    private static JSONObject newest(State state) {
        JSONArray releases = state.list("appVersions");
        return releases.getJSONObject(releases.size() - 1);
    }
}
