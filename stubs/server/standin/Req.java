// Part of the stand-in server (see StandInServer): one parsed request. Query string and
// form-urlencoded or multipart/form-data body fields (UTF-8), multipart file parts, the fields of an
// encrypted "req" field, and the caller's session once the route checked it.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Req {

    /** The app's AES key (encrypt/EncryptUtils); AES/ECB/PKCS5Padding, Base64 text. */
    private static final String KEY = "REPLACE_WITH_KEY";

    /** A file sent in a multipart body. */
    public static class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final List<FilePart> files = new ArrayList<>();
    /** Set for secured routes: the session the token (or encrypted userId) names. */
    public State.Session session;

    Req(URI uri, String contentType, byte[] body) throws UnsupportedEncodingException {
        path = uri.getPath();
        parseForm(uri.getRawQuery());
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String req = secret("req");
        if (req != null) {
            for (Map.Entry<String, Object> e : JSON.parseObject(req).entrySet()) {
                Object v = e.getValue();
                if (v != null) {
                    fields.put(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
                }
            }
        }
    }

    public String get(String name) {
        return fields.get(name);
    }

    /** The field decrypted as the app encrypts it; null when absent or not decryptable. */
    public String secret(String name) {
        return decrypt(fields.get(name));
    }

    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(text.replaceAll("\\s", "")));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A JSON object of the given fields' values, for building replies. */
    public JSONObject pick(String... names) {
        JSONObject json = new JSONObject(true);
        for (String n : names) {
            json.put(n, fields.get(n));
        }
        return json;
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                fields.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits the body on "--boundary"; each part has headers, a blank line and its content. */
    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so indexes found in the text are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(text.substring(start, headersEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = header(headers, "name");
            String fileName = header(headers, "filename");
            if (fileName != null) {
                String type = headers.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                files.add(new FilePart(name, fileName, type.equals(headers) ? null : type.trim(), content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    /** A quoted parameter of the Content-Disposition header (name="...", filename="..."). */
    private static String header(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
