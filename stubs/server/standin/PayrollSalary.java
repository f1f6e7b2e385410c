// Stand-in server: the payroll salary calls (payslips, salary summary, salary composition, income
// tax calculation) and the tax-filing information (collection items, submit, HR code lists).
// Payslips are the "payslips" records of data.json; their totals and tax are worked out here.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayrollSalary {

    private static final String PATH = "/payroll/dataInterface.do";
    /** Monthly basic deduction for wages and salaries. */
    private static final BigDecimal THRESHOLD = new BigDecimal("5000");
    /** Monthly withholding table for wages: upper bound of taxable income, rate %, quick deduction. */
    private static final long[][] WAGE_TABLE = {{3000, 3, 0}, {12000, 10, 210}, {25000, 20, 1410},
            {35000, 25, 2660}, {55000, 30, 4410}, {80000, 35, 7160}, {Long.MAX_VALUE, 45, 15160}};
    /** Withholding table for labour remuneration per payment. */
    private static final long[][] LABOUR_TABLE = {{20000, 20, 0}, {50000, 30, 2000}, {Long.MAX_VALUE, 40, 7000}};

    static void register(StandInServer server) {
        final State state = server.state();

        // wageQuery: ifList 1 = the month's payslips with their totals, 2 = one payslip's groups.
        server.action(PATH, "9", req -> {
            String month = req.get("month");
            if (month == null || !month.matches("\\d{4}-\\d{2}")) {
                return StandInServer.fail("400", "月份格式错误");
            }
            JSONObject employee = state.employee(req.session.perId);
            JSONArray list = new JSONArray();
            for (JSONObject slip : payslips(state, req.session.perId, month, month)) {
                if ("2".equals(req.get("ifList"))) {
                    if (slip.getString("SUBID").equals(req.get("paySubId"))) {
                        list.addAll(slip.getJSONArray("groups"));
                        list.add(group("1", "合计", totals(slip), "money"));
                    }
                } else {
                    Map<String, BigDecimal> totals = totals(slip);
                    JSONObject entry = new JSONObject(true);
                    entry.put("SUBID", slip.getString("SUBID"));
                    entry.put("TITLE", slip.getString("TITLE"));
                    entry.put("name", employee.getString("name"));
                    entry.put("idcard", employee.getString("idCard"));
                    entry.put("yinfajine", text(totals.get("应发工资")));
                    entry.put("itemList", group("1", "", totals, "value").getJSONArray("itemList"));
                    list.add(entry);
                }
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("dataList", list);
            return reply;
        });

        // salarySummary: each item summed over the payslips of the months startTime..endTime.
        server.action(PATH, "10", req -> {
            String start = req.get("startTime");
            String end = req.get("endTime");
            if (start == null || end == null || start.compareTo(end) > 0) {
                return StandInServer.fail("400", "开始月份不能晚于结束月份");
            }
            Map<String, Map<String, BigDecimal>> sums = new LinkedHashMap<>();
            for (JSONObject slip : payslips(state, req.session.perId, start, end)) {
                for (Object g : slip.getJSONArray("groups")) {
                    JSONObject group = (JSONObject) g;
                    for (Object i : group.getJSONArray("itemList")) {
                        JSONObject item = (JSONObject) i;
                        add(sums, group.getString("title"), item.getString("name"),
                                new BigDecimal(item.containsKey("money") ? item.getString("money") : item.getString("selfMoney")));
                    }
                }
                for (Map.Entry<String, BigDecimal> e : totals(slip).entrySet()) {
                    add(sums, "合计", e.getKey(), e.getValue());
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Map<String, BigDecimal>> e : sums.entrySet()) {
                list.add(group("1", e.getKey(), e.getValue(), "money"));
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("dataList", list);
            return reply;
        });

        // getSalaryComposition: how the gross pay of the latest month (capped by month, when sent) splits.
        server.action(PATH, "6", req -> {
            String latest = "";
            List<JSONObject> slips = payslips(state, req.session.perId, "", req.get("month") != null ? req.get("month") : "9999");
            for (JSONObject slip : slips) {
                latest = slip.getString("month").compareTo(latest) > 0 ? slip.getString("month") : latest;
            }
            Map<String, Map<String, BigDecimal>> sums = new LinkedHashMap<>();
            for (JSONObject slip : slips) {
                for (Map.Entry<String, BigDecimal> e : totals(slip).entrySet()) {
                    if (slip.getString("month").equals(latest) && !"应发工资".equals(e.getKey())) {
                        add(sums, "", e.getKey(), e.getValue());
                    }
                }
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("month", latest);
            reply.put("data", sums.isEmpty() ? new JSONArray() : group("1", "", sums.get(""), "value").getJSONArray("itemList"));
            return reply;
        });

        // calculateSalary: yfje (pre-tax amount), jstype (1 wages, 2 labour, 3 author, 4 royalties),
        // isdisabled (the tax of a disabled person is halved).
        server.action(PATH, "8", req -> {
            BigDecimal amount;
            int type;
            try {
                amount = new BigDecimal(req.get("yfje"));
                type = Integer.parseInt(req.get("jstype"));
            } catch (RuntimeException e) {
                return StandInServer.fail("400", "请输入正确的金额");
            }
            if (amount.signum() < 0 || type < 1 || type > 4) {
                return StandInServer.fail("400", "请输入正确的金额");
            }
            BigDecimal taxable;
            long[] bracket;
            if (type == 1) {
                taxable = amount.subtract(THRESHOLD).max(BigDecimal.ZERO);
                bracket = bracket(WAGE_TABLE, taxable);
            } else {
                // 800 off up to 4000, 20% off above; author remuneration is then counted at 70%.
                BigDecimal deduction = amount.compareTo(new BigDecimal("4000")) <= 0
                        ? amount.min(new BigDecimal("800")) : amount.multiply(new BigDecimal("0.2"));
                taxable = amount.subtract(deduction);
                if (type == 3) {
                    taxable = taxable.multiply(new BigDecimal("0.7"));
                }
                bracket = type == 2 ? bracket(LABOUR_TABLE, taxable) : new long[]{0, 20, 0};
            }
            BigDecimal tax = tax(taxable, bracket);
            if (req.get("isdisabled") != null && !"0".equals(req.get("isdisabled"))) {
                tax = tax.divide(new BigDecimal("2"), 2, RoundingMode.HALF_UP);
            }
            JSONObject data = new JSONObject(true);
            data.put("qze", text(amount.subtract(taxable)));
            data.put("ysje", text(taxable));
            data.put("shuilv", String.valueOf(bracket[1]));
            data.put("shuijin", text(tax));
            data.put("shifa", text(amount.subtract(tax)));
            JSONObject reply = StandInServer.ok("计算成功");
            reply.put("data", data);
            return reply;
        });

        // getInfoCollectItem: the items of one tax-info set for the nationality, with saved values.
        server.action(PATH, "4", req -> {
            JSONObject employee = state.employee(req.session.perId);
            JSONObject saved = employee.getJSONObject("taxInfo");
            JSONArray items = new JSONArray();
            for (JSONObject template : taxItems(state, req.get("setId"), req.get("nationality"))) {
                JSONObject item = (JSONObject) template.clone();
                item.remove("nationality");
                String from = (String) item.remove("from");
                String value = saved != null ? saved.getString(item.getString("itemId")) : null;
                item.put("value", value != null ? value : from != null ? employee.getString(from) : "");
                items.add(item);
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", items);
            return reply;
        });

        // submitTaxInfo: required items must be filled; the values and the nationality are stored.
        server.action(PATH, "5", req -> {
            String nationality = req.get("nationality");
            if (!"1".equals(nationality) && !"2".equals(nationality)) {
                return StandInServer.fail("400", "请选择国籍");
            }
            Map<String, String> values = new LinkedHashMap<>();
            for (Object o : JSON.parseArray(req.get("data"))) {
                JSONObject item = (JSONObject) o;
                values.put(item.getString("itemId"), item.getString("value"));
            }
            JSONObject employee = state.employee(req.session.perId);
            JSONObject saved = employee.getJSONObject("taxInfo");
            if (saved == null) {
                saved = new JSONObject(true);
            }
            for (JSONObject template : taxItems(state, req.get("setId"), nationality)) {
                String value = values.get(template.getString("itemId"));
                if ("00901".equals(template.getString("itemNotnull")) && (value == null || value.isEmpty())) {
                    return StandInServer.fail("400", template.getString("itemName") + "不能为空");
                }
                if (value != null && !"1".equals(template.getString("readOnly"))) {
                    saved.put(template.getString("itemId"), value);
                }
            }
            employee.put("taxInfo", saved);
            employee.put("nationality", nationality);
            return StandInServer.ok("保存成功");
        });

        // getTaxCommonInfo: GET <HR>/code/<name>.json, the code list as stored, no envelope.
        for (final String name : state.data.getJSONObject("taxCodes").keySet()) {
            server.open("/hr/code/" + name + ".json", req -> state.data.getJSONObject("taxCodes").getJSONObject(name));
        }
    }

    /** The person's payslips whose month lies in from..to ("yyyy-MM", inclusive). */
    private static List<JSONObject> payslips(State state, String perId, String from, String to) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : state.list("payslips")) {
            JSONObject slip = (JSONObject) o;
            String month = slip.getString("month");
            if (perId.equals(slip.getString("perId")) && month.compareTo(from) >= 0 && month.compareTo(to) <= 0) {
                result.add(slip);
            }
        }
        return result;
    }

    /**
     * Gross pay (the "1" groups), the personal deductions (selfMoney of the "2" groups), the
     * withheld tax on what is left above the threshold, and the net pay.
     */
    private static Map<String, BigDecimal> totals(JSONObject slip) {
        BigDecimal gross = BigDecimal.ZERO;
        BigDecimal deductions = BigDecimal.ZERO;
        for (Object g : slip.getJSONArray("groups")) {
            JSONObject group = (JSONObject) g;
            for (Object i : group.getJSONArray("itemList")) {
                JSONObject item = (JSONObject) i;
                if ("1".equals(group.getString("type"))) {
                    gross = gross.add(new BigDecimal(item.getString("money")));
                } else {
                    deductions = deductions.add(new BigDecimal(item.getString("selfMoney")));
                }
            }
        }
        BigDecimal taxable = gross.subtract(deductions).subtract(THRESHOLD).max(BigDecimal.ZERO);
        BigDecimal tax = tax(taxable, bracket(WAGE_TABLE, taxable));
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        totals.put("应发工资", gross);
        totals.put("个人扣款", deductions);
        totals.put("个人所得税", tax);
        totals.put("实发工资", gross.subtract(deductions).subtract(tax));
        return totals;
    }

    private static long[] bracket(long[][] table, BigDecimal taxable) {
        for (long[] row : table) {
            if (taxable.compareTo(BigDecimal.valueOf(row[0])) <= 0) {
                return row;
            }
        }
        return table[table.length - 1];
    }

    private static BigDecimal tax(BigDecimal taxable, long[] bracket) {
        return taxable.multiply(BigDecimal.valueOf(bracket[1])).divide(BigDecimal.valueOf(100))
                .subtract(BigDecimal.valueOf(bracket[2])).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A payslip group {type, title, itemList[{name, <field>}]} of the amounts. */
    private static JSONObject group(String type, String title, Map<String, BigDecimal> amounts, String field) {
        JSONArray items = new JSONArray();
        for (Map.Entry<String, BigDecimal> e : amounts.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("name", e.getKey());
            item.put(field, text(e.getValue()));
            items.add(item);
        }
        JSONObject group = new JSONObject(true);
        group.put("type", type);
        group.put("title", title);
        group.put("itemList", items);
        return group;
    }

    private static void add(Map<String, Map<String, BigDecimal>> sums, String title, String name, BigDecimal amount) {
        Map<String, BigDecimal> group = sums.get(title);
        if (group == null) {
            group = new LinkedHashMap<>();
            sums.put(title, group);
        }
        BigDecimal sum = group.get(name);
        group.put(name, sum == null ? amount : sum.add(amount));
    }

    /** The item templates of a tax-info set that apply to the nationality ("1" Chinese, "2" foreign). */
    private static List<JSONObject> taxItems(State state, String setId, String nationality) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray set = setId == null ? null : state.data.getJSONObject("taxInfoItems").getJSONArray(setId);
        if (set != null) {
            for (Object o : set) {
                JSONObject item = (JSONObject) o;
                String only = item.getString("nationality");
                if (only == null || only.equals(nationality)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
