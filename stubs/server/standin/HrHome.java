// Stand-in server: the Home tab's HR and payroll calls. News (banner, list and the article page the
// app's WebView opens) from data.json "news"; the contacts of the caller's company and the
// caller's nationality from the "employees" records.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HrHome {

    private static final String NEWS = "/hr/api/v3.0/news/";
    private static final String PAYROLL = "/payroll/dataInterface.do";

    static void register(final StandInServer server) {
        final State state = server.state();

        // Banner: the news records marked "carousel".
        server.secured(NEWS + "loadCarouselMap.action", req -> {
            JSONArray data = new JSONArray();
            for (Object o : state.list("news")) {
                if (((JSONObject) o).getBooleanValue("carousel")) {
                    data.add(o);
                }
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", data);
            return reply;
        });

        // One page of the news, newest first (the list is stored newest first).
        server.secured(NEWS + "loadNewList.action", req -> {
            JSONArray news = state.list("news");
            int size = Math.max(1, Integer.parseInt(req.get("pageSize")));
            int from = Math.max(0, (Integer.parseInt(req.get("currentPage")) - 1) * size);
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("total", news.size());
            reply.put("totalPage", (news.size() + size - 1) / size);
            reply.put("dataList", news.subList(Math.min(from, news.size()), Math.min(from + size, news.size())));
            return reply;
        });

        // The article page a WebView loads (GET, no session): infoId is the Base64 (URL-safe) news ID.
        server.open("/hr/api/v3.0/news/appNewsDetail.action", req -> {
            String id = req.get("infoId") == null ? null
                    : new String(Base64.getUrlDecoder().decode(req.get("infoId")), StandardCharsets.UTF_8);
            JSONObject news = state.find("news", "ID", id);
            if (news == null) {
                return StandInServer.fail("404", "资讯不存在");
            }
            return ("<html><head><meta charset=\"UTF-8\"><title>" + news.getString("INFO_TITLE") + "</title></head><body><h3>"
                    + news.getString("INFO_TITLE") + "</h3><p>" + news.getString("PUBLISHED_TIME") + "</p><p>"
                    + news.getString("CONTENT") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        });

        // getContactList: the caller's colleagues whose name, English name or department holds the
        // keyword, grouped by the initial of the English name.
        server.action(PAYROLL, "3", req -> {
            String keyword = req.get("keyword") == null ? "" : req.get("keyword").trim().toLowerCase();
            Map<String, List<JSONObject>> groups = new TreeMap<>();
            for (Object o : state.list("employees")) {
                JSONObject e = (JSONObject) o;
                String enName = text(e, "enName");
                if (e.getString("cusId").equals(req.session.cusId) && (text(e, "name").contains(keyword)
                        || enName.toLowerCase().contains(keyword) || text(e, "deptName").contains(keyword))) {
                    JSONObject person = new JSONObject(true);
                    person.put("id", e.getString("perId"));
                    person.put("name", e.getString("name"));
                    person.put("enName", enName);
                    person.put("photo", e.getString("photo"));
                    person.put("deptName", text(e, "deptName"));
                    String letter = enName.isEmpty() ? "#" : enName.substring(0, 1).toUpperCase();
                    if (!groups.containsKey(letter)) {
                        groups.put(letter, new ArrayList<JSONObject>());
                    }
                    groups.get(letter).add(person);
                }
            }
            JSONArray data = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> g : groups.entrySet()) {
                JSONObject group = new JSONObject(true);
                group.put("alphabet", g.getKey());
                group.put("persons", g.getValue());
                data.add(group);
            }
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("data", data);
            return reply;
        });

        // getContactDetail: one colleague of the caller's company.
        server.action(PAYROLL, "2", req -> {
            JSONObject e = state.employee(req.get("contactId"));
            if (e == null || !e.getString("cusId").equals(req.session.cusId)) {
                return StandInServer.fail("400", "联系人不存在");
            }
            JSONObject reply = StandInServer.ok("查询成功");
            JSONObject data = new JSONObject(true);
            for (String field : new String[]{"name", "enName", "photo", "gender", "deptName", "position", "phone", "officePhone", "email"}) {
                data.put(field, e.getString(field));
            }
            reply.put("data", data);
            return reply;
        });

        // getNationalityInfo: hasInfo "00900" while the employee record has no nationality yet.
        server.action(PAYROLL, "7", req -> {
            String nationality = state.employee(req.session.perId).getString("nationality");
            boolean none = nationality == null || nationality.isEmpty();
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("hasInfo", none ? "00900" : "00901");
            reply.put("nationality", none ? "" : nationality);
            return reply;
        });
    }

    /** A text field of a record, "" when absent (records other areas add may lack it). */
    private static String text(JSONObject record, String field) {
        String value = record.getString(field);
        return value == null ? "" : value;
    }
}
