/*
 * Stand-in for the Wi-Fi key service that the bundled Wi-Fi key SDK (com.elbebex.wifilocating,
 * com.fenrovio.wifikey.wifilocating) calls. StubServer hands it every POST; it answers these and
 * leaves the rest to the store:
 *   /sso/fa.sec    pid 00200201, device registration: a new dhid
 *   /config/fa.sec pid 00100101, the SDK config: config.free_wifi_sdk is the store entry
 *                  <host>/free_wifi_sdk (a JSON object of dn_switch, nb_switch, sd_switch), left out
 *                  when there is none;
 *                  pid 00300101, the one-key query: of the access points {ssid, bssid} the body names,
 *                  those with a store entry <host>/ap/<BSSID in upper case> (whose body is the
 *                  password), as aps {BSSID: {ssid}};
 *                  pid 00300102, the password query: for the access point {ssid, bssid} of the body,
 *                  its password from the same entry as ap.pwd, encrypted as below (after its length in
 *                  three digits), with s "true"; for one it does not know, s "false" and no password
 *   /dc/fa.scmd    event logs: retCd 0 (StubServer keeps what is posted)
 * A request is a form. ed, when et is "a", is the JSON body, which has to decode: URL-encoded,
 * padded with spaces to a multiple of 16 bytes, AES-128-CBC with key and IV the first 16 bytes of
 * YOUR_AES_KEY and YOUR_AES_IV (zero-filled), in hex. sign is the md5 of the other fields' values in
 * the order of their names followed by YOUR_SIGN_SALT. A request whose sign does not verify gets
 * retCd H.SEC.0099, one whose body cannot be read retCd -1.
 * Only the JDK is used, so the server still runs alone.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class WifiKeyService {
    static final String KEY = "YOUR_AES_KEY";
    static final String IV = "YOUR_AES_IV";
    static final String SALT = "YOUR_SIGN_SALT";

    /** The reply to a POST of body to host/path, or null when the path is not the service's. */
    static byte[] answer(StubServer server, String host, String path, byte[] body) {
        if (!path.equals("/sso/fa.sec") && !path.equals("/config/fa.sec") && !path.equals("/dc/fa.scmd")) {
            return null;
        }
        Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
        String reply;
        try {
            // the body of every request with an ed has to decode, whatever the call makes of it
            Object request = "a".equals(form.get("et")) ? new Json(decode(form.get("ed"))).value() : form;
            if (!verified(form)) {
                reply = "{\"retCd\":\"H.SEC.0099\"}";
            } else if (path.equals("/sso/fa.sec")) {
                reply = "{\"retCd\":\"0\",\"dhid\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}";
            } else if (path.equals("/dc/fa.scmd")) {
                reply = "{\"retCd\":\"0\"}";
            } else if ("00300101".equals(form.get("pid"))) {
                reply = oneKey(server, host, (Map<?, ?>) request);
            } else if ("00300102".equals(form.get("pid"))) {
                StubServer.Entry ap = server.get(host, "/ap/" + String.valueOf(((Map<?, ?>) request).get("bssid"))
                        .toUpperCase(Locale.ROOT));
                String pwd = ap == null ? "" : new String(ap.body, StandardCharsets.UTF_8).trim();
                reply = "{\"retCd\":\"0\",\"s\":\"" + (ap != null) + "\",\"ap\":{"
                        + (ap == null ? "" : "\"pwd\":\"" + encrypt(String.format("%03d", pwd.length()) + pwd) + "\"") + "}}";
            } else {
                StubServer.Entry config = server.get(host, "/free_wifi_sdk");
                reply = "{\"retCd\":\"0\",\"config\":{" + (config == null ? ""
                        : "\"free_wifi_sdk\":" + new String(config.body, StandardCharsets.UTF_8).trim()) + "}}";
            }
        } catch (Exception e) {
            reply = "{\"retCd\":\"-1\"}";
        }
        return reply.getBytes(StandardCharsets.UTF_8);
    }

    static String oneKey(StubServer server, String host, Map<?, ?> request) {
        StringBuilder aps = new StringBuilder();
        for (Object item : (List<?>) request.get("aps")) {
            Map<?, ?> ap = (Map<?, ?>) item;
            String bssid = String.valueOf(ap.get("bssid")).toUpperCase(Locale.ROOT);
            if (server.get(host, "/ap/" + bssid) != null) {
                aps.append(aps.length() == 0 ? "" : ",").append(quote(bssid)).append(":{\"ssid\":")
                        .append(quote(String.valueOf(ap.get("ssid")))).append("}");
            }
        }
        return "{\"retCd\":\"0\",\"aps\":{" + aps + "}}";
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static boolean verified(Map<String, String> form) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getValue());
            }
        }
        return hex(MessageDigest.getInstance("MD5").digest(text.append(SALT).toString()
                .getBytes(StandardCharsets.UTF_8))).equals(form.get("sign"));
    }

    /** The JSON text of an ed field. */
    static String decode(String ed) throws Exception {
        byte[] data = new byte[ed.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(ed.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(block(KEY), "AES"), new IvParameterSpec(block(IV)));
        String text = new String(cipher.doFinal(data), StandardCharsets.UTF_8).replaceAll(" +$", "");
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** The reverse of decode, without the URL encoding. */
    static String encrypt(String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        data = Arrays.copyOf(data, (data.length + 15) / 16 * 16);
        Arrays.fill(data, text.getBytes(StandardCharsets.UTF_8).length, data.length, (byte) ' ');
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(block(KEY), "AES"), new IvParameterSpec(block(IV)));
        return hex(cipher.doFinal(data));
    }

    static byte[] block(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            q.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return q.append('"').toString();
    }

    /** A small JSON reader: objects become Maps, arrays Lists, strings Strings, other values their text. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == (c == '{' ? '}' : ']')) {
                    i++;
                } else {
                    do {
                        skip();
                        if (c == '{') {
                            String name = string();
                            skip();
                            i++; // ':'
                            map.put(name, value());
                        } else {
                            list.add(value());
                        }
                        skip();
                    } while (s.charAt(i++) == ',');
                }
                return c == '{' ? map : list;
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String literal = s.substring(start, i);
            return literal.equals("null") ? null : literal;
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            i++; // '"'
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    int at = "bfnrt".indexOf(c);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if (at >= 0) {
                        c = "\b\f\n\r\t".charAt(at);
                    }
                }
                out.append(c);
            }
            return out.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
