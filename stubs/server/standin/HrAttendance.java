// Stand-in server: attendance (HR atnd/*). Each company's rules are seed data ("atndRules" by cusId:
// startDate, workDays (1 = Monday), shifts, sign addresses with errorRange, wifiList with the
// access points' bssid, isExternalClock), as are the result names ("atndRuleNames"). Clock-ins are
// stored in "atndSigns"; each day's result is worked out from them and the rules, and the
// employee's or the manager's answer to it is kept in "atndReviews" by result id.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrAttendance {

    private static final String API = "/hr/api/v3.0/atnd/";
    /** Sign-in and sign-out types of the first, second and third shift of a day (SignTypeEnum). */
    private static final List<String> SIGN_IN = Arrays.asList("11200001", "11200005", "11200015");
    private static final List<String> SIGN_OUT = Arrays.asList("11200002", "11200010", "11200020");
    private static final String OUTER = "11200030";
    /** Result status (ProcessStatusEnum): unprocessed, appealed by the employee, confirmed. */
    private static final String NOT_PROCESS = "11100001";
    private static final String STAFF_PROCESS = "11100002";
    private static final String CONFIRMED = "11100003";
    private static final Map<String, String> STATUS_NAMES = new HashMap<>();
    /** Result names (atndRuleNames ids) the stand-in works out itself. */
    private static final String MISS_IN = "90630001";
    private static final String MISS_OUT = "90630002";
    private static final String NORMAL = "90630003";
    private static final String ABSENT = "90630004";
    private static final String LATE = "90630005";
    private static final String EARLY = "90630006";

    static {
        STATUS_NAMES.put(NOT_PROCESS, "未处理");
        STATUS_NAMES.put(STAFF_PROCESS, "已申诉");
        STATUS_NAMES.put(CONFIRMED, "已确认");
    }

    static void register(StandInServer server) {
        final State state = server.state();

        // The server time, today's sign slots and where and how one may sign.
        server.secured(API + "getServerTime.action", req -> {
            JSONObject rules = rules(state, req.session.cusId);
            LocalDate today = today();
            JSONArray slots = new JSONArray();
            JSONArray shifts = rules.getJSONArray("shifts");
            for (int i = 0; isWorkDay(rules, today) && i < shifts.size(); i++) {
                JSONObject shift = shifts.getJSONObject(i);
                slots.add(slot(state, req.session.perId, today, shift, SIGN_IN.get(i), shift.getString("signIn")));
                slots.add(slot(state, req.session.perId, today, shift, SIGN_OUT.get(i), shift.getString("signOut")));
            }
            JSONArray wifiList = new JSONArray();
            for (Object wifi : rules.getJSONArray("wifiList")) {
                wifiList.add(new JSONObject().fluentPut("wifiName", ((JSONObject) wifi).getString("wifiName")));
            }
            JSONObject data = new JSONObject(true);
            data.put("time", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
            data.put("day", today.toString());
            data.put("isExternalClock", rules.getBooleanValue("isExternalClock"));
            data.put("wifiList", wifiList);
            data.put("address", rules.getJSONArray("address"));
            data.put("data", slots);
            return StandInServer.ok("查询成功").fluentPut("data", data);
        });

        server.secured(API + "signIn.action", req -> sign(state, req, SIGN_IN));
        server.secured(API + "signOut.action", req -> sign(state, req, SIGN_OUT));

        server.secured(API + "externalClock.action", req -> {
            if (!rules(state, req.session.cusId).getBooleanValue("isExternalClock")) {
                return StandInServer.fail("400", "未开通外勤打卡");
            }
            if (isEmpty(req.get("visitingCustomer")) || isEmpty(req.get("reason")) || isEmpty(req.get("attachmentId"))) {
                return StandInServer.fail("400", "请填写拜访对象、事由并上传照片");
            }
            for (String id : req.get("attachmentId").split(",")) {
                if (!state.files.containsKey(id)) {
                    return StandInServer.fail("400", "照片不存在，请重新上传");
                }
            }
            JSONObject sign = req.pick("addrName", "attachmentId", "visitingCustomer", "reason", "phoneId");
            sign.put("perId", req.session.perId);
            sign.put("type", OUTER);
            sign.put("clockDate", today().toString());
            sign.put("clockTime", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
            state.list("atndSigns").add(sign);
            return StandInServer.ok("外勤打卡成功");
        });

        server.secured(API + "myAttendanceList.action", req -> {
            JSONArray list = new JSONArray();
            for (LocalDate day : days(req.get("month"))) {
                JSONObject result = result(state, state.employee(req.session.perId), day);
                if (result != null) {
                    list.add(result);
                }
            }
            return StandInServer.ok("查询成功").fluentPut("data", list);
        });

        server.secured(API + "selfResultDetail.action", req -> {
            JSONObject result = resultOf(state, req.get("resultId"), req.session.perId, false);
            return result == null ? StandInServer.fail("400", "考勤记录不存在") : StandInServer.ok("查询成功").fluentPut("data", result);
        });

        server.secured(API + "selfConfirm.action", req -> {
            JSONObject result = resultOf(state, req.get("resultId"), req.session.perId, false);
            if (result == null || !NOT_PROCESS.equals(result.getString("status"))) {
                return StandInServer.fail("400", "该考勤不能确认");
            }
            if (has(result, MISS_IN) || has(result, MISS_OUT)) {
                return StandInServer.fail("400", "缺卡的考勤请申诉");
            }
            review(state, result).fluentPut("status", CONFIRMED).put("confirmResult", result.getString("originalResult"));
            return StandInServer.ok("确认成功");
        });

        // data: Base64 of {reason, resultList [{result, resultNumber}]}, the result the employee expects.
        server.secured(API + "selfComplaint.action", req -> {
            JSONObject result = resultOf(state, req.get("atndResultId"), req.session.perId, false);
            if (result == null || !NOT_PROCESS.equals(result.getString("status"))) {
                return StandInServer.fail("400", "该考勤不能申诉");
            }
            JSONObject expected = decode(req.get("data"));
            String described = describe(state, expected.getJSONArray("resultList"));
            if (described == null || isEmpty(expected.getString("reason"))) {
                return StandInServer.fail("400", "请填写期望结果和申诉原因");
            }
            review(state, result).fluentPut("status", STAFF_PROCESS).fluentPut("complaintResult", described)
                    .put("reason", expected.getString("reason"));
            // The manager hears of it in the message centre (type 6 opens the result to confirm).
            JSONObject employee = state.employee(req.session.perId);
            UniformMessages.add(state, "ATND-" + result.getString("id"), employee.getString("managerId"), "6", 0, result.getString("id"),
                    "考勤申诉待确认", employee.getString("name") + "对" + result.getString("atndDate") + "的考勤提出申诉：" + described);
            return StandInServer.ok("申诉成功");
        });

        server.secured(API + "getRuleNameList.action", req -> {
            JSONArray list = new JSONArray();
            for (Object o : state.list("atndRuleNames")) {
                list.add(((JSONObject) ((JSONObject) o).clone()).fluentPut("cusId", req.session.cusId).fluentPut("expectAmount", ""));
            }
            return StandInServer.ok("查询成功").fluentPut("data", list);
        });

        // The results to review of the caller's subordinates in one month (pending, appealed, confirmed).
        server.secured(API + "employeeResultList.action", req -> {
            String status = req.get("status");
            List<JSONObject> rows = new ArrayList<>();
            for (LocalDate day : days(req.get("month"))) {
                for (Object o : state.list("employees")) {
                    JSONObject employee = (JSONObject) o;
                    String perId = employee.getString("perId");
                    if (req.session.perId.equals(employee.getString("managerId"))
                            && (isEmpty(req.get("subPerId")) || req.get("subPerId").equals(perId))) {
                        JSONObject result = result(state, employee, day);
                        if (result != null && !isEmpty(result.getString("status"))
                                && (!STATUS_NAMES.containsKey(status) || status.equals(result.getString("status")))) {
                            rows.add(result);
                        }
                    }
                }
            }
            int size = Math.max(1, Integer.parseInt(req.get("pageSize")));
            int from = Math.min(rows.size(), Math.max(0, (Integer.parseInt(req.get("currentPage")) - 1) * size));
            return StandInServer.ok("查询成功").fluentPut("total", rows.size())
                    .fluentPut("dataList", rows.subList(from, Math.min(from + size, rows.size())));
        });

        server.secured(API + "employeeResultDetail.action", req -> {
            JSONObject result = resultOf(state, req.get("resultId"), req.session.perId, true);
            return result == null ? StandInServer.fail("400", "考勤记录不存在") : StandInServer.ok("查询成功").fluentPut("data", result);
        });

        // confirmResult: Base64 of {resultList [{result, resultNumber}]}, the result the manager settles on.
        server.secured(API + "confirmEmployeeResult.action", req -> {
            JSONObject result = resultOf(state, req.get("resultId"), req.session.perId, true);
            if (result == null || CONFIRMED.equals(result.getString("status"))) {
                return StandInServer.fail("400", "该考勤不能确认");
            }
            String described = describe(state, decode(req.get("confirmResult")).getJSONArray("resultList"));
            if (described == null) {
                return StandInServer.fail("400", "请添加确认结果");
            }
            review(state, result).fluentPut("status", CONFIRMED).fluentPut("confirmResult", described)
                    .put("comment", req.get("comment"));
            return StandInServer.ok("确认成功");
        });

        // Confirms each listed result as it stands: the employee's appeal, else the original result.
        server.secured(API + "batchConfirmEmployeeResult.action", req -> {
            int confirmed = 0;
            for (String id : String.valueOf(req.get("resultId")).split(",")) {
                JSONObject result = resultOf(state, id, req.session.perId, true);
                if (result != null && !CONFIRMED.equals(result.getString("status"))) {
                    String settled = result.getString(STAFF_PROCESS.equals(result.getString("status")) ? "complaintResult" : "originalResult");
                    review(state, result).fluentPut("status", CONFIRMED).put("confirmResult", settled);
                    confirmed++;
                }
            }
            return confirmed == 0 ? StandInServer.fail("400", "没有可确认的考勤") : StandInServer.ok("确认成功");
        });
    }

    /** Stores a sign-in or sign-out of today's shift slot type, by GPS (addrId) or Wi-Fi (wifiBssid). */
    private static Object sign(State state, Req req, List<String> types) {
        JSONObject rules = rules(state, req.session.cusId);
        int shift = types.indexOf(req.get("type"));
        String today = today().toString();
        if (shift < 0 || shift >= rules.getJSONArray("shifts").size() || !today.equals(req.get("clockDate"))
                || !isWorkDay(rules, today())) {
            return StandInServer.fail("400", "当前没有需要打卡的班次");
        }
        if ("WIFI".equals(req.get("punchMode"))) {
            if (find(rules.getJSONArray("wifiList"), "bssid", req.get("wifiBssid")) == null) {
                return StandInServer.fail("400", "当前WiFi不是考勤WiFi");
            }
        } else if (find(rules.getJSONArray("address"), "id", req.get("addrId")) == null) {
            return StandInServer.fail("400", "不在考勤地点");
        }
        JSONObject old = signOf(state, req.session.perId, today, req.get("type"));
        if (old != null && types == SIGN_IN) {
            return StandInServer.fail("400", "已签到，无需重复打卡");
        }
        state.list("atndSigns").remove(old); // a later sign-out replaces the earlier one
        JSONObject sign = req.pick("type", "clockDate", "punchMode", "addrId", "addrName", "wifiBssid", "phoneId");
        sign.put("perId", req.session.perId);
        sign.put("clockTime", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
        state.list("atndSigns").add(sign);
        return StandInServer.ok(types == SIGN_IN ? "签到成功" : "签退成功");
    }

    /** One sign slot of today (GPSSignFragment's SignInInfo), as a list of its own. */
    private static JSONArray slot(State state, String perId, LocalDate day, JSONObject shift, String type, String time) {
        JSONObject sign = signOf(state, perId, day.toString(), type);
        JSONObject slot = new JSONObject(true);
        slot.put("type", type);
        slot.put("className", shift.getString("className"));
        slot.put("workTime", day + " " + time);
        slot.put("workShowTime", time);
        slot.put("signTime", sign == null ? "" : sign.getString("clockTime"));
        slot.put("hasSign", sign != null);
        slot.put("clockDate", day.toString());
        return new JSONArray().fluentAdd(slot);
    }

    /**
     * One employee's result of one day, worked out from the day's signs and the shifts: absent
     * without any sign; else each missing sign (unless a field clock-in covers the day), late
     * sign-in or early sign-out; else normal. A day not yet over has its clock records but no
     * result. Null on a rest day, before the rules' startDate and after today.
     */
    private static JSONObject result(State state, JSONObject employee, LocalDate day) {
        JSONObject rules = rules(state, employee.getString("cusId"));
        if (!isWorkDay(rules, day) || day.isAfter(today())) {
            return null;
        }
        String perId = employee.getString("perId");
        Map<String, String> times = new HashMap<>();
        JSONArray records = new JSONArray();
        for (Object o : state.list("atndSigns")) {
            JSONObject sign = (JSONObject) o;
            if (perId.equals(sign.getString("perId")) && day.toString().equals(sign.getString("clockDate"))) {
                String type = sign.getString("type");
                times.put(type, sign.getString("clockTime"));
                JSONObject record = new JSONObject(true);
                record.put("CLOCK_TIME", sign.getString("clockTime").substring(11));
                record.put("CLOCK_TYPE", OUTER.equals(type) ? "1" : "0");
                record.put("CLOCK_TYPE_NAME", OUTER.equals(type) ? "外勤打卡" : SIGN_IN.contains(type) ? "上班打卡" : "下班打卡");
                record.put("ATND_DATE", day.toString());
                record.put("PER_ID", perId);
                records.add(record);
            }
        }
        records.sort((a, b) -> ((JSONObject) a).getString("CLOCK_TIME").compareTo(((JSONObject) b).getString("CLOCK_TIME")));
        Map<String, Integer> counts = new HashMap<>();
        List<String> classNames = new ArrayList<>();
        JSONArray shifts = rules.getJSONArray("shifts");
        for (int i = 0; i < shifts.size(); i++) {
            JSONObject shift = shifts.getJSONObject(i);
            classNames.add(shift.getString("className"));
            String in = times.get(SIGN_IN.get(i));
            String out = times.get(SIGN_OUT.get(i));
            if (in == null ? !times.containsKey(OUTER) : in.substring(11, 16).compareTo(shift.getString("signIn")) > 0) {
                counts.merge(in == null ? MISS_IN : LATE, 1, Integer::sum);
            }
            if (out == null ? !times.containsKey(OUTER) : out.substring(11, 16).compareTo(shift.getString("signOut")) < 0) {
                counts.merge(out == null ? MISS_OUT : EARLY, 1, Integer::sum);
            }
        }
        JSONArray resultList = new JSONArray();
        for (Object o : state.list("atndRuleNames")) {
            String id = ((JSONObject) o).getString("id");
            Integer n = times.isEmpty() ? (ABSENT.equals(id) ? Integer.valueOf(1) : null)
                    : counts.isEmpty() ? (NORMAL.equals(id) ? Integer.valueOf(1) : null) : counts.get(id);
            if (n != null) {
                resultList.add(new JSONObject(true).fluentPut("result", id).fluentPut("resultNumber", String.valueOf(n)));
            }
        }
        boolean over = day.isBefore(today());
        boolean exception = over && !(resultList.size() == 1 && NORMAL.equals(resultList.getJSONObject(0).getString("result")));
        String id = perId + "_" + day;
        JSONObject review = state.data.getJSONObject("atndReviews").getJSONObject(id);
        String status = review != null ? review.getString("status") : exception ? NOT_PROCESS : "";
        String original = over ? describe(state, resultList) : "";
        JSONObject result = new JSONObject(true);
        result.put("id", id);
        result.put("atndMonth", day.toString().substring(0, 7).replace("-", ""));
        result.put("atndDate", day.toString());
        result.put("perName", employee.getString("name"));
        result.put("className", String.join("/", classNames));
        result.put("isException", exception ? "11000002" : "11000001");
        result.put("status", status);
        result.put("statusName", STATUS_NAMES.containsKey(status) ? STATUS_NAMES.get(status) : "");
        result.put("originalResult", original);
        result.put("resultList", over ? resultList : new JSONArray());
        if (review != null) {
            result.put("complaintResult", review.getString("complaintResult"));
            result.put("complaintInfo", review.getString("complaintResult"));
            result.put("reason", review.getString("reason"));
            result.put("confirmResult", review.getString("confirmResult"));
        }
        result.put("resultDesc", review != null && review.containsKey("confirmResult") ? review.getString("confirmResult") : original);
        result.put("clockRecord", records);
        return result;
    }

    /**
     * The result of id ("perId_yyyy-MM-dd") when it is the caller's own (asManager false) or, with
     * asManager, one of the caller's subordinates'; else null.
     */
    private static JSONObject resultOf(State state, String id, String callerPerId, boolean asManager) {
        int cut = id == null ? -1 : id.lastIndexOf('_');
        JSONObject employee = cut < 0 ? null : state.employee(id.substring(0, cut));
        if (employee == null || !callerPerId.equals(employee.getString(asManager ? "managerId" : "perId"))) {
            return null;
        }
        try {
            return result(state, employee, LocalDate.parse(id.substring(cut + 1)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The stored answer to a result, created on first use. */
    private static JSONObject review(State state, JSONObject result) {
        JSONObject reviews = state.data.getJSONObject("atndReviews");
        if (!reviews.containsKey(result.getString("id"))) {
            reviews.put(result.getString("id"), new JSONObject(true));
        }
        return reviews.getJSONObject(result.getString("id"));
    }

    /** "迟到1次，下班缺卡1次": each result's name with its number and unit; null for an empty or unknown list. */
    private static String describe(State state, JSONArray resultList) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; resultList != null && i < resultList.size(); i++) {
            JSONObject item = resultList.getJSONObject(i);
            JSONObject rule = state.find("atndRuleNames", "id", item.getString("result"));
            if (rule == null) {
                return null;
            }
            String unit = rule.getString("unitName");
            parts.add(rule.getString("ruleName") + (isEmpty(unit) ? "" : item.getString("resultNumber") + unit));
        }
        return parts.isEmpty() ? null : String.join("，", parts);
    }

    private static boolean has(JSONObject result, String ruleId) {
        return find(result.getJSONArray("resultList"), "result", ruleId) != null;
    }

    /** The Base64 (URL-safe, as Base64ForGet writes it) JSON object; empty when absent or unreadable. */
    private static JSONObject decode(String text) {
        try {
            return JSON.parseObject(new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    private static JSONObject rules(State state, String cusId) {
        return state.data.getJSONObject("atndRules").getJSONObject(cusId);
    }

    private static boolean isWorkDay(JSONObject rules, LocalDate day) {
        return !day.isBefore(LocalDate.parse(rules.getString("startDate")))
                && Arrays.asList(rules.getString("workDays").split(",")).contains(String.valueOf(day.getDayOfWeek().getValue()));
    }

    /** The days of a month "yyyy-MM"; none when month is absent or not a month. */
    private static List<LocalDate> days(String month) {
        List<LocalDate> days = new ArrayList<>();
        try {
            YearMonth ym = YearMonth.parse(String.valueOf(month));
            for (int d = 1; d <= ym.lengthOfMonth(); d++) {
                days.add(ym.atDay(d));
            }
        } catch (RuntimeException e) {
            // no month, no days
        }
        return days;
    }

    private static JSONObject signOf(State state, String perId, String date, String type) {
        for (Object o : state.list("atndSigns")) {
            JSONObject sign = (JSONObject) o;
            if (perId.equals(sign.getString("perId")) && date.equals(sign.getString("clockDate")) && type.equals(sign.getString("type"))) {
                return sign;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray list, String field, String value) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString(field).equalsIgnoreCase(String.valueOf(value))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.of("GMT+08:00"));
    }
}
