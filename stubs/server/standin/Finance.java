// Stand-in server: the finance (财税) service's expense reimbursement calls, on the paths the app's
// util.Constant names. Its envelope differs from the other services: "success" is the string "0"
// on success, the payload sits under "datas", and "msg" is shown. Calls name the user by the
// caishui user id (sys_id 1 of the login's sysList), which must belong to a live session.
// Stored under data.json's finance* keys: expenses (a claimed one carries its claim's costId),
// claims with their approval steps (newest first), photos (Base64 by id) and the picker lists.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Finance {

    static final String SUBMITTED = "30300005";
    static final String REJECTED = "30300020";
    static final String FINISHED = "30300030";
    private static final String AGREE = "00901";
    private static final String REJECT = "00900";
    private static final String API = "/finance/app/";
    private static final ZoneId ZONE = ZoneId.of("GMT+08:00");
    /** The fields of an expense record as PHONE_SUBMIT_MINGXI sends them. */
    private static final String[] EXPENSE_FIELDS = {"currency", "exchangeRate", "fmoney", "vatMoney", "rmbmoney",
            "projectId", "startDate", "endDate", "startAddr", "endAddr", "remark"};

    /** A call made for the user the request's caishui user id names. */
    private interface UserHandler {
        Object handle(Req req, JSONObject user) throws Exception;
    }

    private final State state;

    private Finance(State state) {
        this.state = state;
    }

    static void register(StandInServer server) {
        final Finance f = new Finance(server.state());
        final State state = server.state();
        f.user(server, "moneyType.do", (req, user) -> ok("查询成功", state.list("financeCurrencies")));
        f.user(server, "itemType.do", (req, user) -> ok("查询成功", state.list("financeItemTypes")));
        f.user(server, "itemGroup.do", (req, user) -> ok("查询成功", state.list("financeItemGroups")));
        f.user(server, "payType.do", (req, user) -> ok("查询成功", state.list("financePayTypes")));
        f.user(server, "reimbursementType.do", (req, user) -> ok("查询成功", state.list("financeClaimTypes")));
        f.user(server, "baoXiaoZhiNan.do", (req, user) -> ok("查询成功", page(state.list("financeGuide"), req)));
        f.user(server, "phoneMingXiList.do", f::expenses);
        f.user(server, "phoneSubmitMingXi.do", f::saveExpense);
        f.user(server, "baoXiaoGuanLi.do", f::overview);
        f.user(server, "getList.do", f::myClaims);
        f.user(server, "getListDaiShen.do", f::pending);
        f.user(server, "getListYiShen.do", f::decided);
        f.user(server, "shenPiResultSubmit.do", f::decide);
        f.user(server, "shenPiJiLu.do", f::steps);
        f.user(server, "getListXiang.do", f::claimDetails);
        f.user(server, "submitBaoXiaoDan.do", f::submit);
        f.user(server, "deleteCaoGao.do", f::deleteClaim);
        server.open("/finance/project/account!pieDataByDepart.action", f.stats(true));
        server.open("/finance/project/account!lineDataByDepart.action", f.stats(false));
        server.open(API + "phoneDeleteMingXi.do", f::deleteExpense);
        // Photos travel as Base64 text; the upload carries no user id.
        server.open(API + "setPhoto.do", req -> {
            String bytes = req.get("fileByte");
            if (bytes == null || bytes.isEmpty()) {
                return fail("请选择图片");
            }
            JSONObject photos = state.data.getJSONObject("financePhotos");
            String id = "F" + (photos.size() + 1);
            photos.put(id, bytes);
            JSONObject photo = new JSONObject();
            photo.put("detailId", id);
            return ok("上传成功", Collections.singletonList(photo));
        });
        server.open(API + "getPhoto.do", req -> {
            String photo = state.data.getJSONObject("financePhotos").getString(req.get("detailId"));
            return photo == null ? fail("图片不存在") : ok("查询成功", photo);
        });
    }

    /** Registers a call that needs the user; a request without a live session is refused. */
    private void user(StandInServer server, String path, final UserHandler handler) {
        server.open(API + path, req -> {
            String id = req.get("userId");
            if (id == null && req.get("json") != null) {
                id = JSON.parseObject(req.get("json")).getString("userId");
            }
            JSONObject user = user(id);
            return user == null ? fail("登录已失效，请重新登录") : handler.handle(req, user);
        });
    }

    /** The employee whose caishui user id is id, while its account is logged in to its company. */
    private JSONObject user(String id) {
        for (Object o : state.list("employees")) {
            JSONObject employee = (JSONObject) o;
            if (id != null && id.equals(employee.getJSONObject("sysUsers").getString("1"))) {
                State.Session session = state.sessionOfUser(employee.getString("userId"));
                return session != null && session.perId.equals(employee.getString("perId")) ? employee : null;
            }
        }
        return null;
    }

    static JSONObject ok(String msg, Object datas) {
        JSONObject json = new JSONObject(true);
        json.put("success", "0");
        json.put("msg", msg);
        json.put("datas", datas);
        return json;
    }

    static JSONObject fail(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("success", "1");
        json.put("msg", msg);
        return json;
    }

    /** One page (fields pageIndex from 0, pageCount, 10 by default) of a list. */
    private static List<Object> page(List<Object> all, Req req) {
        int size = number(req.get("pageCount"), 10);
        int from = Math.min(all.size(), number(req.get("pageIndex"), 0) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int number(String text, int otherwise) {
        return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text);
    }

    private static String caishuiId(JSONObject employee) {
        return employee.getJSONObject("sysUsers").getString("1");
    }

    /** The name of the record of a picker list whose id is id, or "". */
    private String name(String list, String id) {
        JSONObject record = id == null || id.isEmpty() ? null : state.find(list, "id", id);
        return record == null ? "" : record.getString("name");
    }

    private String projectName(String id) {
        for (Object group : state.list("financeItemTypes")) {
            for (Object item : ((JSONObject) group).getJSONArray("list")) {
                if (((JSONObject) item).getString("id").equals(id)) {
                    return ((JSONObject) item).getString("name");
                }
            }
        }
        return "";
    }

    private static String today() {
        return LocalDate.now(ZONE).toString();
    }

    // ---------------------------------------------------------------- expense records

    /** An expense record as the app reads it: the stored fields plus names, photo count and ids. */
    private JSONObject expenseView(JSONObject expense) {
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(expense));
        view.remove("userId");
        view.remove("costId");
        view.put("currencyTxt", name("financeCurrencies", expense.getString("currency")));
        view.put("projectName", projectName(expense.getString("projectId")));
        view.put("picNum", String.valueOf(expense.getJSONArray("picIds").size()));
        return view;
    }

    /** The user's unclaimed records whose start date falls in the month "date" (yyyy-MM), newest first. */
    private Object expenses(Req req, JSONObject user) {
        List<Object> rows = new ArrayList<>();
        for (Object o : state.list("financeExpenses")) {
            JSONObject e = (JSONObject) o;
            if (e.getString("userId").equals(caishuiId(user)) && e.getString("costId") == null
                    && e.getString("startDate").startsWith(req.get("date") + "-")) {
                rows.add(expenseView(e));
            }
        }
        rows.sort((a, b) -> ((JSONObject) b).getString("startDate").compareTo(((JSONObject) a).getString("startDate")));
        return ok("查询成功", page(rows, req));
    }

    /** Adds a record, or changes the unclaimed one named by detailId; picIds adds new photos. */
    private Object saveExpense(Req req, JSONObject user) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.get("fmoney"));
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return fail("请输入金额");
        }
        if (name("financeCurrencies", req.get("currency")).isEmpty()) {
            return fail("请选择币种");
        }
        if (projectName(req.get("projectId")).isEmpty()) {
            return fail("请选择项目");
        }
        JSONObject expense;
        String detailId = req.get("detailId");
        if (detailId != null && !detailId.isEmpty()) {
            expense = state.find("financeExpenses", "id", detailId);
            if (expense == null || !expense.getString("userId").equals(caishuiId(user)) || expense.getString("costId") != null) {
                return fail("该消费记录不能修改");
            }
        } else {
            expense = new JSONObject(true);
            expense.put("id", "E" + nextNumber("financeExpenses", "E"));
            expense.put("userId", caishuiId(user));
            expense.put("picIds", new JSONArray());
            state.list("financeExpenses").add(expense);
        }
        for (String field : EXPENSE_FIELDS) {
            expense.put(field, req.get(field) == null ? "" : req.get(field));
        }
        for (String pic : String.valueOf(req.get("picIds")).split(",")) {
            if (state.data.getJSONObject("financePhotos").containsKey(pic)) {
                expense.getJSONArray("picIds").add(pic);
            }
        }
        JSONObject datas = new JSONObject();
        datas.put("detailId", expense.getString("id"));
        return ok("保存成功", datas);
    }

    /** One more than the largest number among the ids (prefix + number) of a list. */
    private int nextNumber(String list, String prefix) {
        int max = 0;
        for (Object o : state.list(list)) {
            max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("id").substring(prefix.length())));
        }
        return max + 1;
    }

    /** Deletes an unclaimed record; the call names only the record, so its owner must be logged in. */
    private Object deleteExpense(Req req) {
        JSONObject expense = state.find("financeExpenses", "id", req.get("detailId"));
        if (expense == null || user(expense.getString("userId")) == null) {
            return fail("消费记录不存在");
        }
        if (expense.getString("costId") != null) {
            return fail("已报销的消费记录不能删除");
        }
        state.list("financeExpenses").remove(expense);
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- claims

    private List<JSONObject> records(JSONObject claim) {
        List<JSONObject> records = new ArrayList<>();
        for (Object o : state.list("financeExpenses")) {
            if (claim.getString("id").equals(((JSONObject) o).getString("costId"))) {
                records.add((JSONObject) o);
            }
        }
        return records;
    }

    private String total(JSONObject claim) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject record : records(claim)) {
            total = total.add(new BigDecimal(record.getString("rmbmoney")));
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The claims that pass the test, newest (by date, then by making) first. */
    private List<Object> claims(java.util.function.Predicate<JSONObject> test) {
        List<Object> rows = new ArrayList<>();
        for (Object o : state.list("financeClaims")) {
            if (test.test((JSONObject) o)) {
                rows.add(0, o);
            }
        }
        rows.sort((a, b) -> ((JSONObject) b).getString("applierDate").compareTo(((JSONObject) a).getString("applierDate")));
        return rows;
    }

    private static boolean mine(JSONObject claim, JSONObject user) {
        return claim.getString("userId").equals(caishuiId(user));
    }

    /** True when the claim waits for this user's decision. */
    private static boolean waitsFor(JSONObject claim, JSONObject user) {
        JSONObject step = claim.getJSONArray("approvals").getJSONObject(0);
        return SUBMITTED.equals(claim.getString("status")) && step.getString("approverId").equals(user.getString("perId"));
    }

    /** A row of the claim lists (the fields of both the own and the approver's lists). */
    private JSONObject claimRow(JSONObject claim) {
        JSONObject applier = state.employee(claim.getString("perId"));
        int photos = 0;
        for (JSONObject record : records(claim)) {
            photos += record.getJSONArray("picIds").size();
        }
        String status = claim.getString("status");
        JSONObject row = new JSONObject(true);
        row.put("id", claim.getString("id"));
        row.put("costId", claim.getString("id"));
        row.put("count", String.valueOf(photos));
        row.put("sourceType", claim.getString("sourceType"));
        row.put("applierId", claim.getString("userId"));
        row.put("applierName", applier.getString("name"));
        row.put("createPerName", applier.getString("name"));
        row.put("applierDate", claim.getString("applierDate"));
        row.put("createDate", claim.getString("applierDate"));
        row.put("costStateName", SUBMITTED.equals(status) ? "已提交" : FINISHED.equals(status) ? "已完成" : "已驳回");
        row.put("costTypeName", name("financeClaimTypes", claim.getString("costType")));
        row.put("assistProjectName", name("financeItemGroups", claim.getString("assistProject")));
        row.put("totalMoney", total(claim));
        row.put("payMoney", total(claim));
        row.put("approvalRecordList", claim.getJSONArray("approvals"));
        return row;
    }

    private List<Object> rows(List<Object> claims) {
        List<Object> rows = new ArrayList<>();
        for (Object claim : claims) {
            rows.add(claimRow((JSONObject) claim));
        }
        return rows;
    }

    /** The user's claims of one costStatus. */
    private Object myClaims(Req req, JSONObject user) {
        return ok("查询成功", rows(page(claims(c -> mine(c, user) && c.getString("status").equals(req.get("costStatus"))), req)));
    }

    /** The claims waiting for this approver: datas.name is their count, datas.list one page. */
    private Object pending(Req req, JSONObject user) {
        List<Object> all = claims(c -> waitsFor(c, user));
        JSONObject datas = new JSONObject(true);
        datas.put("name", String.valueOf(all.size()));
        datas.put("list", rows(page(all, req)));
        return ok("查询成功", datas);
    }

    /** The claims this approver has decided on. */
    private Object decided(Req req, JSONObject user) {
        return ok("查询成功", rows(page(claims(c -> {
            for (Object step : c.getJSONArray("approvals")) {
                JSONObject s = (JSONObject) step;
                if (s.getString("approverId").equals(user.getString("perId")) && !s.getString("roleId").isEmpty()) {
                    return true;
                }
            }
            return false;
        }), req)));
    }

    /** Counts for the overview; role tells whether anyone reports to the user. */
    private Object overview(Req req, JSONObject user) {
        boolean approver = state.find("employees", "managerId", user.getString("perId")) != null;
        JSONObject datas = new JSONObject(true);
        datas.put("approval", String.valueOf(claims(c -> waitsFor(c, user)).size()));
        datas.put("submit", String.valueOf(claims(c -> mine(c, user) && SUBMITTED.equals(c.getString("status"))).size()));
        datas.put("end", String.valueOf(claims(c -> mine(c, user) && FINISHED.equals(c.getString("status"))).size()));
        datas.put("back", String.valueOf(claims(c -> mine(c, user) && REJECTED.equals(c.getString("status"))).size()));
        datas.put("role", approver);
        return ok("查询成功", datas);
    }

    /** Agrees to (flag ok) or rejects (flag notok, with a reason) the claims costIds waiting for the user. */
    private Object decide(Req req, JSONObject user) {
        boolean agree = "ok".equals(req.get("flag"));
        String option = req.get("option") == null ? "" : req.get("option");
        if (!agree && (!"notok".equals(req.get("flag")) || option.isEmpty())) {
            return fail("请输入驳回意见");
        }
        List<JSONObject> claims = new ArrayList<>();
        for (String id : String.valueOf(req.get("costIds")).split(",")) {
            JSONObject claim = state.find("financeClaims", "id", id);
            if (claim == null || !waitsFor(claim, user)) {
                return fail("报销单不在待审批状态");
            }
            claims.add(claim);
        }
        for (JSONObject claim : claims) {
            JSONObject step = claim.getJSONArray("approvals").getJSONObject(0);
            step.put("roleId", "MANAGER");
            step.put("agree", agree ? AGREE : REJECT);
            step.put("approveOption", option);
            step.put("approveTime", StandInServer.now("yyyy-MM-dd HH:mm"));
            claim.put("status", agree ? FINISHED : REJECTED);
        }
        return ok("审批成功", null);
    }

    /** A claim the user made or is an approver of, or null. */
    private JSONObject visibleClaim(String costId, JSONObject user) {
        JSONObject claim = state.find("financeClaims", "id", costId);
        if (claim == null || mine(claim, user)) {
            return claim;
        }
        for (Object step : claim.getJSONArray("approvals")) {
            if (((JSONObject) step).getString("approverId").equals(user.getString("perId"))) {
                return claim;
            }
        }
        return null;
    }

    private Object steps(Req req, JSONObject user) {
        JSONObject claim = visibleClaim(req.get("costId"), user);
        return claim == null ? fail("报销单不存在") : ok("查询成功", claim.getJSONArray("approvals"));
    }

    /** The claim's header and its records, as one element of datas. */
    private Object claimDetails(Req req, JSONObject user) {
        JSONObject claim = visibleClaim(req.get("costId"), user);
        if (claim == null) {
            return fail("报销单不存在");
        }
        JSONObject applier = state.employee(claim.getString("perId"));
        JSONArray list = new JSONArray();
        for (JSONObject record : records(claim)) {
            list.add(expenseView(record));
        }
        JSONObject details = new JSONObject(true);
        details.put("list", list);
        details.put("sourceType", claim.getString("sourceType"));
        details.put("deptId", applier.getString("deptName"));
        details.put("deptName", applier.getString("deptName"));
        details.put("applierName", applier.getString("name"));
        details.put("costType", claim.getString("costType"));
        details.put("costTypeName", name("financeClaimTypes", claim.getString("costType")));
        details.put("payType", claim.getString("payType"));
        details.put("payTypeTxt", name("financePayTypes", claim.getString("payType")));
        details.put("assistProject", claim.getString("assistProject"));
        details.put("assistProjectName", name("financeItemGroups", claim.getString("assistProject")));
        details.put("billNum", claim.getString("billNum"));
        details.put("payMoney", total(claim));
        details.put("costRemark", claim.getString("costRemark"));
        return ok("查询成功", Collections.singletonList(details));
    }

    /**
     * Submits a new claim (empty costId) or resubmits the user's rejected one from the field
     * "json": its header and, in "datas" (JSON text), the records (detailId). The claim then
     * waits for the applicant's manager; records left out of a resubmitted claim are free again.
     */
    private Object submit(Req req, JSONObject user) {
        JSONObject body = JSON.parseObject(req.get("json"));
        JSONArray datas = JSON.parseArray(body.getString("datas"));
        if (datas == null || datas.isEmpty()) {
            return fail("请选择消费记录");
        }
        if (name("financePayTypes", body.getString("payType")).isEmpty()
                || name("financeClaimTypes", body.getString("costType")).isEmpty()) {
            return fail("请选择支付方式和报销类型");
        }
        JSONObject approver = state.employee(user.getString("managerId"));
        if (approver == null) {
            return fail("未设置审批人");
        }
        String costId = body.getString("costId");
        JSONObject claim;
        if (costId == null || costId.isEmpty()) {
            claim = new JSONObject(true);
            claim.put("id", "BX" + nextNumber("financeClaims", "BX"));
            claim.put("userId", caishuiId(user));
            claim.put("perId", user.getString("perId"));
            claim.put("sourceType", "app");
            claim.put("approvals", new JSONArray());
        } else {
            claim = state.find("financeClaims", "id", costId);
            if (claim == null || !mine(claim, user) || !REJECTED.equals(claim.getString("status"))) {
                return fail("该报销单不能修改");
            }
        }
        List<JSONObject> records = new ArrayList<>();
        for (Object o : datas) {
            JSONObject record = state.find("financeExpenses", "id", ((JSONObject) o).getString("detailId"));
            String recordClaim = record == null ? null : record.getString("costId");
            if (record == null || !record.getString("userId").equals(caishuiId(user))
                    || (recordClaim != null && !recordClaim.equals(claim.getString("id")))) {
                return fail("消费记录不可报销");
            }
            records.add(record);
        }
        if (costId == null || costId.isEmpty()) {
            state.list("financeClaims").add(claim);
        }
        for (JSONObject record : records(claim)) {
            record.remove("costId");
        }
        for (JSONObject record : records) {
            record.put("costId", claim.getString("id"));
        }
        for (String field : new String[]{"costType", "payType", "assistProject", "billNum", "costRemark"}) {
            claim.put(field, body.getString(field) == null ? "" : body.getString(field));
        }
        claim.put("status", SUBMITTED);
        claim.put("applierDate", today());
        // Each submission gives the claim a single approval step, for the applicant's manager,
        // with a fixed role name and approverType. One decision by that manager in decide then
        // finishes or rejects the whole claim.
        JSONObject step = new JSONObject(true);
        step.put("approverId", approver.getString("perId"));
        step.put("approverName", approver.getString("name"));
        step.put("approverType", "1");
        step.put("roleName", "部门经理");
        step.put("roleId", "");
        step.put("agree", "");
        step.put("approveOption", "");
        step.put("approveTime", "");
        claim.getJSONArray("approvals").add(0, step);
        return ok("提交成功", null);
    }

    /** Deletes the user's rejected claim; its records are free again. */
    private Object deleteClaim(Req req, JSONObject user) {
        JSONObject claim = state.find("financeClaims", "id", req.get("costId"));
        if (claim == null || !mine(claim, user) || !REJECTED.equals(claim.getString("status"))) {
            return fail("只能删除被驳回的报销单");
        }
        for (JSONObject record : records(claim)) {
            record.remove("costId");
        }
        state.list("financeClaims").remove(claim);
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- statistics

    /**
     * The statistics page's data for the user's department, from its claims that were not
     * rejected: pie = this year's amounts by claim type [{name, value}], line = the amounts per
     * month {thisYear: [12], lastYear: [12]}. With a "callback" field the reply is a script
     * calling it (the page loads it with a script tag, as it runs from file://).
     */
    private StandInServer.Handler stats(final boolean pie) {
        return req -> {
            JSONObject user = user(req.get("userId"));
            Object reply;
            if (user == null) {
                reply = fail("登录已失效，请重新登录");
            } else {
                int year = LocalDate.now(ZONE).getYear();
                Map<String, BigDecimal> byType = new LinkedHashMap<>();
                BigDecimal[][] byMonth = new BigDecimal[2][12];
                for (BigDecimal[] months : byMonth) {
                    java.util.Arrays.fill(months, BigDecimal.ZERO);
                }
                for (Object o : state.list("financeClaims")) {
                    JSONObject claim = (JSONObject) o;
                    JSONObject applier = state.employee(claim.getString("perId"));
                    if (REJECTED.equals(claim.getString("status")) || !applier.getString("cusId").equals(user.getString("cusId"))
                            || !applier.getString("deptName").equals(user.getString("deptName"))) {
                        continue;
                    }
                    LocalDate date = LocalDate.parse(claim.getString("applierDate"));
                    BigDecimal amount = new BigDecimal(total(claim));
                    if (date.getYear() == year) {
                        byType.merge(name("financeClaimTypes", claim.getString("costType")), amount, BigDecimal::add);
                    }
                    if (date.getYear() == year || date.getYear() == year - 1) {
                        BigDecimal[] months = byMonth[year - date.getYear()];
                        months[date.getMonthValue() - 1] = months[date.getMonthValue() - 1].add(amount);
                    }
                }
                Object datas;
                if (pie) {
                    JSONArray slices = new JSONArray();
                    for (Map.Entry<String, BigDecimal> e : byType.entrySet()) {
                        JSONObject slice = new JSONObject(true);
                        slice.put("name", e.getKey());
                        slice.put("value", e.getValue());
                        slices.add(slice);
                    }
                    datas = slices;
                } else {
                    JSONObject lines = new JSONObject(true);
                    lines.put("thisYear", byMonth[0]);
                    lines.put("lastYear", byMonth[1]);
                    datas = lines;
                }
                reply = ok("查询成功", datas);
            }
            String callback = req.get("callback") == null ? null : req.get("callback").replaceAll("\\W", "");
            return callback == null ? reply
                    : (callback + "(" + JSON.toJSONString(reply) + ");").getBytes(StandardCharsets.UTF_8);
        };
    }
}
