// Stand-in server: leave, overtime, shift change and leave cancellation (HR api/v3.0/vacn/*).
// Forms (type 1 leave, 2 overtime, 3 shift change, 4 cancellation) live in data.json "vacnForms";
// leave types, yearly balances, shifts, compensation types and the meal setting beside them. A form
// goes to the applicant's manager, who may pass it on to his own manager; status 90500001 in
// approval, 90500002 approved (a leave then uses its balance, a cancellation gives it back),
// 90500003 returned (it may then be deleted or sent again). Whoever a form waits for, and its
// applicant once it is decided, get a message of the form's type in the message centre.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers the vacation endpoints that register attaches to the server through server.secured, each
 * one reading and changing in place the lists held in the shared State, so the handlers see each
 * other's changes at once. New and resent forms pass through submit, which requires a manager and
 * a reason, numbers a new form one past the highest existing number and notifies the approver.
 * approveApplyForm either hands a form up to the approver's manager or decides it and applies its
 * effect on the balance. A balance is created from its leave type's quota the first time it is
 * looked up, so even the query endpoints can add entries. The list endpoints filter forms, sort
 * them by apply time and cut one page out of them with page.
 */
public class HrVacation {

    private static final String API = "/hr/api/v3.0/vacn/";
    static final String IN_APPROVAL = "90500001", APPROVED = "90500002", RETURNED = "90500003";
    static final String AGREE = "90510001", REJECT = "90510002", PENDING = "90510003";
    static final String YES = "00901", NO = "00900";

