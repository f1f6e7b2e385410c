// Part of the stand-in server (see StandInServer): the uniform login server's account endpoints
// (company lookup, password and code login, verification codes, password reset, profile, unread
// count, logout, device info). Field names follow the app's request beans and reply beans.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class Uniform {

    private static final String API = "/uniform/api/v3.0/";

    static void register(final StandInServer server) {
        final State state = server.state();

        server.open(API + "userSelect.action", req -> {
            JSONObject account = state.account(req.get("u"));
            if (account == null) {
                return StandInServer.fail("400", "该账号不存在");
            }
            JSONArray companies = new JSONArray();
            for (JSONObject employee : state.employeesOf(account.getString("userId"))) {
                JSONObject item = new JSONObject(true);
                item.put("uid", employee.getString("cusId"));
                item.put("cname", state.company(employee.getString("cusId")).getString("cusName"));
                companies.add(item);
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", companies);
            return reply;
        });

        server.open(API + "userLogon.action", req -> {
            JSONObject account = state.account(req.get("u"));
            String password = req.secret("p");
            if (account == null || password == null || !password.equals(account.getString("password"))) {
                return StandInServer.fail("400", "账号或密码错误");
            }
            return logon(state, account, req.get("uid"));
        });

        server.open(API + "userCodeLogon.action", req -> {
            JSONObject account = state.account(req.get("u"));
            if (account == null) {
                return StandInServer.fail("400", "该账号不存在");
            }
            if (!state.useCode(req.get("u"), req.get("checkout"))) {
                return StandInServer.fail("400", "验证码错误");
            }
            return logon(state, account, req.get("uid"));
        });

        StandInServer.Handler sendCheckCode = req -> {
            String codeNumber = req.get("codeNumber");
            if (codeNumber == null || codeNumber.isEmpty()) {
                return StandInServer.fail("400", "请输入手机号或邮箱");
            }
            // Without hasAccount=00900 (e.g. login, password reset) the number must be a login name.
            if (!"00900".equals(req.get("hasAccount")) && state.account(codeNumber) == null) {
                return StandInServer.fail("400", "该账号不存在");
            }
            if (req.get("userId") != null && state.find("accounts", "userId", req.secret("userId")) == null) {
                return StandInServer.fail("400", "用户不存在");
            }
            String code = state.issueCode(codeNumber);
            System.out.println("StandInServer: verification code for " + codeNumber + ": " + code);
            return StandInServer.ok("90690011".equals(req.get("msgClass")) ? "验证码已发送至邮箱" : "验证码已发送");
        };
        server.open(API + "sendCheckCode.action", sendCheckCode);
        // The xUtils calls (VerifyCodeCheckActivity) use the path without "v3.0/".
        server.open("/uniform/api/sendCheckCode.action", sendCheckCode);

        StandInServer.Handler verifyCheckCode = req -> {
            if (req.get("userId") != null && state.find("accounts", "userId", req.secret("userId")) == null) {
                return StandInServer.fail("400", "用户不存在");
            }
            if (!state.useCode(req.get("codeNumber"), req.get("checkCode"))) {
                return StandInServer.fail("400", "验证码错误");
            }
            return StandInServer.ok("验证成功");
        };
        server.open(API + "verifyCheckCode.action", verifyCheckCode);
        server.open("/uniform/api/verifyCheckCode.action", verifyCheckCode);

        server.open(API + "resetAccountPwd.action", req -> {
            JSONObject account = state.account(req.get("account"));
            String password = req.secret("userNewPwd");
            if (account == null) {
                return StandInServer.fail("400", "该账号不存在");
            }
            if (password == null || password.isEmpty()) {
                return StandInServer.fail("400", "新密码无效");
            }
            if (!state.useCode(req.get("account"), req.get("checkCode"))) {
                return StandInServer.fail("400", "验证码错误");
            }
            account.put("password", password);
            return StandInServer.ok("密码重置成功");
        });

        server.secured(API + "loadPerInfo.action", req -> {
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", profile(state, req.session));
            return reply;
        });

        server.secured(API + "loadUnReadMsgNum.action", req -> {
            int unread = 0;
            for (Object o : state.list("messages")) {
                JSONObject msg = (JSONObject) o;
                if (req.session.perId.equals(msg.getString("perId")) && "0".equals(msg.getString("IS_READ"))) {
                    unread++;
                }
            }
            JSONObject data = new JSONObject();
            data.put("msg_num", String.valueOf(unread));
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", data);
            return reply;
        });

        server.secured(API + "userLogout.action", req -> {
            state.logout(req.session.token);
            return StandInServer.ok("退出成功");
        });

        // xUtils call (LoginActivity): no token, the encrypted userId names the account.
        server.secured("/uniform/api/saveEquipmentInfo.action", req -> {
            state.find("accounts", "userId", req.session.userId).put("device",
                    req.pick("deviceType", "version", "deviceModel", "deviceSystem", "deviceUUID", "deviceMsgUUID"));
            return StandInServer.ok("保存成功");
        });
    }

    /**
     * Logs the account in to company uid (or to its only company when uid is empty); the reply
     * carries what PwdLoginFragment stores: token, id, entryStatus and the per-system user ids.
     */
    private static JSONObject logon(State state, JSONObject account, String uid) {
        String userId = account.getString("userId");
        List<JSONObject> employees = state.employeesOf(userId);
        JSONObject employee = null;
        for (JSONObject e : employees) {
            if (e.getString("cusId").equals(uid) || ((uid == null || uid.isEmpty()) && employees.size() == 1)) {
                employee = e;
            }
        }
        if (employee == null) {
            return StandInServer.fail("400", employees.isEmpty() ? "该账号未关联公司" : "请选择所属公司");
        }
        State.Session session = state.login(userId, employee);
        // sys_id: 1 finance (财税), 2 payroll (薪酬), 4 HR cloud, 5 social security; only the company's systems.
        JSONArray sysList = new JSONArray();
        JSONObject sysUsers = employee.getJSONObject("sysUsers");
        for (String sysId : state.company(session.cusId).getString("sysIds").split(",")) {
            if (sysUsers.containsKey(sysId)) {
                JSONObject sys = new JSONObject(true);
                sys.put("sys_id", sysId);
                sys.put("sys_user_id", sysUsers.getString(sysId));
                sysList.add(sys);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("token", session.token);
        data.put("id", userId);
        data.put("entryStatus", employee.getString("entryStatus"));
        data.put("sysList", sysList);
        JSONObject reply = StandInServer.ok("登录成功");
        reply.put("data", data);
        return reply;
    }

    /**
     * The loadPerInfo data (bean UserInfo): the person from the employee record, login names from
     * the account, and the menus of the company's services (manager-only menus for managers only).
     */
    private static JSONObject profile(State state, State.Session session) {
        JSONObject account = state.find("accounts", "userId", session.userId);
        JSONObject employee = state.employee(session.perId);
        JSONObject company = state.company(session.cusId);
        boolean manager = state.find("employees", "managerId", session.perId) != null; // someone reports to him
        List<Object> managerMenus = state.list("managerMenus");
        JSONArray menuInfo = new JSONArray();
        JSONArray serviceInfo = new JSONArray();
        for (String serviceId : company.getString("services").split(",")) {
            JSONObject service = state.find("services", "SERVICE_ID", serviceId);
            JSONArray menus = new JSONArray();
            for (Object key : service.getJSONArray("menus")) {
                if (manager || !managerMenus.contains(key)) {
                    JSONObject menu = new JSONObject(true);
                    menu.put("MENU_KEY", key);
                    menu.put("MENU_NAME", state.data.getJSONObject("menus").getString(String.valueOf(key)));
                    menu.put("MENU_ICON", "");
                    menus.add(menu);
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("SERVICE_ID", serviceId);
            item.put("SERVICE_NAME", service.getString("SERVICE_NAME"));
            item.put("menu_detail", menus);
            serviceInfo.add(item);
            menuInfo.addAll(menus);
        }
        JSONObject data = new JSONObject(true);
        data.put("name", employee.getString("name"));
        data.put("phone", account.getString("phone"));
        data.put("idCard", employee.getString("idCard"));
        data.put("email", account.getString("email"));
        data.put("cusId", session.cusId);
        data.put("company", company.getString("cusName"));
        String securityCode = account.getString("securityCode");
        data.put("isSecurityCode", securityCode != null && !securityCode.isEmpty());
        data.put("entryStatus", employee.getString("entryStatus"));
        data.put("menu_info", menuInfo);
        data.put("service_info", serviceInfo);
        return data;
    }
}
