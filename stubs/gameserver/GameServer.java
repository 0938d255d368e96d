// Stand-in for the game's server, not the real one: a small HTTP server on loopback (JDK
// com.sun.net.httpserver) that answers each call the app builds in Consts, computing every reply
// from the request, from its data file /gameserver/data.json (teams, series, live matches with
// their scorecards, upcoming matches with day offsets from today) and from the users it keeps in
// memory while it runs. Form posts are application/x-www-form-urlencoded; replies are JSON, and
// images/<name> is a plain one-colour PNG. Users: email registration and Google login add users;
// the app never tells the server of a Facebook login, so the data file seeds one Facebook user
// (fb_id 100000000000001) whom the coin update knows; any other fb_id is an unknown user.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class GameServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MMM d,yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final String[] DETAIL = {"win_match", "notif_count", "reg_date", "total_match", "lose_match", "user_name",
            "last_login", "minReqCashClub", "invite_noti_status", "total_group_join", "club_status_noti_status"};

    private final HttpServer server;
    private final Map<String, Object> data;
    private final List<Map<String, String>> users = new ArrayList<>();
    private final Map<String, Set<Integer>> picks = new HashMap<>();
    private int nextUserId = 1001, nextPickId = 1;

    @SuppressWarnings("unchecked")
    private GameServer(int port) throws IOException, JSONException {
        try (InputStream in = GameServer.class.getResourceAsStream("/gameserver/data.json")) {
            data = (Map<String, Object>) plain(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        for (Object u : list("users")) {
            Map<String, String> user = newUser(((Map<String, String>) u).get("user_name"));
            user.putAll((Map<String, String>) u);
            users.add(user);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in at " + s.url());
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        boolean post = ex.getRequestMethod().equals("POST");
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int code = 200;
        String type = "application/json";
        byte[] body;
        try {
            Object reply;
            if (path.startsWith("images/") && !post) {
                reply = png(path.substring(7));
            } else {
                switch ((post ? "POST " : "GET ") + path) {
                    case "GET livematches": reply = liveMatches(); break;
                    case "GET archive": reply = archive(); break;
                    case "GET upcoming": reply = upcoming(); break;
                    case "POST guest_player_score": reply = guestPlayerScore(form); break;
                    case "POST email_registration": reply = emailRegistration(form); break;
                    case "POST email_login": reply = emailLogin(form); break;
                    case "POST email_forgot_password": reply = forgotPassword(form); break;
                    case "POST googleplus_login": reply = googleLogin(form); break;
                    case "POST coin_update": reply = coinUpdate(form); break;
                    case "POST add_user_player": reply = addUserPlayer(form); break;
                    default: code = 404; reply = error("No such call: " + ex.getRequestMethod() + " /" + path);
                }
            }
            if (reply instanceof byte[]) type = "image/png";
            body = reply instanceof byte[] ? (byte[]) reply : JSONObject.wrap(reply).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            body = JSONObject.wrap(error("Bad request: " + e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The data file as plain maps and lists, numbers as their text. */
    private static Object plain(Object v) {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) v).keys(); keys.hasNext(); ) {
                String key = keys.next();
                m.put(key, plain(((JSONObject) v).opt(key)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(plain(((JSONArray) v).opt(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v instanceof Number ? v.toString() : v;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- matches ----

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** [name, short name] of a team id. */
    @SuppressWarnings("unchecked")
    private List<String> team(Object id) {
        return ((Map<String, List<String>>) data.get("teams")).get((String) id);
    }

    private String seriesName(Object id) {
        for (Map<String, Object> s : list("series")) if (s.get("id").equals(id)) return (String) s.get("name");
        return "";
    }

    private static String date(Object dayOffset) {
        return LocalDate.now().plusDays(Long.parseLong((String) dayOffset)).format(DAY);
    }

    private String desc(Map<String, Object> m) {
        return team(m.get("team1")).get(0) + " vs " + team(m.get("team2")).get(0) + ", " + m.get("rest");
    }

    /** One innings of a scorecard: 11 batting positions, "runs" (out), "runs*" (not out) or "-" (has not batted). */
    @SuppressWarnings("unchecked")
    private static String[] innings(Map<String, Object> m, int side) {
        return ((List<String>) m.get("card")).get(side - 1).split(",");
    }

    private static String score(String[] innings) {
        int runs = 0, wickets = 0;
        for (String p : innings) {
            if (p.equals("-")) continue;
            runs += Integer.parseInt(p.replace("*", ""));
            if (!p.endsWith("*")) wickets++;
        }
        return runs + "/" + wickets;
    }

    @SuppressWarnings("unchecked")
    private List<Object> liveMatches() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : list("live")) {
            int bat = Integer.parseInt((String) m.get("bat")), bowl = 3 - bat;
            List<String> overs = (List<String>) m.get("overs");
            Object[] ids = {m.get("team1"), m.get("team2")};
            out.add(obj("matchId", m.get("matchId"), "datapath", "/match/" + m.get("matchId") + "/", "srs", seriesName(m.get("series")),
                    "header", obj("type", m.get("type"), "mchState", m.get("state"), "mchDesc", desc(m),
                            "startdt", date(m.get("day")), "grnd", m.get("grnd")),
                    "team1", obj("id", ids[0], "name", team(ids[0]).get(0), "sName", team(ids[0]).get(1)),
                    "team2", obj("id", ids[1], "name", team(ids[1]).get(0), "sName", team(ids[1]).get(1)),
                    "miniscore", obj("batteamid", ids[bat - 1], "bowlteamid", ids[bowl - 1],
                            "batteamscore", score(innings(m, bat)), "bowlteamscore", score(innings(m, bowl)),
                            "overs", overs.get(bat - 1), "bowlteamovers", overs.get(bowl - 1)),
                    "valueAdd", obj("alerts", obj("type", m.get("state").equals("complete") ? "result" : "score"))));
        }
        return out;
    }

    private List<Object> archive() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : list("live")) if (Boolean.TRUE.equals(m.get("archived"))) out.add(obj("matchId", m.get("matchId")));
        return out;
    }

    private Map<String, Object> upcoming() {
        List<Object> matches = new ArrayList<>();
        for (Map<String, Object> m : list("upcoming")) {
            String type = (String) m.get("type");
            matches.add(obj("matchid", m.get("id"), "seriesid", m.get("series"), "team1", m.get("team1"), "team2", m.get("team2"),
                    "dt", date(m.get("day")), "strttm", m.get("time"), "vnu", m.get("vnu"), "desc", desc(m), "result", m.get("result"),
                    "matchTypeId", type.equals("TEST") ? "1" : type.equals("ODI") ? "2" : "3", "isTest", type.equals("TEST") ? "1" : "0"));
        }
        return obj("matches", matches, "series", list("series"));
    }

    /** The live or upcoming match with that id; null when there is none. */
    private Map<String, Object> match(String id) {
        for (Map<String, Object> m : list("live")) if (m.get("matchId").equals(id)) return m;
        for (Map<String, Object> m : list("upcoming")) if (m.get("id").equals(id)) return m;
        return null;
    }

    private Map<String, Object> guestPlayerScore(Map<String, String> f) {
        Map<String, Object> m = match(f.get("match_id"));
        if (m == null) return error("Unknown match " + f.get("match_id"));
        int cashOfRun = Integer.parseInt(f.get("cash_of_run").trim()), runOfWicket = Integer.parseInt(f.get("run_of_wicket").trim());
        boolean scored = m.containsKey("card");
        List<Object> rows = new ArrayList<>();
        for (int side = 1; side <= 2; side++) {
            for (String p : f.getOrDefault("team" + side + "_players", "").split(",")) {
                if (p.trim().isEmpty()) continue;
                int pos = Integer.parseInt(p.trim());
                if (pos < 1 || pos > 11) throw new IllegalArgumentException("batting position " + pos);
                String bat = scored ? innings(m, side)[pos - 1] : "-";
                String cash = bat.equals("-") ? "-"
                        : String.valueOf(Integer.parseInt(bat.replace("*", "")) * cashOfRun - (bat.endsWith("*") ? 0 : runOfWicket));
                rows.add(obj("total_cash", cash, "player_no", String.valueOf(pos), "team_name", f.get("team" + side + "_name")));
            }
        }
        return obj("error", "false", "player_score_detail", rows,
                "match_status", scored && m.get("status").equals("complete") ? "complete" : "inprogress");
    }

    // ---- users ----

    private static Map<String, Object> error(String message) {
        return obj("error", "true", "message", message);
    }

    private Map<String, String> newUser(String name) {
        Map<String, String> u = new HashMap<>();
        for (String k : DETAIL) u.put(k, "0");
        String now = LocalDateTime.now().format(STAMP);
        u.putAll(Map.of("id", String.valueOf(nextUserId++), "user_name", name == null ? "" : name, "reg_date", now,
                "last_login", now, "minReqCashClub", "100", "invite_noti_status", "1", "club_status_noti_status", "1"));
        return u;
    }

    private Map<String, String> user(String key, String value) {
        for (Map<String, String> u : users) if (value != null && !value.isEmpty() && value.equalsIgnoreCase(u.get(key))) return u;
        return null;
    }

    private Map<String, Object> emailRegistration(Map<String, String> f) {
        if (user("user_name", f.get("username")) != null) return error("Username already Taken");
        Map<String, String> u = newUser(f.get("username"));
        u.put("password", f.get("password"));
        u.put("email", f.get("email"));
        users.add(u);
        return obj("error", "false", "message", "Registered " + u.get("user_name"));
    }

    private Map<String, Object> emailLogin(Map<String, String> f) {
        Map<String, String> u = user("user_name", f.get("email"));
        if (u == null) u = user("email", f.get("email"));
        if (u == null || u.get("password") == null || !u.get("password").equals(f.get("password")))
            return error("Invalid email or password");
        u.put("gcm_token", f.get("gcm_token"));
        u.put("last_login", LocalDateTime.now().format(STAMP));
        return obj("error", "false", "data", obj("id", u.get("id"), "username", u.get("user_name"), "email", u.get("email")));
    }

    private Map<String, Object> forgotPassword(Map<String, String> f) {
        return user("email", f.get("email")) == null ? error("No user with email " + f.get("email"))
                : obj("error", "false", "message", "Password sent to " + f.get("email"));
    }

    private Map<String, Object> googleLogin(Map<String, String> f) {
        String gid = f.get("g_id");
        if (gid == null || gid.isEmpty()) return error("No Google id");
        Map<String, String> u = user("g_id", gid);
        if (u == null) {
            users.add(u = newUser(f.get("g_name")));
            u.put("g_id", gid);
        }
        u.put("gcm_token", f.get("gcm_token"));
        u.put("last_login", LocalDateTime.now().format(STAMP));
        return obj("error", "false", "uid", u.get("id"), "message", "Welcome " + u.get("user_name"));
    }

    private Map<String, Object> coinUpdate(Map<String, String> f) {
        Map<String, String> u = user("fb_id", f.get("fb_id"));
        if (u == null) return error("Unknown user " + f.get("fb_id"));
        u.put("token", f.get("token"));
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String k : DETAIL) detail.put(k, u.get(k));
        u.put("last_login", LocalDateTime.now().format(STAMP));
        return obj("error", "false", "user_detail", List.of(detail));
    }

    /** Keeps one pick of a batting position; remaining_player lists the positions of the picked side still free in that club. */
    private Map<String, Object> addUserPlayer(Map<String, String> f) {
        String uid = f.getOrDefault("uid", ""), club = f.getOrDefault("club_id", "");
        if (uid.isEmpty() || club.isEmpty()) return error("uid and club_id are required");
        int side = f.getOrDefault("team1_player", "").isEmpty() ? 2 : 1;
        String player = f.getOrDefault("team" + side + "_player", "");
        Set<Integer> picked = picks.computeIfAbsent(uid + "|" + club + "|" + f.get("team" + side + "_id"), k -> new TreeSet<>());
        if (!player.isEmpty()) picked.add(Integer.parseInt(player.trim()));
        StringBuilder remaining = new StringBuilder();
        for (int p = 1; p <= 11; p++) if (!picked.contains(p)) remaining.append(remaining.length() > 0 ? "," : "").append(p);
        return obj("error", "false", "result", "Player " + player + " added", "user_player_id", String.valueOf(nextPickId++),
                "remaining_player", remaining.toString());
    }

    // ---- images ----

    /** A 32x32 PNG of one colour taken from the name's hash. */
    private static byte[] png(String name) {
        int size = 32, rgb = name.hashCode() & 0xFFFFFF;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(d, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }
}