    static void register(final StandInServer server) {
        final State state = server.state();

        server.secured(API + "querySubAndLeave.action", req -> {
            JSONArray persons = new JSONArray();
            for (JSONObject e : subordinates(state, req.session)) {
                persons.add(idName(e.getString("perId"), e.getString("name")));
            }
            JSONArray leaves = new JSONArray();
            for (Object o : state.list("vacnLeaveTypes")) {
                leaves.add(idName(((JSONObject) o).getString("id"), ((JSONObject) o).getString("leaveName")));
            }
            JSONObject data = new JSONObject(true);
            data.put("persons", persons);
            data.put("leaves", leaves);
            return ok(data);
        });

        server.secured(API + "vacnApplyWithType.action", req -> {
            JSONArray types = new JSONArray();
            for (Object o : state.list("vacnLeaveTypes")) {
                JSONObject type = (JSONObject) ((JSONObject) o).clone();
                type.put("restAmount", amount(rest(balance(state, req.session.perId, type, year(null)))));
                types.add(type);
            }
            return ok(types);
        });

        server.secured(API + "vacnLeaveAccount.action", req -> {
            JSONObject type = state.find("vacnLeaveTypes", "id", req.get("leaveId"));
            if (type == null) {
                return StandInServer.fail("400", "假期类型不存在");
            }
            Float length = length(type, req.get("startTime"), req.get("endTime"));
            if (length == null) {
                return StandInServer.fail("400", "结束时间不能早于开始时间");
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("total", length);
            return reply;
        });

        // The approvers of a new form, level by level up the management line; the app shows level 1.
        server.secured(API + "loadApprPer.action", req -> {
            JSONArray levels = new JSONArray();
            for (JSONObject m = manager(state, req.session.perId); m != null && levels.size() < 5; m = manager(state, m.getString("perId"))) {
                JSONObject person = new JSONObject(true);
                person.put("ID", m.getString("perId"));
                person.put("NAME", m.getString("name"));
                person.put("PHOTO", m.getString("photo"));
                JSONObject level = new JSONObject(true);
                level.put("ID", "LV" + (levels.size() + 1));
                level.put("SORT", levels.size() + 1);
                level.put("perList", new JSONArray(java.util.Collections.<Object>singletonList(person)));
                levels.add(level);
            }
            return ok(levels);
        });

        server.secured(API + "queryCCPerson.action", req -> ok(people(state, req, false)));
        server.secured(API + "queryReserveStaff.action", req -> ok(people(state, req, true)));

        server.secured(API + "cusConfig.action", req -> {
            JSONObject config = state.data.getJSONObject("vacnConfig").getJSONObject(req.session.cusId);
            return ok(config != null ? config : new JSONObject());
        });

        server.secured(API + "overtimeCompensation.action", req -> ok(state.list("vacnCompensations")));

        server.secured(API + "overTimeAmount.action", req -> {
            Date start = parse(req.get("startTime")), end = parse(req.get("endTime"));
            if (start == null || end == null || !end.after(start)) {
                return StandInServer.fail("400", "结束时间须晚于开始时间");
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("total", halfHours(end.getTime() - start.getTime()));
            return reply;
        });

        server.secured(API + "payOffQueryClass.action", req -> {
            JSONObject data = new JSONObject(true);
            JSONObject current = shift(state, req.session.perId, req.get("workDay"));
            data.put("className", current == null ? "" : current.getString("cName"));
            JSONArray others = new JSONArray();
            for (Object o : state.list("vacnClasses")) {
                if (current != null && o != current) {
                    others.add(o);
                }
            }
            data.put("dataList", others);
            return ok(data);
        });

        server.secured(API + "commitApplyFormWithMarriageType.action", req -> {
            JSONObject type = state.find("vacnLeaveTypes", "id", req.get("leaveId"));
            if (type == null) {
                return StandInServer.fail("400", "请选择假期类型");
            }
            Float length = length(type, req.get("startTime"), req.get("endTime"));
            if (length == null || length <= 0) {
                return StandInServer.fail("400", "请假时长须大于0");
            }
            if (limited(type) && length > rest(balance(state, req.session.perId, type, year(req.get("startTime"))))) {
                return StandInServer.fail("400", "剩余额度不足");
            }
            if ("4".equals(type.getString("leaveType")) && empty(req.get("marriageDate"))) {
                return StandInServer.fail("400", "请选择领证日期");
            }
            JSONObject fields = req.pick("leaveId", "startTime", "endTime", "marriageDate", "preparePer");
            fields.put("leaveName", type.getString("leaveName"));
            fields.put("leaveUnit", type.getString("leaveUnit"));
            fields.put("leaveUnitName", type.getString("leaveUnitName"));
            fields.put("leaveAmount", length);
            return submit(state, req, "1", fields);
        });

        server.secured(API + "overtimeSave.action", req -> {
            Date start = parse(req.get("startTime")), end = parse(req.get("endTime"));
            if (start == null || end == null || !end.after(start)) {
                return StandInServer.fail("400", "结束时间须晚于开始时间");
            }
            if (state.find("vacnCompensations", "typeId", req.get("typeId")) == null) {
                return StandInServer.fail("400", "请选择补偿方式");
            }
            JSONObject fields = req.pick("startTime", "endTime", "typeId", "isAllowMeal");
            fields.put("leaveName", "加班");
            fields.put("leaveUnitName", "小时");
            fields.put("leaveAmount", halfHours(end.getTime() - start.getTime()));
            return submit(state, req, "2", fields);
        });

        server.secured(API + "savePayOff.action", req -> {
            JSONObject current = shift(state, req.session.perId, req.get("workday"));
            JSONObject wanted = state.find("vacnClasses", "classId", req.get("classId"));
            if (current == null) {
                return StandInServer.fail("400", "当天没有班次");
            }
            if (wanted == null || wanted == current) {
                return StandInServer.fail("400", "请选择新的班次");
            }
            JSONObject fields = req.pick("workday");
            fields.put("leaveName", "调班");
            fields.put("oldClass", current.getString("classId"));
            fields.put("oldClassName", current.getString("cName"));
            fields.put("newClass", wanted.getString("classId"));
            fields.put("newClassName", wanted.getString("cName"));
            return submit(state, req, "3", fields);
        });

        server.secured(API + "commitDestoryForm.action", req -> {
            JSONObject leave = form(state, req.get("destoryFormId"));
            if (leave == null || !cancellable(state, leave, req.session.perId, req.get("formId"))) {
                return StandInServer.fail("400", "该假期不能销假");
            }
            JSONObject fields = new JSONObject(true);
            for (String key : new String[]{"leaveId", "leaveName", "leaveUnitName", "leaveAmount", "startTime", "endTime"}) {
                fields.put(key, leave.get(key));
            }
            fields.put("destoryId", leave.getString("formId"));
            return submit(state, req, "4", fields);
        });

        server.secured(API + "getVacnByStatus.action", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : newestFirst(forms(state))) {
                String status = String.valueOf(req.get("status"));
                if (f.getString("perId").equals(req.session.perId) && f.getString("type").equals(req.get("applyType"))
                        && (!status.startsWith("905") || status.equals(f.getString("status"))) && inTime(f, req)) {
                    rows.add(row(state, f, null));
                }
            }
            return page(rows, req, false);
        });

        server.secured(API + "vacnEndingAll.action", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : newestFirst(forms(state))) {
                if ("1".equals(f.getString("type")) && cancellable(state, f, req.session.perId, null) && inTime(f, req)) {
                    rows.add(row(state, f, null));
                }
            }
            return page(rows, req, true);
        });

        server.secured(API + "delApplyForm.action", req -> {
            JSONObject f = form(state, req.get("formId"));
            if (f == null || !f.getString("perId").equals(req.session.perId) || !RETURNED.equals(f.getString("status"))) {
                return StandInServer.fail("400", "只能删除已退回的申请");
            }
            state.list("vacnForms").remove(f);
            return StandInServer.ok("删除成功");
        });

        // status 1: waiting for me; 2: approved or rejected by me.
        server.secured(API + "getApproval.action", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : newestFirst(forms(state))) {
                String mine = myOpinion(f, req.session.perId);
                if (mine != null && f.getString("type").equals(req.get("applyType")) && inTime(f, req)
                        && ("1".equals(req.get("status")) == PENDING.equals(mine))) {
                    rows.add(row(state, f, req.session.perId));
                }
            }
            return page(rows, req, false);
        });

        server.secured(API + "vacnDetailWithMarriageDate.action", req -> {
            JSONObject f = form(state, req.get("formId"));
            if (f == null || !f.getString("cusId").equals(req.session.cusId)) {
                return StandInServer.fail("400", "申请单不存在");
            }
            return ok(detail(server, f, req.session.perId));
        });

        server.secured(API + "querySubApproval.action", req -> {
            JSONObject f = form(state, req.get("formId"));
            if (f == null || !req.session.perId.equals(f.getString("approverId"))) {
                return StandInServer.fail("400", "该申请单不在您的待审批列表中");
            }
            JSONObject next = manager(state, req.session.perId);
            JSONObject data = new JSONObject(true);
            data.put("isNext", next != null ? YES : NO);
            data.put("isDefault", next != null);
            JSONArray perList = new JSONArray();
            if (next != null) {
                perList.add(idName(next.getString("perId"), next.getString("name")));
            }
            data.put("perList", perList);
            return ok(data);
        });

        server.secured(API + "approveApplyForm.action", req -> {
            JSONObject f = form(state, req.get("formId"));
            String type = req.get("type");
            if (f == null || !req.session.perId.equals(f.getString("approverId")) || !IN_APPROVAL.equals(f.getString("status"))) {
                return StandInServer.fail("400", "该申请单不在您的待审批列表中");
            }
            if (!AGREE.equals(type) && !REJECT.equals(type)) {
                return StandInServer.fail("400", "审批意见无效");
            }
            JSONObject next = AGREE.equals(type) && YES.equals(req.get("isNextApprPer")) ? manager(state, req.session.perId) : null;
            if (AGREE.equals(type) && YES.equals(req.get("isNextApprPer")) && next == null) {
                return StandInServer.fail("400", "没有下一级审批人");
            }
            JSONObject his = new JSONObject(true);
            his.put("approverId", req.session.perId);
            his.put("approverName", state.employee(req.session.perId).getString("name"));
            his.put("approveTime", StandInServer.now("yyyy-MM-dd HH:mm"));
            his.put("approveOpinion", type);
            his.put("approveOpinionTxt", AGREE.equals(type) ? "同意" : "否决");
            his.put("approvalRemark", req.get("remark"));
            f.getJSONArray("history").add(his);
            if (next != null) {
                f.put("approverId", next.getString("perId"));
                toApprover(state, f);
                return StandInServer.ok("已提交下一级审批");
            }
            f.put("approverId", "");
            f.put("status", AGREE.equals(type) ? APPROVED : RETURNED);
            if (AGREE.equals(type)) {
                approved(state, f);
            }
            String remark = empty(req.get("remark")) ? "" : "：" + req.get("remark");
            message(state, f, f.getString("perId"), 1, "您的" + KINDS[f.getIntValue("type")] + (AGREE.equals(type) ? "已通过" : "已退回"),
                    his.getString("approverName") + (AGREE.equals(type) ? "同意了" : "退回了") + "您的" + describe(f) + remark);
            return StandInServer.ok("审批成功");
        });

        // Other people's leave in the same company overlapping the given form's period.
        server.secured(API + "getOthersApply.action", req -> {
            JSONObject of = form(state, req.get("formId"));
            if (of == null) {
                return StandInServer.fail("400", "申请单不存在");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : forms(state)) {
                if ("1".equals(f.getString("type")) && f.getString("cusId").equals(of.getString("cusId"))
                        && !f.getString("perId").equals(of.getString("perId")) && !RETURNED.equals(f.getString("status"))
                        && f.getString("startTime").compareTo(of.getString("endTime")) <= 0
                        && f.getString("endTime").compareTo(of.getString("startTime")) >= 0) {
                    JSONObject row = row(state, f, null);
                    row.put("formId", f.getString("formId"));
                    row.put("dept", state.employee(f.getString("perId")).getString("deptName"));
                    rows.add(row);
                }
            }
            return page(rows, req, true);
        });

        server.secured(API + "vacnList.action", req -> {
            String perId = empty(req.get("perId")) ? req.session.perId : req.get("perId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : newestFirst(forms(state))) {
                if ("1".equals(f.getString("type")) && f.getString("perId").equals(perId) && f.getString("leaveId").equals(req.get("leaveId"))
                        && (empty(req.get("vacnYear")) || f.getString("startTime").startsWith(req.get("vacnYear")))) {
                    JSONObject row = row(state, f, null);
                    row.put("destoryFlage", f.getBooleanValue("destroyed") ? YES : NO);
                    rows.add(row);
                }
            }
            return page(rows, req, false);
        });

        server.secured(API + "vacnQuery.action", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object t : state.list("vacnLeaveTypes")) {
                rows.add(balanceRow(state, req.session.perId, (JSONObject) t, empty(req.get("vacnYear")) ? year(null) : req.get("vacnYear")));
            }
            return page(rows, req, false);
        });

        server.secured(API + "vacnSubQuery.action", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : subordinates(state, req.session)) {
                if (empty(req.get("subPerId")) || req.get("subPerId").equals(e.getString("perId"))) {
                    for (Object t : state.list("vacnLeaveTypes")) {
                        if (empty(req.get("leaveId")) || req.get("leaveId").equals(((JSONObject) t).getString("id"))) {
                            JSONObject row = balanceRow(state, e.getString("perId"), (JSONObject) t, req.get("vacnYear"));
                            row.put("perId", e.getString("perId"));
                            row.put("perName", e.getString("name"));
                            rows.add(row);
                        }
                    }
                }
            }
            return page(rows, req, false);
        });

        // Home: my forms still in approval, and the forms waiting for me.
        server.secured(API + "forMyApply.action", req -> {
            JSONArray data = new JSONArray();
            for (JSONObject f : newestFirst(forms(state))) {
                if (f.getString("perId").equals(req.session.perId) && IN_APPROVAL.equals(f.getString("status"))) {
                    JSONObject item = summary(state, f);
                    JSONArray steps = new JSONArray();
                    for (Object h : f.getJSONArray("history")) {
                        steps.add(step(((JSONObject) h).getString("approverName"), ((JSONObject) h).getString("approveTime")));
                    }
                    steps.add(step(state.employee(f.getString("approverId")).getString("name"), ""));
                    item.put("aprvList", steps);
                    data.add(item);
                }
            }
            return ok(data);
        });

        server.secured(API + "forMyApproval.action", req -> {
            JSONArray data = new JSONArray();
            for (JSONObject f : newestFirst(forms(state))) {
                if (req.session.perId.equals(f.getString("approverId"))) {
                    JSONObject item = summary(state, f);
                    JSONObject applicant = state.employee(f.getString("perId"));
                    item.put("PER_NAME", applicant.getString("name"));
                    item.put("PHOTO_IMG", applicant.getString("photo"));
                    data.add(item);
                }
            }
            return ok(data);
        });
    }

    // ---- forms ----

    /**
     * Stores a new form, or sends a returned one of the caller (formId) again, with the fields
     * shared by every type; it goes to the applicant's manager.
     */
    private static JSONObject submit(State state, Req req, String type, JSONObject fields) {
        JSONObject manager = manager(state, req.session.perId);
        if (manager == null) {
            return StandInServer.fail("400", "未设置审批人，无法提交");
        }
        String reason = req.get("reason");
        if (empty(reason)) {
            return StandInServer.fail("400", "请填写申请理由");
        }
        JSONObject f;
        if (!empty(req.get("formId"))) {
            f = form(state, req.get("formId"));
            if (f == null || !f.getString("perId").equals(req.session.perId) || !RETURNED.equals(f.getString("status"))
                    || !type.equals(f.getString("type"))) {
                return StandInServer.fail("400", "只能重新提交已退回的申请");
            }
        } else {
            f = new JSONObject(true);
            int max = 0;
            for (JSONObject o : forms(state)) {
                max = Math.max(max, Integer.parseInt(o.getString("formId").substring(1)));
            }
            f.put("formId", "F" + (max + 1));
            f.put("type", type);
            f.put("cusId", req.session.cusId);
            f.put("perId", req.session.perId);
            f.put("history", new JSONArray());
            state.list("vacnForms").add(f);
        }
        f.putAll(fields);
        f.put("status", IN_APPROVAL);
        f.put("applyTime", StandInServer.now("yyyy-MM-dd HH:mm"));
        f.put("approverId", manager.getString("perId"));
        f.put("remark", reason);
        f.put("attachment", req.get("attachment"));
        f.put("sendCopyPer", req.get("sendCopyPer"));
        toApprover(state, f);
        return StandInServer.ok("提交成功");
    }

    private static final String[] KINDS = {"", "休假申请", "加班申请", "调班申请", "销假申请"};

    /** The form's kind, name and time, e.g. 休假申请（年假，2024-06-03 09:00 至 2024-06-04 18:00）. */
    private static String describe(JSONObject f) {
        String when = "3".equals(f.getString("type")) ? f.getString("workday") : f.getString("startTime") + " 至 " + f.getString("endTime");
        return KINDS[f.getIntValue("type")] + "（" + f.getString("leaveName") + "，" + when + "）";
    }

    /** Tells the form's approver that it waits for him (FORM_TYPE 2 opens its approval). */
    private static void toApprover(State state, JSONObject f) {
        String applicant = state.employee(f.getString("perId")).getString("name");
        message(state, f, f.getString("approverId"), 2, applicant + "提交了" + KINDS[f.getIntValue("type")],
                applicant + "的" + describe(f) + "待您审批");
    }

    /** A message about a form: TYPE is its type (AttendanceType); FORM_TYPE 1 opens the own form, 2 its approval. */
    private static void message(State state, JSONObject f, String perId, int formType, String title, String content) {
        UniformMessages.add(state, "VACN-" + f.getString("formId") + "-" + state.list("messages").size(), perId,
                f.getString("type"), formType, f.getString("formId"), title, content);
    }

    /** Effects of the final approval: a leave uses its balance, a cancellation gives it back. */
    private static void approved(State state, JSONObject f) {
        JSONObject leave = "4".equals(f.getString("type")) ? form(state, f.getString("destoryId")) : f;
        if ("2".equals(f.getString("type")) || "3".equals(f.getString("type")) || leave == null) {
            return;
        }
        JSONObject type = state.find("vacnLeaveTypes", "id", leave.getString("leaveId"));
        JSONObject balance = balance(state, leave.getString("perId"), type, year(leave.getString("startTime")));
        float amount = leave.getFloatValue("leaveAmount");
        balance.put("usedAmount", balance.getFloatValue("usedAmount") + (f == leave ? amount : -amount));
        if (f != leave) {
            leave.put("destroyed", true);
        }
    }

    /**
     * True for an approved leave of perId not cancelled yet and with no cancellation under way
     * (other than the returned one being sent again, exceptFormId).
     */
    private static boolean cancellable(State state, JSONObject leave, String perId, String exceptFormId) {
        if (!"1".equals(leave.getString("type")) || !leave.getString("perId").equals(perId)
                || !APPROVED.equals(leave.getString("status")) || leave.getBooleanValue("destroyed")) {
            return false;
        }
        for (JSONObject f : forms(state)) {
            if (leave.getString("formId").equals(f.getString("destoryId")) && !f.getString("formId").equals(exceptFormId)
                    && !RETURNED.equals(f.getString("status"))) {
                return false;
            }
        }
        return true;
    }

    /** My part in a form: pending (90510003) when it waits for me, else my last opinion, or null. */
    private static String myOpinion(JSONObject f, String perId) {
        if (perId.equals(f.getString("approverId"))) {
            return PENDING;
        }
        String mine = null;
        for (Object h : f.getJSONArray("history")) {
            if (perId.equals(((JSONObject) h).getString("approverId"))) {
                mine = ((JSONObject) h).getString("approveOpinion");
            }
        }
        return mine;
    }

    /** A list row (ApplyInfo / ApprovalInfo / SameTypeApplyRecord / OthersApply fields). */
    private static JSONObject row(State state, JSONObject f, String approverId) {
        JSONObject row = new JSONObject(true);
        boolean cancel = "4".equals(f.getString("type"));
        row.put("id", f.getString("formId"));
        row.put("status", f.getString("status"));
        row.put("statusTxt", statusTxt(f.getString("status")));
        row.put("leaveId", f.getString("leaveId"));
        row.put("leaveName", cancel ? "销假" : f.getString("leaveName"));
        row.put("destroyName", cancel ? f.getString("leaveName") : null);
        row.put("leaveAmount", f.get("leaveAmount"));
        row.put("leaveUnitTxt", f.getString("leaveUnitName"));
        row.put("startTime", f.getString("startTime"));
        row.put("endTime", f.getString("endTime"));
        row.put("workday", f.getString("workday"));
        row.put("oldClassName", f.getString("oldClassName"));
        row.put("newClassName", f.getString("newClassName"));
        row.put("perId", f.getString("perId"));
        row.put("perName", state.employee(f.getString("perId")).getString("name"));
        if (approverId != null) {
            String mine = myOpinion(f, approverId);
            row.put("myAprvStatus", mine);
            row.put("myAprvStatusTxt", PENDING.equals(mine) ? "待审批" : AGREE.equals(mine) ? "已同意" : "已拒绝");
        }
        return row;
    }

    private static JSONObject detail(StandInServer server, JSONObject f, String viewer) {
        State state = server.state();
        JSONObject d = new JSONObject(true);
        JSONObject applicant = state.employee(f.getString("perId"));
        for (String key : new String[]{"formId", "type", "status", "perId", "leaveId", "leaveName", "leaveUnit", "leaveUnitName",
                "leaveAmount", "startTime", "endTime", "applyTime", "workday", "remark", "marriageDate", "isAllowMeal",
                "oldClass", "oldClassName", "newClass", "newClassName"}) {
            d.put(key, f.get(key));
        }
        d.put("perName", applicant.getString("name"));
        d.put("perPhoto", applicant.getString("photo"));
        d.put("destoryId", f.getString("destoryId"));
        JSONObject compensation = state.find("vacnCompensations", "typeId", f.getString("typeId"));
        if (compensation != null) {
            d.put("compensation", compensation.getString("typeId"));
            d.put("compensationTxt", compensation.getString("typeName"));
        }
        d.put("isAllowMealTxt", YES.equals(f.getString("isAllowMeal")) ? "申请" : "不申请");
        JSONObject prepare = empty(f.getString("preparePer")) ? null : state.employee(f.getString("preparePer"));
        if (prepare != null) {
            d.put("preparePerId", prepare.getString("perId"));
            d.put("preparePerName", prepare.getString("name"));
            d.put("preparePerPhoto", prepare.getString("photo"));
        }
        d.put("myAprvStatus", myOpinion(f, viewer));
        JSONArray attachIds = new JSONArray(), attachInfos = new JSONArray();
        for (String id : csv(f.getString("attachment"))) {
            Req.FilePart file = state.files.get(id);
            if (file != null) {
                JSONObject info = new JSONObject(true);
                info.put("ATTACHMENT_ID", id);
                info.put("FILE_NAME", file.fileName);
                info.put("FILE_PATH", Attachments.url(server, id));
                attachIds.add(id);
                attachInfos.add(info);
            }
        }
        d.put("attachIdList", attachIds);
        d.put("attachInfoList", attachInfos);
        JSONArray history = new JSONArray();
        history.addAll(f.getJSONArray("history"));
        if (IN_APPROVAL.equals(f.getString("status"))) {
            JSONObject pending = new JSONObject(true);
            pending.put("approverName", state.employee(f.getString("approverId")).getString("name"));
            pending.put("approveOpinion", PENDING);
            pending.put("approveOpinionTxt", "审批中");
            history.add(pending);
        }
        d.put("aprvHisList", history);
        JSONArray copies = new JSONArray();
        for (String id : csv(f.getString("sendCopyPer"))) {
            JSONObject e = state.employee(id);
            if (e != null) {
                copies.add(person(e));
            }
        }
        d.put("sendCopyList", copies);
        return d;
    }

    /** The Home fields shared by forMyApply and forMyApproval. */
    private static JSONObject summary(State state, JSONObject f) {
        JSONObject row = row(state, f, null);
        JSONObject item = new JSONObject(true);
        item.put("ID", f.getString("formId"));
        item.put("TYPE", f.getString("type"));
        item.put("APPLY_TIME", f.getString("applyTime"));
        item.put("LEAVE_NAME", row.getString("leaveName"));
        item.put("LEAVE_AMOUNT", f.getString("leaveAmount"));
        item.put("LEAVE_UNIT_NAME", f.getString("leaveUnitName"));
        item.put("OLDCLASS_NAME", f.getString("oldClassName"));
        item.put("NEWCLASS_NAME", f.getString("newClassName"));
        item.put("DESTORY_LEAVE_NAME", row.getString("destroyName"));
        return item;
    }

    private static JSONObject step(String name, String time) {
        JSONObject step = new JSONObject(true);
        step.put("aprvName", name);
        step.put("aprvTime", time);
        return step;
    }

    private static List<JSONObject> forms(State state) {
        List<JSONObject> forms = new ArrayList<>();
        for (Object o : state.list("vacnForms")) {
            forms.add((JSONObject) o);
        }
        return forms;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> forms) {
        forms.sort((a, b) -> b.getString("applyTime").compareTo(a.getString("applyTime")));
        return forms;
    }

    static JSONObject form(State state, String formId) {
        return formId == null ? null : state.find("vacnForms", "formId", formId);
    }

    /** The time filter of the lists (R.array.time_type_id) on the apply time. */
    private static boolean inTime(JSONObject f, Req req) {
        String type = req.get("timeType");
        String day = f.getString("applyTime").substring(0, 10);
        if ("92240007".equals(type)) {
            return !empty(req.get("startTime")) && !empty(req.get("endTime"))
                    && day.compareTo(req.get("startTime")) >= 0 && day.compareTo(req.get("endTime")) <= 0;
        }
        int[] days = {0, 7, 30, 91, 182, 365};
        int i = type == null ? 0 : "92240001 92240002 92240003 92240004 92240005 92240006".indexOf(type) / 9;
        if (i <= 0) {
            return true;
        }
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -days[i]);
        return day.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(from.getTime())) >= 0;
    }

    /** One page of rows: "dataList,total,totalPage" at the top, or inside "data" when nested. */
    private static JSONObject page(List<JSONObject> rows, Req req, boolean nested) {
        int size = Math.max(1, parseInt(req.get("pageSize"), 15));
        int from = Math.max(0, (parseInt(req.get("currentPage"), 1) - 1) * size);
        JSONObject page = new JSONObject(true);
        page.put("dataList", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        page.put("total", rows.size());
        page.put("totalPage", String.valueOf((rows.size() + size - 1) / size));
        if (nested) {
            return ok(page);
        }
        JSONObject reply = StandInServer.ok("查询成功");
        reply.putAll(page);
        return reply;
    }

    // ---- balances, lengths, shifts ----

    /** The year's balance of a leave type, created from the type's quota the first time. */
    private static JSONObject balance(State state, String perId, JSONObject type, String year) {
        for (Object o : state.list("vacnBalances")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("perId").equals(perId) && b.getString("leaveId").equals(type.getString("id")) && b.getString("year").equals(year)) {
                return b;
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("perId", perId);
        b.put("leaveId", type.getString("id"));
        b.put("year", year);
        b.put("totalAmount", type.getFloatValue("quota"));
        b.put("usedAmount", 0f);
        state.list("vacnBalances").add(b);
        return b;
    }

    private static float rest(JSONObject balance) {
        return balance.getFloatValue("totalAmount") - balance.getFloatValue("usedAmount");
    }

    private static JSONObject balanceRow(State state, String perId, JSONObject type, String year) {
        JSONObject b = balance(state, perId, type, year);
        JSONObject row = new JSONObject(true);
        row.put("leaveId", type.getString("id"));
        row.put("leaveName", type.getString("leaveName"));
        row.put("totalAmount", b.getFloatValue("totalAmount"));
        row.put("usedAmount", b.getFloatValue("usedAmount"));
        row.put("restAmount", rest(b));
        row.put("leaveUnit", type.getString("leaveUnit"));
        row.put("leaveUnitTxt", type.getString("leaveUnitName"));
        row.put("leaveAttr", type.getString("leaveAttr"));
        return row;
    }

    private static boolean limited(JSONObject type) {
        return "4007000001".equals(type.getString("leaveAttr"));
    }

    /**
     * The length of a leave: whole days from the start date to the end date, weekends left out
     * unless the type counts rest days; or hours, to the half hour. Null when end is before start.
     */
    private static Float length(JSONObject type, String startTime, String endTime) {
        Date start = parse(startTime), end = parse(endTime);
        if (start == null || end == null || end.before(start)) {
            return null;
        }
        if ("hour".equals(type.getString("leaveUnit"))) {
            return halfHours(end.getTime() - start.getTime());
        }
        Calendar day = Calendar.getInstance();
        day.setTime(parse(startTime.substring(0, 10) + " 00:00"));
        float days = 0;
        for (; !day.getTime().after(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (YES.equals(type.getString("isRestDay")) || (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY)) {
                days++;
            }
        }
        return days;
    }

    private static float halfHours(long millis) {
        return (millis / (30 * 60 * 1000L)) / 2f;
    }

    /**
     * The shift of an employee on a day (yyyy-MM-dd): none at weekends, else the new shift of an
     * approved shift change for that day, else the first shift.
     */
    private static JSONObject shift(State state, String perId, String workDay) {
        Date date = parse(workDay + " 00:00");
        if (date == null) {
            return null;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return null;
        }
        JSONObject shift = (JSONObject) state.list("vacnClasses").get(0);
        for (JSONObject f : newestFirst(forms(state))) {
            if ("3".equals(f.getString("type")) && APPROVED.equals(f.getString("status")) && perId.equals(f.getString("perId"))
                    && workDay.equals(f.getString("workday"))) {
                return state.find("vacnClasses", "classId", f.getString("newClass"));
            }
        }
        return shift;
    }

    // ---- people ----

    private static JSONObject manager(State state, String perId) {
        JSONObject e = state.employee(perId);
        return e == null || empty(e.getString("managerId")) ? null : state.employee(e.getString("managerId"));
    }

    private static List<JSONObject> subordinates(State state, State.Session session) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : state.list("employees")) {
            if (session.perId.equals(((JSONObject) o).getString("managerId"))) {
                result.add((JSONObject) o);
            }
        }
        return result;
    }

    /**
     * Colleagues matching the keyword, grouped by the initial of their name: the whole company to
     * copy a form to, or the own department for a standby person.
     */
    private static JSONArray people(State state, Req req, boolean ownDept) {
        JSONObject me = state.employee(req.session.perId);
        String keyword = req.get("keyword") == null ? "" : req.get("keyword");
        Map<String, JSONArray> groups = new TreeMap<>();
        for (Object o : state.list("employees")) {
            JSONObject e = (JSONObject) o;
            if (e.getString("cusId").equals(me.getString("cusId")) && !e.getString("perId").equals(me.getString("perId"))
                    && (!ownDept || e.getString("deptName").equals(me.getString("deptName"))) && e.getString("name").contains(keyword)) {
                JSONObject p = person(e);
                p.put("deptName", e.getString("deptName"));
                String letter = initial(e.getString("name"));
                if (!groups.containsKey(letter)) {
                    groups.put(letter, new JSONArray());
                }
                groups.get(letter).add(p);
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("alphabet", g.getKey());
            group.put("persons", g.getValue());
            result.add(group);
        }
        return result;
    }

    private static JSONObject person(JSONObject e) {
        JSONObject p = new JSONObject(true);
        p.put("perId", e.getString("perId"));
        p.put("perName", e.getString("name"));
        p.put("perPhoto", e.getString("photo"));
        return p;
    }

    /** First GB2312 codes of the pinyin initials A..Z (no I, U, V) of the level-1 characters. */
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};

    /** The initial letter of a name (pinyin initial of a Chinese first character), or "#". */
    static String initial(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        int code = gb.length == 2 ? ((gb[0] & 0xFF) << 8) | (gb[1] & 0xFF) : 0;
        for (int i = GB_STARTS.length - 1; i >= 0; i--) {
            if (code >= GB_STARTS[i] && code < 0xD7FA) {
                return String.valueOf("ABCDEFGHJKLMNOPQRSTWXYZ".charAt(i));
            }
        }
        return "#";
    }

    // ---- small helpers ----

    private static JSONObject ok(Object data) {
        JSONObject reply = StandInServer.ok("查询成功");
        reply.put("data", data);
        return reply;
    }

    private static JSONObject idName(String id, String name) {
        JSONObject o = new JSONObject(true);
        o.put("ID", id);
        o.put("NAME", name);
        return o;
    }

    private static String statusTxt(String status) {
        return IN_APPROVAL.equals(status) ? "审批中" : APPROVED.equals(status) ? "已通过" : "已退回";
    }

    /** The year of a "yyyy-MM-dd HH:mm" time, or of today for null. */
    private static String year(String time) {
        return time == null ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) : time.substring(0, 4);
    }

    private static String amount(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private static Date parse(String time) {
        try {
            return time == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static List<String> csv(String text) {
        List<String> items = new ArrayList<>();
        for (String s : (text == null ? "" : text).split(",")) {
            if (!s.trim().isEmpty()) {
                items.add(s.trim());
            }
        }
        return items;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
