// A stand-in for the vendor's cloud server (accounts, devices, groups, sharing, voice-assistant link, versions).
// Written from the app's RetrofitApiService and the answers its callers read; it keeps real state in memory.
// No mail or SMS exists here: each verification code it issues is logged and can be read with lastCode(address).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServer {
    /** How long a verification code stays valid. */
    public static long codeLifeMillis = 5 * 60 * 1000;

    public static class User {
        public String userId, phoneNumber = "", email = "", password = "", clientId, topic;
        public boolean alexaLinked;
        public final java.util.Set<String> patternTypes = new java.util.LinkedHashSet<>();
        public final Map<String, Integer> groupOfDevice = new LinkedHashMap<>();
        public final Map<Integer, String> groups = new LinkedHashMap<>();
    }

    public static class Device {
        public String hardwareMacIp, devId = "", clientId = "", deviceName = "", deviceType = "", zone = "",
                deviceReName = "", owner;
        public int type, way;
    }

    public static class PatternType {
        public String modeId, typeId, typeName;
        public int typeImg;
        /** Each template is a pattern as the app's MfolderBean JSON. */
        public final List<String> templates = new ArrayList<>();
    }

    static class Code {
        final String value;
        final long expires;
        Code(String value, long expires) { this.value = value; this.expires = expires; }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** Latest app version code, upgrade level and the notice text the login answer carries. */
    public int appVersion = 100, upgradeLevel = 0;
    public String notice = "{}";
    /** The MQTT "$SYS/brokers/<node>/clients/" prefix handed out at login. */
    public String mqttPrefix = "$SYS/brokers/local@127.0.0.1/clients/";
    /** Firmware version per light type; a type with none is offered no upgrade. */
    public final Map<String, String> firmware = new ConcurrentHashMap<>();
    /** The client ids connected to the MQTT broker now, as the broker lists them (none while unset). */
    public java.util.function.Supplier<java.util.Collection<String>> brokerClients = java.util.Collections::emptyList;
    /** The pattern catalogue: mode name per mode id, and the pattern types (folders) under each. */
    public final Map<String, String> modes = new LinkedHashMap<>();
    public final Map<String, PatternType> patternTypes = new LinkedHashMap<>();
    private int nextUser = 1000, nextGroup = 1;
    private HttpServer http;
    private final Gson gson = new Gson();
    private final java.util.Random random = new java.util.Random();

    /** Starts on 127.0.0.1 at the given port (0: any free one) and returns the base URL the app is to use. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The code last sent to a mail address or phone number, or null. */
    public String lastCode(String address) {
        Code c = codes.get(address.toLowerCase());
        return c == null ? null : c.value;
    }

    public User findUser(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.phoneNumber) || account.equalsIgnoreCase(u.email) || account.equals(u.userId)) return u;
        }
        return null;
    }

    /** Password forms are MD5 hex, some without leading zeros: compare them padded to 32 lower-case digits. */
    static String norm(String p) {
        if (p == null) return "";
        String s = p.toLowerCase();
        if (s.matches("[0-9a-f]{1,32}")) {
            while (s.length() < 32) s = "0" + s;
        }
        return s;
    }

    /** An account as registration would leave it; the password in the form the app sends. */
    public User newUser(String phone, String email, String password) {
        User u = new User();
        u.userId = String.valueOf(nextUser++);
        u.phoneNumber = phone == null ? "" : phone;
        u.email = email == null ? "" : email;
        u.password = norm(password);
        u.clientId = "app_" + u.userId;
        u.topic = "app_" + u.userId;
        users.put(u.userId, u);
        return u;
    }

    private void issue(String address) {
        String v = String.format("%06d", random.nextInt(1000000));
        codes.put(address.toLowerCase(), new Code(v, System.currentTimeMillis() + codeLifeMillis));
        System.out.println("[cloud stand-in] code for " + address + ": " + v);
    }

    /** 0 right, 1 wrong, 2 expired. A right code is used up. */
    private int check(String address, String code) {
        int c = peek(address, code);
        if (c == 0) codes.remove(address.toLowerCase());
        return c;
    }

    private int peek(String address, String code) {
        Code c = address == null ? null : codes.get(address.toLowerCase());
        if (c == null || code == null || !c.value.equals(code)) return 1;
        return System.currentTimeMillis() > c.expires ? 2 : 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String form = new String(body, StandardCharsets.UTF_8);
        for (String part : ((q == null ? "" : q) + "&" + form).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
        }
        String path = ex.getRequestURI().getPath().replaceFirst("^/SSM/", "");
        Map<String, Object> answer;
        synchronized (this) {
            answer = answer(path, p);
        }
        byte[] out = (answer == null ? "" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> flag(int flag, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", flag);
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    private Map<String, Object> userData(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", u.userId);
        d.put("email", u.email);
        d.put("phoneNumber", u.phoneNumber);
        d.put("clientId", u.clientId);
        d.put("topic", u.topic);
        d.put("devId", "");
        d.put("hardwareId", "");
        d.put("hardwareMacIp", "");
        d.put("onlineStatus", online(""));
        return d;
    }

    private List<Map<String, Object>> deviceList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : u.groupOfDevice.entrySet()) {
            Device d = devices.get(e.getKey());
            if (d == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hardwareMacIp", d.hardwareMacIp);
            m.put("type", d.type);
            m.put("way", d.way);
            m.put("groupId", e.getValue());
            m.put("groupName", u.groups.getOrDefault(e.getValue(), ""));
            m.put("deviceReName", d.deviceReName);
            m.put("deviceName", d.deviceName);
            m.put("deviceType", d.deviceType);
            m.put("zone", d.zone);
            m.put("userId", u.userId);
            m.put("clientId", d.clientId);
            m.put("topic", d.hardwareMacIp);
            m.put("devId", d.devId);
            m.put("ip", "127.0.0.1");
            m.put("onlineStatus", online(d.hardwareMacIp));
            m.put("ishost", u.userId.equals(d.owner) ? "1" : "0");
            list.add(m);
        }
        return list;
    }

    /** "1" while the light of this MAC is connected to the broker (its client id is its MAC), else "0". */
    private String online(String mac) {
        return brokerClients.get().stream().anyMatch(mac::equalsIgnoreCase) ? "1" : "0";
    }

    private static String account(Map<String, String> p) {
        String e = p.get("email");
        return e != null && !e.isEmpty() ? e : p.get("phoneNumber");
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        User u = users.get(String.valueOf(p.get("userId")));
        switch (path) {
            case "user/login": {
                User l = findUser(account(p));
                if (l == null) return flag(3, null);
                if (!l.password.equals(norm(p.get("password"))) && !l.password.equals(norm(p.get("new_passwd")))) return flag(2, null);
                Map<String, Object> m = flag(1, userData(l));
                m.put("type", String.valueOf(appVersion));
                m.put("leavl", String.valueOf(upgradeLevel));
                m.put("message", notice);
                m.put("ip", mqttPrefix);
                return m;
            }
            case "user/userInfo":
                return u == null ? flag(0, null) : flag(1, userData(u));
            case "user/register": {
                String phone = p.get("phoneNumber");
                if (findUser(phone) != null) return flag(0, null);
                if (p.containsKey("captcha")) {
                    int c = check(phone, p.get("captcha"));
                    if (c != 0) return flag(c, null);
                }
                newUser(phone, null, p.get("password"));
                return flag(3, null);
            }
            case "user/emailRegister": {
                String email = p.get("email");
                if (findUser(email) != null) return flag(0, null);
                if (check(email, p.get("captcha")) != 0) return flag(2, null);
                newUser(null, email, p.get("password"));
                return flag(3, null);
            }
            case "message/sendEmail":
            case "message/sendMessage": {
                String a = account(p);
                if (a == null || a.isEmpty()) return flag(0, null);
                if (path.endsWith("sendMessage") && !a.matches("\\+?[0-9]{5,15}")) return flag(2, null);
                if (path.endsWith("sendEmail") && !a.contains("@")) return flag(2, null);
                // A mail code also serves the owner of the address (unbinding, changing it), so only the SMS
                // code is refused for a taken number; a taken mail address is refused where it would be used.
                if (path.endsWith("sendMessage") && findUser(a) != null) return flag(5, null);
                issue(a);
                return flag(1, null);
            }
            case "message/sendEmailByforgetPwd":
            case "message/sendMessageByforgetPwd": {
                String a = account(p);
                if (findUser(a) == null) return flag(path.endsWith("sendEmailByforgetPwd") ? 0 : 5, null);
                issue(a);
                return flag(1, null);
            }
            case "user/code": {
                int c = peek(account(p), p.get("captcha")); // the code stays good for the step that follows
                return flag(c == 0 ? 5 : c == 1 ? 6 : 7, null);
            }
            case "user/emailBind": {
                String email = p.get("email");
                if (u == null || findUser(email) != null) return flag(0, null);
                int c = check(email, p.get("captcha"));
                if (c != 0) return flag(c == 1 ? 6 : 7, null);
                u.email = email;
                return flag(5, null);
            }
            case "user/forgetPwd":
            case "user/changeEmailPwd": {
                String a = account(p);
                User f = findUser(a);
                if (f == null) return flag(4, null);
                int c = check(a, p.get("captcha"));
                if (c != 0) return flag(c == 1 ? 6 : 2, null);
                f.password = norm(p.containsKey("newPwd") ? p.get("newPwd") : p.get("password"));
                return flag(1, null);
            }
            case "user/changPassword":
                if (u == null || !u.password.equals(norm(p.get("password")))) return flag(0, null);
                u.password = norm(p.get("newPassword"));
                return flag(1, null);
            case "user/changeEmail": {
                if (u == null) return flag(0, null);
                if (!u.password.equals(norm(p.get("password")))) return flag(2, null);
                String ne = p.get("newEmail");
                if (findUser(ne) != null) return flag(3, null);
                int c = check(ne, p.get("captcha"));
                if (c != 0) return flag(c == 1 ? 6 : 7, null);
                u.email = ne;
                return flag(1, null);
            }
            case "user/delEmail": {
                if (u == null) return flag(0, null);
                String pw = p.get("password");
                if (pw != null && !pw.isEmpty() && !u.password.equals(norm(pw))) return flag(2, null);
                if (pw == null || pw.isEmpty()) { // deleting an account without e-mail sends its password and an empty code
                    String a = u.email.isEmpty() ? u.phoneNumber : u.email;
                    int c = check(a, p.get("captcha"));
                    if (c != 0) return flag(c == 1 ? 6 : 7, null);
                }
                if (p.containsKey("type")) {
                    users.remove(u.userId);
                } else {
                    u.email = "";
                }
                return flag(1, null);
            }
            case "device/findDevGroupList":
            case "device/findDevList":
                return flag(u == null ? 0 : 1, u == null ? new ArrayList<>() : deviceList(u));
            case "device/QueryGroup": {
                List<Map<String, Object>> list = new ArrayList<>();
                if (u != null) {
                    for (Map.Entry<Integer, String> g : u.groups.entrySet()) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("groupId", String.valueOf(g.getKey()));
                        m.put("groupName", g.getValue());
                        m.put("userId", u.userId);
                        list.add(m);
                    }
                }
                return flag(1, list);
            }
            case "device/addGroup":
                if (u == null) return flag(0, null);
                u.groups.put(nextGroup++, p.get("groupName"));
                return flag(1, new HashMap<>());
            case "device/updateGroupName": {
                int g = Integer.parseInt(p.get("groupId"));
                if (u == null || !u.groups.containsKey(g)) return flag(0, null);
                u.groups.put(g, p.get("groupName"));
                return flag(1, null);
            }
            case "device/deleteGroup": {
                int g = Integer.parseInt(p.get("groupId"));
                if (u == null || u.groups.remove(g) == null) return flag(0, null);
                u.groupOfDevice.replaceAll((mac, old) -> old == g ? 0 : old);
                return flag(1, null);
            }
            case "device/updateGroupDevice": {
                int g = Integer.parseInt(p.get("groupId"));
                String mac = p.get("hardwareMacIp");
                if (u == null || !u.groupOfDevice.containsKey(mac) || (g != 0 && !u.groups.containsKey(g))) return flag(0, null);
                u.groupOfDevice.put(mac, g);
                return flag(1, null);
            }
            case "device/bundleDev": {
                if (u == null) return flag(0, null);
                String mac = p.get("hardwareMacIp");
                Device d = devices.get(mac);
                if (d == null) {
                    d = new Device();
                    d.hardwareMacIp = mac;
                    devices.put(mac, d);
                }
                d.owner = u.userId;
                d.type = Integer.parseInt(p.getOrDefault("type", "0"));
                d.way = Integer.parseInt(p.getOrDefault("way", "0"));
                d.devId = p.getOrDefault("devId", "");
                d.clientId = p.getOrDefault("clientId", "");
                d.deviceName = p.getOrDefault("deviceName", "");
                d.deviceType = p.getOrDefault("deviceType", "");
                d.zone = p.getOrDefault("zone", "");
                if (d.deviceReName.isEmpty()) d.deviceReName = d.deviceName;
                u.groupOfDevice.putIfAbsent(mac, 0);
                return flag(1, new HashMap<>());
            }
            case "device/unbundling":
                if (u == null || u.groupOfDevice.remove(p.get("hardwareMacIp")) == null) return flag(0, null);
                return flag(1, null);
            case "device/devReName": {
                Device d = devices.get(p.get("topic"));
                if (u == null || d == null || !u.groupOfDevice.containsKey(d.hardwareMacIp)) return flag(0, null);
                d.deviceReName = p.get("deviceReName");
                return flag(1, null);
            }
            case "device/devUsingList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (User o : users.values()) {
                    if (o.groupOfDevice.containsKey(p.get("hardwareMacIp"))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("phoneNumber", o.phoneNumber);
                        m.put("email", o.email);
                        list.add(m);
                    }
                }
                return flag(1, list);
            }
            case "device/share": {
                User to = findUser(p.get("account"));
                String mac = p.get("hardwareMacIp");
                if (u == null || to == null || !u.groupOfDevice.containsKey(mac)) return flag(0, null);
                if (to.groupOfDevice.containsKey(mac)) return flag(2, null);
                to.groupOfDevice.put(mac, 0);
                return flag(1, new HashMap<>());
            }
            case "device/deleteShare": {
                Device d = devices.get(p.get("hardwareMacIp"));
                if (u == null || d == null || !u.userId.equals(d.owner)) return flag(0, null);
                for (User o : users.values()) {
                    if (o != u) o.groupOfDevice.remove(d.hardwareMacIp);
                }
                return flag(1, null);
            }
            case "device/cancleShare": {
                Device d = devices.get(p.get("hardwareMacIp"));
                if (u == null || d == null || u.userId.equals(d.owner) || u.groupOfDevice.remove(d.hardwareMacIp) == null) return flag(0, null);
                return flag(1, null);
            }
            case "accessDoc/lightVersion":
            case "accessDoc/lightVersionBle": {
                Map<String, Object> m = flag(1, null);
                m.put("version", firmware.getOrDefault(String.valueOf(p.get("type")), ""));
                return m;
            }
            case "alexa/getCode": {
                if (u == null) return flag(0, null);
                Map<String, Object> m = flag(u.alexaLinked ? 1 : 0, null);
                m.put("msg", new BigInteger(64, random).toString(16));
                return m;
            }
            case "pattern/findPatternList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, String> mode : modes.entrySet()) {
                    List<Map<String, Object>> types = new ArrayList<>();
                    for (PatternType t : patternTypes.values()) {
                        if (!t.modeId.equals(mode.getKey())) continue;
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("typeId", t.typeId);
                        m.put("typeName", t.typeName);
                        m.put("typeImg", t.typeImg);
                        m.put("templateInstruction", t.templates.isEmpty() ? "" : t.templates.get(0));
                        m.put("downLoad", u != null && u.patternTypes.contains(t.typeId));
                        types.add(m);
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("modeId", mode.getKey());
                    m.put("modeName", mode.getValue());
                    m.put("isExpand", false);
                    m.put("userTypeList", types);
                    list.add(m);
                }
                return flag(1, list);
            }
            case "pattern/findFolderList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : u == null ? new java.util.HashSet<String>() : u.patternTypes) {
                    PatternType t = patternTypes.get(id);
                    if (t == null) continue;
                    List<Map<String, Object>> templates = new ArrayList<>();
                    for (String json : t.templates) templates.add(Map.of("templateInstruction", json));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("typeId", t.typeId);
                    m.put("typeName", t.typeName);
                    m.put("typeImg", String.valueOf(t.typeImg));
                    m.put("templateList", templates);
                    list.add(m);
                }
                return flag(1, list);
            }
            case "pattern/downLoadType":
                if (u == null || !patternTypes.containsKey(p.get("typeId"))) return flag(0, null);
                u.patternTypes.add(p.get("typeId"));
                return flag(1, null);
            case "mode/getMod":
                if (u == null || !u.patternTypes.remove(p.get("typeId"))) return flag(0, null);
                return flag(1, null);
            case "alexa/getStatusAleax":
                return flag(u != null && u.alexaLinked ? 1 : 0, null);
            case "alexa/unbindAlexa":
                if (u == null) return flag(0, null);
                u.alexaLinked = false;
                return flag(1, null);
            default:
                return null;
        }
    }
}
