// Stand-in server: onboarding. A new hire finds the company by its code, proves the phone number
// with a code, and registers (uniform + HR cloud, or the payroll server when the company has no HR
// cloud); the account then logs in through Uniform. The entry information sets ("entrySets") are
// filled in and read back per employee ("entryValues"); a complete first submission ends the
// onboarding (entryStatus "0").
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

public class Entry {

    private static final String UNI = "/uniform/api/v3.0/";
    private static final String HR = "/hr/api/v3.0/basic/";
    /** Payroll calls without a session, chosen by actId (the route key StandInServer.action uses). */
    private static final String PAYROLL = "/payroll/httpInterface.do#";
    private static final String REQUIRED = "00901";

    static void register(final StandInServer server) {
        final State state = server.state();
        // Phone numbers whose registration code was verified; each allows one registration.
        final Set<String> verified = new HashSet<>();

        server.open(UNI + "getCusInfo.action", req -> {
            JSONObject company = state.find("companies", "cusCode", req.get("cusCode"));
            if (company == null) {
                return StandInServer.fail("400", "企业编码不存在");
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", company);
            return reply;
        });

        StandInServer.Handler sendCode = req -> {
            String number = req.get("codeNumber") != null ? req.get("codeNumber")
                    : req.get("phone") != null ? req.get("phone") : req.get("email");
            if (number == null || number.isEmpty()) {
                return StandInServer.fail("400", "请输入手机号或邮箱");
            }
            if (state.account(number) != null) {
                return StandInServer.fail("400", "该账号已注册");
            }
            // No message goes out. The code only appears on this server's console, though the
            // reply says it was sent, so it has to be read from there before verifyRegistCheckCode
            // or PAYROLL 1.
            System.out.println("StandInServer: registration code for " + number + ": " + state.issueCode(number));
            return StandInServer.ok("验证码已发送");
        };
        server.open(UNI + "sendRegistCheckCode.action", sendCode);
        server.open(PAYROLL + "3", sendCode);

        server.open(UNI + "verifyRegistCheckCode.action", req -> {
            if (!state.useCode(req.get("codeNumber"), req.get("checkCode"))) {
                return StandInServer.fail("400", "验证码错误");
            }
            verified.add(req.get("codeNumber"));
            return StandInServer.ok("验证成功");
        });

        StandInServer.Handler idTypes = req -> {
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", state.list("idTypes"));
            return reply;
        };
        server.open(HR + "loadIDTypes.action", idTypes);
        server.open(PAYROLL + "2", idTypes);

        // HR cloud registration: cusNo is the company's cusId; the phone was verified just before.
        server.open(HR + "registAccount.action", req -> register(state, verified.remove(req.get("phone")),
                state.company(req.get("cusNo")), req));
        // Payroll registration from onboarding: cusNo is the company code.
        server.open(PAYROLL + "4", req -> register(state, verified.remove(req.get("phone")),
                state.find("companies", "cusCode", req.get("cusNo")), req));
        // Payroll registration (RegisterActivity): the code went to the phone or to an email.
        server.open(PAYROLL + "1", req -> {
            String code = req.get("verificationCode");
            boolean ok = state.useCode(req.get("phone"), code);
            for (String number : state.codes.keySet()) {
                if (!ok && number.contains("@") && state.useCode(number, code)) {
                    ok = true;
                    break;
                }
            }
            return register(state, ok, state.find("companies", "cusCode", req.get("cusNo")), req);
        });

        server.open("/hr/ppolicy.html", req -> ("<html><head><meta charset=\"UTF-8\"></head><body>"
                + state.data.getString("userAgreement") + "</body></html>").getBytes(StandardCharsets.UTF_8));

        server.secured(HR + "loadEntryInfoSet.action", req -> {
            JSONObject values = values(state, req.session.perId);
            JSONArray data = new JSONArray();
            for (Object o : state.list("entrySets")) {
                JSONObject set = (JSONObject) o;
                JSONObject out = new JSONObject(true);
                out.put("id", set.getString("id"));
                out.put("setName", set.getString("setName"));
                out.put("setRstype", set.getString("setRstype"));
                if ("1".equals(set.getString("setRstype"))) {
                    out.put("items", items(server, set, values.getJSONObject(set.getString("id"))));
                } else {
                    // items is the blank template a new record starts from.
                    out.put("items", items(server, set, null));
                    JSONArray titles = new JSONArray();
                    JSONArray records = new JSONArray();
                    JSONArray stored = values.getJSONArray(set.getString("id"));
                    for (int i = 0; stored != null && i < stored.size(); i++) {
                        JSONArray items = items(server, set, stored.getJSONObject(i));
                        String title = set.getString("setName") + (i + 1);
                        for (Object item : items) {
                            JSONObject it = (JSONObject) item;
                            if ("1".equals(it.getString("entryIsDisplayTitle")) && !it.getString("value").isEmpty()) {
                                title = it.getString("value");
                            }
                        }
                        titles.add(title);
                        records.add(items);
                    }
                    out.put("manyTitles", titles);
                    out.put("manyItems", records);
                }
                data.add(out);
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", data);
            return reply;
        });

        // data: Base64 (URL-safe) JSON [{setId, setRstype, items}]: items of a single set, or one
        // item list per record of a multiple set. Each set sent replaces the stored one.
        server.secured(HR + "saveEntryInfoSet.action", req -> {
            JSONArray sets = JSON.parseArray(new String(Base64.getUrlDecoder().decode(req.get("data")), StandardCharsets.UTF_8));
            JSONObject values = values(state, req.session.perId);
            JSONObject changed = new JSONObject();
            for (Object o : sets) {
                JSONObject sent = (JSONObject) o;
                JSONObject set = state.find("entrySets", "id", sent.getString("setId"));
                if (set == null) {
                    return StandInServer.fail("400", "信息集不存在");
                }
                JSONArray items = sent.getJSONArray("items");
                String missing;
                if ("1".equals(set.getString("setRstype"))) {
                    JSONObject record = record(items);
                    missing = missing(set, record);
                    changed.put(set.getString("id"), record);
                } else {
                    JSONArray records = new JSONArray();
                    missing = null;
                    for (int i = 0; i < items.size() && missing == null; i++) {
                        records.add(record(items.getJSONArray(i)));
                        missing = missing(set, records.getJSONObject(i));
                    }
                    changed.put(set.getString("id"), records);
                }
                if (missing != null) {
                    return StandInServer.fail("400", missing + "不能为空");
                }
            }
            values.putAll(changed);
            JSONObject employee = state.employee(req.session.perId);
            boolean complete = true;
            for (Object o : state.list("entrySets")) {
                JSONObject set = (JSONObject) o;
                if ("1".equals(set.getString("setRstype"))) {
                    JSONObject record = values.getJSONObject(set.getString("id"));
                    complete &= record != null && missing(set, record) == null;
                }
            }
            if (complete) {
                employee.put("entryStatus", "0");
            }
            return StandInServer.ok("提交成功");
        });
    }

    /**
     * Creates the account and its employee record in the company (reporting to the company's
     * manager, with a user id in each of its systems); replies data.cusId for the auto-login.
     */
    private static JSONObject register(State state, boolean codeOk, JSONObject company, Req req) {
        String phone = req.get("phone");
        if (company == null) {
            return StandInServer.fail("400", "企业不存在");
        }
        if (!codeOk) {
            return StandInServer.fail("400", "手机号未验证或验证码错误");
        }
        if (state.account(phone) != null) {
            return StandInServer.fail("400", "该账号已注册");
        }
        if (empty(req.get("name")) || empty(req.get("idNo")) || state.find("idTypes", "code", req.get("idType")) == null) {
            return StandInServer.fail("400", "请填写姓名和证件");
        }
        if (empty(req.get("pwd")) || !req.get("pwd").equals(req.get("pwdConfirm"))) {
            return StandInServer.fail("400", "两次输入的密码不一致");
        }
        String userId = "U" + (state.list("accounts").size() + 1);
        String perId = "P" + (state.list("employees").size() + 1);
        while (state.find("accounts", "userId", userId) != null || state.employee(perId) != null) {
            userId += "0";
            perId += "0";
        }
        JSONObject account = new JSONObject(true);
        account.put("userId", userId);
        account.put("phone", phone);
        // Email and securityCode are fixed empty here, even when PAYROLL 1 accepted a code that
        // was issued to an email address rather than the phone.
        account.put("email", "");
        account.put("password", req.get("pwd"));
        account.put("securityCode", "");
        state.list("accounts").add(account);

        String cusId = company.getString("cusId");
        String managerId = "";
        for (Object o : state.list("employees")) {
            JSONObject e = (JSONObject) o;
            if (cusId.equals(e.getString("cusId")) && e.getString("managerId").isEmpty()) {
                managerId = e.getString("perId");
            }
        }
        JSONObject sysUsers = new JSONObject(true);
        for (String sysId : company.getString("sysIds").split(",")) {
            sysUsers.put(sysId, "S" + sysId + perId);
        }
        JSONObject employee = new JSONObject(true);
        employee.put("perId", perId);
        employee.put("cusId", cusId);
        employee.put("userId", userId);
        employee.put("managerId", managerId);
        employee.put("name", req.get("name"));
        employee.put("phone", phone);
        employee.put("email", "");
        employee.put("idType", req.get("idType"));
        employee.put("idCard", req.get("idNo"));
        employee.put("entryStatus", "1");
        employee.put("deptName", "");
        employee.put("photo", "");
        employee.put("sysUsers", sysUsers);
        state.list("employees").add(employee);

        JSONObject data = new JSONObject();
        data.put("cusId", cusId);
        JSONObject reply = StandInServer.ok("注册成功");
        reply.put("data", data);
        return reply;
    }

    /** The stored entry information of an employee: setId -> record, or a list of records. */
    private static JSONObject values(State state, String perId) {
        JSONObject all = state.data.getJSONObject("entryValues");
        if (!all.containsKey(perId)) {
            all.put(perId, new JSONObject(true));
        }
        return all.getJSONObject(perId);
    }

    /** The set's items with the record's values; photo items list their files' addresses. */
    private static JSONArray items(StandInServer server, JSONObject set, JSONObject record) {
        JSONArray items = new JSONArray();
        for (Object o : set.getJSONArray("items")) {
            JSONObject item = new JSONObject(true);
            item.putAll((JSONObject) o);
            String value = record == null || record.getString(item.getString("itemId")) == null
                    ? "" : record.getString(item.getString("itemId"));
            item.put("value", value);
            if ("14".equals(item.getString("itemType"))) {
                JSONArray ids = new JSONArray();
                JSONArray urls = new JSONArray();
                for (String id : value.isEmpty() ? new String[0] : value.split(",")) {
                    ids.add(id);
                    urls.add(Attachments.url(server, id));
                }
                item.put("attachIdList", ids);
                item.put("imageList", urls);
            }
            items.add(item);
        }
        return items;
    }

    /** itemId -> value of the items sent for one record. */
    private static JSONObject record(JSONArray items) {
        JSONObject record = new JSONObject(true);
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            record.put(item.getString("itemId"), item.getString("value") == null ? "" : item.getString("value"));
        }
        return record;
    }

    /** The name of the first required item of the set the record leaves empty, or null. */
    private static String missing(JSONObject set, JSONObject record) {
        for (Object o : set.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            if (REQUIRED.equals(item.getString("itemNotnull")) && empty(record.getString(item.getString("itemId")))) {
                return item.getString("itemName");
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
