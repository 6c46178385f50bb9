// Part of the backend stand-in (see StubServer): a request's path and its parameters, from the query,
// an url-encoded form, a multipart form or a JSON object, merged.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?[^\\n]*\\n(?:[^\\n]*\\S[^\\n]*\\n)*\\n", Pattern.CASE_INSENSITIVE);

    public final String path;
    public final String method;
    public final Map<String, String> params = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        method = ex.getRequestMethod();
        form(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(body);
        } else if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.startsWith("application/json") && body.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
    }

    /** The named parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(String body, String boundary) {
        for (String part : body.replace("\r\n", "\n").split("--" + Pattern.quote(boundary))) {
            Matcher m = PART.matcher(part);
            if (!m.find()) continue;
            String value = part.substring(m.end()).replaceAll("\n$", "");
            // a file part is kept by its file name; a text part by its value (UTF-8)
            params.put(m.group(1), m.group(2) != null ? m.group(2)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
