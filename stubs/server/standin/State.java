// Part of the stand-in server (see StandInServer): the in-memory state. The seed data (companies,
// employees, accounts, services and menus, messages) stays as the parsed JSON of data.json so tests
// and handlers can read and change it; sessions and issued verification codes live beside it.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class State {

    /** How long a session token stays valid. */
    public static final long SESSION_TTL_MS = 2 * 60 * 60 * 1000L;

    /** A logged-in account working in one company (as one of its employees). */
    public static class Session {
        public final String token;
        public final String userId;
        public final String cusId;
        public final String perId;
        long expiresAt;

        Session(String token, String userId, String cusId, String perId) {
            this.token = token;
            this.userId = userId;
            this.cusId = cusId;
            this.perId = perId;
            this.expiresAt = System.currentTimeMillis() + SESSION_TTL_MS;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The seed data, changed in place by the handlers. */
    public final JSONObject data;
    final Map<String, Session> sessions = new HashMap<>();
    /** Last verification code issued per phone number or email. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by attachment id. */
    public final Map<String, Req.FilePart> files = new HashMap<>();

    private State(JSONObject data) {
        this.data = data;
    }

    static State load(String file) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new State(JSON.parseObject(text, Feature.OrderedField));
    }

    public JSONArray list(String name) {
        return data.getJSONArray(name);
    }

    /** The first record of a list whose field equals value, or null. */
    public JSONObject find(String list, String field, String value) {
        for (Object o : list(list)) {
            JSONObject record = (JSONObject) o;
            if (value != null && value.equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    /** The account whose login name (phone or email) is login, or null. */
    public JSONObject account(String login) {
        JSONObject account = find("accounts", "phone", login);
        return account != null ? account : find("accounts", "email", login);
    }

    public JSONObject company(String cusId) {
        return find("companies", "cusId", cusId);
    }

    public JSONObject employee(String perId) {
        return find("employees", "perId", perId);
    }

    /** The employee records of an account, one per company it belongs to. */
    public List<JSONObject> employeesOf(String userId) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : list("employees")) {
            if (userId.equals(((JSONObject) o).getString("userId"))) {
                result.add((JSONObject) o);
            }
        }
        return result;
    }

    public Session login(String userId, JSONObject employee) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        Session session = new Session(token.toString(), userId, employee.getString("cusId"), employee.getString("perId"));
        sessions.put(session.token, session);
        return session;
    }

    /** The live session of a token; an expired one is dropped. */
    public Session session(String token) {
        Session session = sessions.get(token);
        if (session != null && session.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return session;
    }

    /** The newest live session of an account, or null. */
    public Session sessionOfUser(String userId) {
        Session newest = null;
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.expiresAt < System.currentTimeMillis()) {
                it.remove();
            } else if (s.userId.equals(userId) && (newest == null || s.expiresAt > newest.expiresAt)) {
                newest = s;
            }
        }
        return newest;
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    /** Issues a new 6-digit code to a phone number or email; it replaces the previous one. */
    public String issueCode(String codeNumber) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(codeNumber, code);
        return code;
    }

    /** True when code is the one last issued to codeNumber; a matching code is used up. */
    public boolean useCode(String codeNumber, String code) {
        if (code == null || !code.equals(codes.get(codeNumber))) {
            return false;
        }
        codes.remove(codeNumber);
        return true;
    }
}
