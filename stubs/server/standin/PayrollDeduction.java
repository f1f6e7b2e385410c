// Stand-in server: special additional tax deductions (payroll dataInterface.do actIds 11-27). The
// forms, code lists, status names and monthly amounts live in data.json "taxDeduction"; what each
// account saves (taxpayer, spouse and bank card answers, employer, declared items) is kept under
// its userId in "taxDeduction.people", and the statuses and amounts are worked out from that.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PayrollDeduction {

    private static final String DO = "/payroll/dataInterface.do";
    private static final String PERFECT = "319501";
    private static final String NOT_PERFECT = "319502";
    private static final String NOT_DECLARED = "317701";
    private static final String UNDER_REVIEW = "317702";
    private static final String REVIEW_NOT_PASS = "317704";
    /** Status rows C000 of actId 20, in the app's order after the overall row. */
    private static final String[] SECTIONS = {"taxpayer", "employer", "spouse", "bankCard"};
    private static final String[] SECTION_NAMES = {"纳税人信息", "任职受雇信息", "配偶信息", "银行卡信息"};

    static void register(StandInServer server) {
        final State state = server.state();
        final JSONObject td = state.data.getJSONObject("taxDeduction");

        server.action(DO, "20", req -> status(td, req));

        // Taxpayer, spouse and bank card: one form each, answered as a whole.
        server.action(DO, "23", req -> {
            JSONArray labels = new JSONArray();
            for (Object label : td.getJSONObject("forms").getJSONArray("taxpayer")) {
                labels.add(profileGroup(state, td, req, "taxpayer", (JSONObject) label));
            }
            return StandInServer.ok("查询成功").fluentPut("dataList", labels);
        });
        server.action(DO, "24", req -> saveProfile(td, req, "taxpayer"));
        server.action(DO, "18", req -> StandInServer.ok("查询成功").fluentPut("dataList",
                new JSONArray().fluentAdd(profileGroup(state, td, req, "spouse", td.getJSONObject("forms").getJSONObject("spouse")))));
        server.action(DO, "19", req -> saveProfile(td, req, "spouse"));
        server.action(DO, "26", req -> StandInServer.ok("查询成功").fluentPut("dataList",
                new JSONArray().fluentAdd(profileGroup(state, td, req, "bankCard", td.getJSONObject("forms").getJSONObject("bankCard")))));
        server.action(DO, "27", req -> saveProfile(td, req, "bankCard"));

        // Employer: one of the companies the account works for.
        server.action(DO, "22", req -> {
            String chosen = person(td, req).getString("employer");
            JSONArray cusTax = new JSONArray();
            for (JSONObject employee : state.employeesOf(req.session.userId)) {
                JSONObject company = state.company(employee.getString("cusId"));
                cusTax.add(new JSONObject(true).fluentPut("ID", company.getString("cusId"))
                        .fluentPut("CUS_ID", company.getString("cusId")).fluentPut("QYMC", company.getString("cusName"))
                        .fluentPut("NSRSBH", company.getString("taxNo")).fluentPut("isCheck", company.getString("cusId").equals(chosen)));
            }
            return StandInServer.ok("查询成功").fluentPut("cusTax", cusTax);
        });
        server.action(DO, "25", req -> {
            for (JSONObject employee : state.employeesOf(req.session.userId)) {
                if (employee.getString("cusId").equals(req.get("taxId"))) {
                    person(td, req).put("employer", req.get("taxId"));
                    return StandInServer.ok("保存成功");
                }
            }
            return StandInServer.fail("400", "请选择任职受雇单位");
        });

        // Declared items: the list of one type and the empty forms to declare a new one.
        server.action(DO, "11", req -> {
            String setId = req.get("setId");
            JSONObject form = form(td, setId, req.get("c002Type"));
            JSONArray dataList = new JSONArray();
            for (Object o : person(td, req).getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                if (setId.equals(item.getString("setId"))) {
                    JSONArray rows = form(td, setId, item.getString("c002Type")).getJSONArray("itemList");
                    dataList.add(new JSONObject(true).fluentPut("list", fill(state, td, req, rows, item.getJSONObject("values")))
                            .fluentPut("C007loanList", item.get("C007")).fluentPut("C008loanList", item.get("C008"))
                            .fluentPut("C009loanList", item.get("C009")).fluentPut("status", item.getString("status"))
                            .fluentPut("statusName", td.getJSONObject("statusNames").getString(item.getString("status")))
                            .fluentPut("UNIT_ID", item.getString("UNIT_ID")));
                }
            }
            JSONObject reply = StandInServer.ok("查询成功").fluentPut("haveData", !dataList.isEmpty()).fluentPut("dataList", dataList);
            if (form != null) {
                for (String list : new String[]{"itemList", "itemList2", "itemList3"}) {
                    reply.put(list, fill(state, td, req, form.getJSONArray(list), new JSONObject()));
                }
            }
            return reply;
        });

        // Saves a new item (update_status false) or replaces one (unitId); it then awaits review.
        server.action(DO, "12", req -> {
            String setId = req.get("setId");
            String c002Type = req.get("c002Type") != null ? req.get("c002Type") : "";
            if (form(td, setId, c002Type) == null) {
                return StandInServer.fail("400", "不支持的扣除类型");
            }
            JSONArray items = person(td, req).getJSONArray("items");
            JSONObject item;
            if ("true".equals(req.get("update_status"))) {
                item = find(items, setId, req.get("unitId"));
                if (item == null) {
                    return StandInServer.fail("400", "扣除信息不存在");
                }
            } else {
                String unitId;
                int n = items.size();
                do {
                    unitId = "D" + (++n);
                } while (find(items, setId, unitId) != null);
                item = new JSONObject(true).fluentPut("UNIT_ID", unitId).fluentPut("setId", setId);
                items.add(item);
            }
            JSONObject values = new JSONObject(true);
            item.put("c002Type", c002Type);
            item.remove("C007");
            item.remove("C008");
            item.remove("C009");
            for (Object o : JSON.parseArray(req.get("data"))) {
                JSONObject row = (JSONObject) o;
                if (row.get("value") instanceof JSONArray) {
                    item.put(row.getString("itemId"), row.get("value"));
                } else {
                    values.put(row.getString("itemId"), row.getString("value"));
                }
            }
            if (!c002Type.isEmpty()) {
                values.put("C002004", "education".equals(c002Type) ? "318501" : "318502");
            }
            values.put("FILE_NAME", req.get("fileUnitId"));
            item.put("values", values);
            item.put("status", UNDER_REVIEW);
            item.remove("reason");
            // Monthly amount: the type's standard, children's education at the chosen share, elder
            // support as the form works it out (C006007).
            double amount = "C006".equals(setId) ? parse(values.getString("C006007"))
                    : td.getJSONObject("monthlyAmounts").getDoubleValue(setId + c002Type);
            item.put("amount", "318102".equals(values.getString("C001010")) ? amount / 2 : amount);
            return StandInServer.ok("提交成功，请等待审核");
        });

        // Attachments: the file arrives with the request encrypted in its "req" part.
        server.action(DO, "13", req -> {
            if (req.files.isEmpty()) {
                return StandInServer.fail("400", "请选择文件");
            }
            String id;
            int n = state.files.size();
            do {
                id = "T" + (++n);
            } while (state.files.containsKey(id));
            state.files.put(id, req.files.get(0));
            return StandInServer.ok("上传成功").fluentPut("uuid", Attachments.url(server, id));
        });
        server.action(DO, "14", req -> {
            String key = req.get("QINIU_KEY");
            state.files.remove(key.substring(key.lastIndexOf('/') + 1));
            return StandInServer.ok("删除成功");
        });

        // Deleting one item, or clearing every item of the type.
        server.action(DO, "17", req -> {
            JSONObject item = find(person(td, req).getJSONArray("items"), req.get("SetId"), req.get("unitId"));
            if (item == null) {
                return StandInServer.fail("400", "扣除信息不存在");
            }
            person(td, req).getJSONArray("items").remove(item);
            return StandInServer.ok("删除成功");
        });
        server.action(DO, "15", req -> {
            for (Iterator<Object> it = person(td, req).getJSONArray("items").iterator(); it.hasNext(); ) {
                if (req.get("SetId").equals(((JSONObject) it.next()).getString("setId"))) {
                    it.remove();
                }
            }
            return StandInServer.ok("已清空");
        });
    }

    /** actId 20: the declared amounts, each type's latest status and the profile's completeness. */
    private static JSONObject status(JSONObject td, Req req) {
        JSONObject person = person(td, req);
        JSONObject names = td.getJSONObject("statusNames");
        JSONObject status = new JSONObject(true);
        JSONObject reason = new JSONObject(true);
        JSONArray c000 = new JSONArray();
        JSONArray c000Reasons = new JSONArray();
        boolean all = true;
        for (int i = 0; i < SECTIONS.length; i++) {
            boolean done = "employer".equals(SECTIONS[i]) ? person.containsKey("employer")
                    : person.containsKey(SECTIONS[i]) && person.getJSONObject(SECTIONS[i]).getBooleanValue("complete");
            all &= done;
            c000.add(essential(names, SECTION_NAMES[i], done));
            if (!done) {
                c000Reasons.add(SECTION_NAMES[i] + names.getString(NOT_PERFECT));
            }
        }
        c000.add(0, essential(names, "基本信息", all));
        status.put("C000", c000);
        reason.put("C000", c000Reasons);
        double month = 0;
        for (String setId : new String[]{"C001", "C002", "C003", "C004", "C005", "C006"}) {
            JSONObject latest = null;
            double amount = 0;
            JSONArray reasons = new JSONArray();
            for (Object o : person.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                if (setId.equals(item.getString("setId"))) {
                    latest = item;
                    if (REVIEW_NOT_PASS.equals(item.getString("status"))) {
                        reasons.add(item.getString("reason"));
                    } else {
                        amount += item.getDoubleValue("amount");
                    }
                }
            }
            String id = latest != null ? latest.getString("status") : NOT_DECLARED;
            status.put(setId, new JSONObject(true).fluentPut("name", names.getString(id)).fluentPut("amount", money(amount)).fluentPut("id", id));
            reason.put(setId, reasons);
            month += amount;
        }
        return StandInServer.ok("查询成功").fluentPut("total", money(month * 12)).fluentPut("month", money(month))
                .fluentPut("status", status).fluentPut("reason", reason);
    }

    private static JSONObject essential(JSONObject names, String name, boolean done) {
        String id = done ? PERFECT : NOT_PERFECT;
        return new JSONObject(true).fluentPut("name", name).fluentPut("status", names.getString(id)).fluentPut("id", id);
    }

    /** One labelled form of the profile with the account's answers: {id, name, itemList{haveData, dataList}}. */
    private static JSONObject profileGroup(State state, JSONObject td, Req req, String section, JSONObject form) {
        JSONObject saved = person(td, req).getJSONObject(section);
        JSONArray items = fill(state, td, req, form.getJSONArray("items"), saved != null ? saved.getJSONObject("values") : new JSONObject());
        return new JSONObject(true).fluentPut("id", form.getString("id")).fluentPut("name", form.getString("name"))
                .fluentPut("itemList", new JSONObject(true).fluentPut("haveData", saved != null).fluentPut("dataList", items));
    }

    /**
     * Stores the sent answers; the section is complete when every row sent as required has a value,
     * leaving out the taxpayer's foreigner-only rows for a domestic nationality.
     */
    private static JSONObject saveProfile(JSONObject td, Req req, String section) {
        JSONArray rows = JSON.parseArray(req.get("data"));
        JSONObject values = new JSONObject(true);
        for (Object o : rows) {
            values.put(((JSONObject) o).getString("itemId"), ((JSONObject) o).getString("value"));
        }
        boolean domestic = td.getJSONArray("domesticNationalities").contains(values.getString("A001247"));
        Set<String> skipped = new HashSet<>();
        for (Object group : td.getJSONObject("forms").getJSONArray("taxpayer")) {
            for (Object row : domestic && ((JSONObject) group).getBooleanValue("foreignOnly") ? ((JSONObject) group).getJSONArray("items") : new JSONArray()) {
                skipped.add(((JSONObject) row).getString("itemId"));
            }
        }
        boolean complete = true;
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            complete &= skipped.contains(row.getString("itemId")) || !"00901".equals(row.getString("itemNotnull"))
                    || !isEmpty(row.getString("value"));
        }
        person(td, req).put(section, new JSONObject(true).fluentPut("values", values).fluentPut("complete", complete));
        return StandInServer.ok("保存成功");
    }

    /**
     * A copy of form rows with the given values; a row without one keeps its default, takes it
     * from the employee record field its "from" names, or is empty. Named code lists are put in place.
     */
    private static JSONArray fill(State state, JSONObject td, Req req, JSONArray form, JSONObject values) {
        if (form == null) {
            return null;
        }
        JSONObject employee = state.employee(req.session.perId);
        JSONArray rows = new JSONArray();
        for (Object o : form) {
            JSONObject row = (JSONObject) ((JSONObject) o).clone();
            String from = (String) row.remove("from");
            if (values.containsKey(row.getString("itemId"))) {
                row.put("value", values.getString(row.getString("itemId")));
            } else if (from != null) {
                row.put("value", employee.getString(from));
            } else if (!row.containsKey("value")) {
                row.put("value", "");
            }
            if (row.get("codeList") instanceof String) {
                row.put("codeList", td.getJSONObject("codeLists").getJSONArray(row.getString("codeList")));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The form of a deduction type (continuing education: of its kind, "education" or "skill"). */
    private static JSONObject form(JSONObject td, String setId, String c002Type) {
        return td.getJSONObject("forms").getJSONObject(setId + (c002Type != null ? c002Type : ""));
    }

    /** The account's saved deduction data, created empty on first use. */
    private static JSONObject person(JSONObject td, Req req) {
        JSONObject people = td.getJSONObject("people");
        JSONObject person = people.getJSONObject(req.session.userId);
        if (person == null) {
            person = new JSONObject(true).fluentPut("items", new JSONArray());
            people.put(req.session.userId, person);
        }
        return person;
    }

    private static JSONObject find(JSONArray items, String setId, String unitId) {
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (item.getString("setId").equals(setId) && item.getString("UNIT_ID").equals(unitId)) {
                return item;
            }
        }
        return null;
    }

    private static double parse(String number) {
        return isEmpty(number) ? 0 : Double.parseDouble(number);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
