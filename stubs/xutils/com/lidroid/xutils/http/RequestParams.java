// Stand-in for xUtils 2's RequestParams: ordered text fields sent as a form body (or GET query).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String charset;
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public RequestParams() {
        this("UTF-8");
    }

    /** charset is the encoding of the form fields. */
    public RequestParams(String charset) {
        this.charset = charset;
    }

    /** A null value is sent as an empty field. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value == null ? "" : value});
    }

    public String getCharset() {
        return charset;
    }

    /** The fields URL-encoded as name=value pairs joined by '&' (for HttpUtils). */
    public String toQueryString() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : bodyParams) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p[0], charset)).append('=').append(URLEncoder.encode(p[1], charset));
        }
        return sb.toString();
    }
}
