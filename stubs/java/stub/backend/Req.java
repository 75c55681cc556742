// Part of the backend stand-in (see BackendServer): one request, its parameters as the app sends them, and
// the answer, encrypted with the app's own CryptoUtil the way its callers decrypt it.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import free.app.util.CryptoUtil;

final class Req {
    /** An answer of the given code and message, thrown where a handler refuses the request. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String path;
    final String host;
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private final HttpExchange exchange;

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        URI uri = exchange.getRequestURI();
        path = uri.getPath().toLowerCase(Locale.ROOT);
        String h = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        // The app puts Base64 text into query strings as it is, so '+' stays a plus there.
        parse(uri.getRawQuery(), false);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parse(new String(body, StandardCharsets.UTF_8), true);
        }
    }

    private void parse(String text, boolean form) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                params.put(pair.substring(0, eq), URLDecoder.decode(form ? value : value.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, mark, start);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int nameAt = head.indexOf("name=\"");
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (head.contains("filename=")) {
                files.put(name, data);
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The parameter as sent, or null. */
    String plain(String name) {
        return params.get(name);
    }

    int plainInt(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The parameter decrypted; a missing or unreadable one is refused as the real server would. */
    String dec(String name) throws Fail {
        String value = params.get(name);
        if (value == null) {
            throw new Fail(400, "缺少参数 " + name);
        }
        try {
            return CryptoUtil.decrypt(value);
        } catch (Exception e) {
            throw new Fail(400, "参数错误 " + name);
        }
    }

    int decInt(String name) throws Fail {
        try {
            return Integer.parseInt(dec(name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误 " + name);
        }
    }

    /** For the one path that callers reach with the value encrypted or not (ReportTimeReward). */
    String decOrPlain(String name) {
        try {
            return dec(name);
        } catch (Fail f) {
            return params.get(name);
        }
    }

    /** Checks the encrypted request time that every signed call carries. */
    void sign() throws Fail {
        try {
            Long.parseLong(dec("sign"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "签名错误");
        }
    }

    void reply(JSONObject answer) throws Exception {
        send(200, "text/plain; charset=utf-8", CryptoUtil.encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    void html(String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    void redirect(String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    /** A JSON object from key, value pairs. */
    static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
