// Stand-in server: the message centre (uniform server). Messages are the data.json "messages"
// records {ID, perId (the recipient), TYPE ("1" leave .. "4" report back as AttendanceType, "5" tax,
// "6" attendance), TITLE, CONTENT, CONTENT_ARR [{name, value}], FORM_TYPE (1 own application,
// 2 to approve), FROM_ID (the form), IS_READ ("0"/"1"), CREATE_TIME}; type names are in
// "messageTypes". Uniform.loadUnReadMsgNum counts the same records' IS_READ "0".
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UniformMessages {

    private static final String API = "/uniform/api/v3.0/";

    static void register(final StandInServer server) {
        final State state = server.state();

        server.secured(API + "msgTypeList.action", req -> typeList(state, req.session.perId));

        // Marks every message of one type read; the answer is the new type list.
        server.secured(API + "updateMsgStatus.action", req -> {
            for (JSONObject msg : messages(state, req.session.perId, req.get("msgType"))) {
                msg.put("IS_READ", "1");
            }
            return typeList(state, req.session.perId);
        });

        // One page of one type's messages, newest first.
        server.secured(API + "msgList.action", req -> {
            List<JSONObject> list = messages(state, req.session.perId, req.get("msgType"));
            int size = Math.max(1, Integer.parseInt(req.get("pageSize")));
            int from = Math.min(list.size(), Math.max(0, (Integer.parseInt(req.get("currentPage")) - 1) * size));
            JSONObject reply = StandInServer.ok("查询成功");
            reply.put("total", list.size());
            reply.put("totalPage", (list.size() + size - 1) / size);
            reply.put("dataList", list.subList(from, Math.min(from + size, list.size())));
            return reply;
        });
    }

    /** Adds an unread message for perId, created now (Beijing time); the other areas tell of their records this way. */
    static void add(State state, String id, String perId, String type, int formType, String fromId, String title, String content) {
        JSONObject msg = new JSONObject(true);
        msg.put("ID", id);
        msg.put("perId", perId);
        msg.put("TYPE", type);
        msg.put("TITLE", title);
        msg.put("CONTENT", content);
        msg.put("FORM_TYPE", formType);
        msg.put("FROM_ID", fromId);
        msg.put("IS_READ", "0");
        msg.put("CREATE_TIME", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
        state.list("messages").add(msg);
    }

    /** The recipient's messages (of one type when type is not null), newest first. */
    private static List<JSONObject> messages(State state, String perId, String type) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : state.list("messages")) {
            JSONObject msg = (JSONObject) o;
            if (perId.equals(msg.getString("perId")) && (type == null || type.equals(msg.getString("TYPE")))) {
                result.add(msg);
            }
        }
        result.sort((a, b) -> b.getString("CREATE_TIME").compareTo(a.getString("CREATE_TIME")));
        return result;
    }

    /** One row per type the recipient has messages of: its name, unread count and newest message. */
    private static JSONObject typeList(State state, String perId) {
        Map<Integer, JSONObject> types = new TreeMap<>();
        for (JSONObject msg : messages(state, perId, null)) {
            Integer type = Integer.valueOf(msg.getString("TYPE"));
            JSONObject row = types.get(type);
            if (row == null) {
                row = new JSONObject(true);
                row.put("TYPE", type);
                row.put("TYPE_NAME", state.data.getJSONObject("messageTypes").getString(String.valueOf(type)));
                row.put("TITLE", msg.getString("TITLE"));
                row.put("CREATE_TIME", msg.getString("CREATE_TIME"));
                row.put("UN_NUM", 0);
                types.put(type, row);
            }
            if ("0".equals(msg.getString("IS_READ"))) {
                row.put("UN_NUM", row.getIntValue("UN_NUM") + 1);
            }
        }
        JSONObject reply = StandInServer.ok("查询成功");
        reply.put("data", new JSONArray(new ArrayList<Object>(types.values())));
        return reply;
    }
}
