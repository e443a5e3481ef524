/*
 * Stand-in for the app's web backend (the host that UrlCst names), which cannot be reached here.
 * A small working server on the JDK's com.sun.net.httpserver: the paths that the app reaches,
 * form POSTs checked against their MD5 sign (403 when wrong), state kept per deviceid and seeded
 * from stubs/server/words.json (system property stub.words overrides the path). Answers are
 * computed from that state and the request.
 *
 * Button calls (click.call in the page data): /word/know (1000010000 "认识": to known, cognize_num+1;
 * its tips counts the clicks toward five), /word/unknow (1000010001 "不认识": to new), /word/back
 * (1000010002 "掌握了" on new words, "删除" on known words, and every word detail's button, the study
 * pager's 我已掌握: back to to-clear); click.data is {"wordid":N}.
 * Test items (TestList) of type 6: title = the Chinese meaning, charter = its POS key,
 * ansList = the word and three others to pick from ({title, right: 1 or 0}).
 * GET: /download/collins.zip (collins.db built from the words), /audio/<word>.wav (a short tone),
 * /pic/<name>.png (a card with the name).
 * Settings (system properties): stub.version_int (default 1), stub.force. /user/invite refuses every code.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.StubServer (port 8080)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    static final int KNOW = 1000010000;
    static final int UNKNOW = 1000010001;
    static final int BACK = 1000010002;
    static final int CHAPTER_SIZE = 5;
    static final String[] TABS = {"消词", "生词", "熟词"};

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Word> words;
    private final Map<Integer, Word> byId = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private int nextUid = 10001;

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stub.words", "stubs/server/words.json")))) {
            words = gson.fromJson(r, Seed.class).words;
        }
        for (Word w : words) {
            byId.put(w.wordid, w);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, fail(500, String.valueOf(e)));
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server: http://127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    // ---- seed data (words.json) and state ----

    static final class Seed {
        List<Word> words;
    }

    static final class Word {
        int wordid, level, frequency, important;
        String word, etyma, etyma_desc;
        List<Charter> charters;
        List<Sentence> sentences;
        List<Test> tests;
    }

    static final class Charter {
        String charter, phonetic, chinese, english, synonyms, antonym, wordtip, grammar;
        List<String> pictures;
    }

    static final class Sentence {
        String english, chinese, charter, source;
    }

    static final class Test {
        int id, type;
        String title, charter, source;
        List<Answer> ansList;
    }

    static final class Answer {
        String title;
        int right;
    }

    /** finalRes of SENT_TOPIC_INFO (the client's ResultResponse), as far as it is read here. */
    static final class ResultIn {
        int last_time, chapterRating;
        List<ResultItem> resList;
    }

    static final class ResultItem {
        int wordid, isright, time;
    }

    static final class Device {
        String uid, puid = "", pchannelid = "", selected = "1", friend;
        int friendType, unreadReplies, kicks;
        long pairedAt, shakeAtMs;
        final Map<Integer, WordState> words = new HashMap<>();
        final Map<String, Level> levels = new HashMap<>();
        final Map<Integer, Integer> prevRank = new HashMap<>();
        final List<Map<String, Object>> feeds = new ArrayList<>();
        final Set<Long> minutes = new HashSet<>();
    }

    /** tab: 1 to-clear, 2 new, 3 known. */
    static final class WordState {
        int tab = 1, cognize;
        long knownAt;
    }

    /** One chapter (level) of one bank for one device. */
    static final class Level {
        int rating, testNum, rightNum, lastTime, costTime;

        int score() {
            return testNum == 0 ? 0 : rightNum * 100 / testNum;
        }
    }

    private record Reply(int status, Object body) {
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException, SQLException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        if ("GET".equals(ex.getRequestMethod())) {
            get(ex, path, base);
            return;
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        if (!sign(p).equals(p.get("sign"))) {
            send(ex, fail(403, "bad sign"));
            return;
        }
        Reply r;
        synchronized (this) {
            Device d = devices.computeIfAbsent(p.getOrDefault("deviceid", ""), k -> {
                Device n = new Device();
                n.uid = String.valueOf(nextUid++);
                return n;
            });
            d.minutes.add(now() / 60);
            r = route(path, d, p, base);
        }
        send(ex, r);
    }

    /** The contract's sign: MD5 of k1=v1&k2=v2 over every field but sign, keys ascending. */
    public static String sign(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply route(String path, Device d, Map<String, String> p, String base) {
        switch (path) {
            case "/user/register":
            case "/user/info":
                return ok(user(d));
            case "/user/pushband":
                d.puid = given(p.get("puid"));
                d.pchannelid = given(p.get("pchannelid"));
                return ok(sucess());
            case "/user/invite":
                return ok(m("state", 0));
            case "/app/update":
                return ok(update(p, base));
            case "/page/clear":
                return ok(page(d, p, 1, base));
            case "/page/newword":
                return ok(page(d, p, 2, base));
            case "/page/knowword":
                return ok(page(d, p, 3, base));
            case "/word/know":
                return click(d, p, 3);
            case "/word/unknow":
                return click(d, p, 2);
            case "/word/back":
                return click(d, p, 1);
            case "/word/info": {
                Word w = byId.get(num(p.get("wordid"), 0));
                return w == null ? fail(404, "没有这个词") : ok(detail(w, base));
            }
            case "/topic/chapters":
                return ok(chapters(d, bank(p, d)));
            case "/topic/info":
            case "/topic/result": {
                int bank = bank(p, d), n = num(p.get(path.equals("/topic/result") ? "topicNum" : "n"), 0);
                List<Word> ws = chapter(bank, n);
                if (ws == null) {
                    return fail(404, "没有这一关");
                }
                if (path.equals("/topic/result")) {
                    return result(d, bank, n, p.get("finalRes"));
                }
                return ok(topic(d, n, bank, level(d, bank, n), ws, base));
            }
            case "/feedback/send":
                return feedback(d, p.getOrDefault("content", "").trim());
            case "/feedback/list": {
                d.unreadReplies = 0;
                List<Object> list = new ArrayList<>(d.feeds);
                Collections.reverse(list);
                return ok(m("feedlist", list));
            }
            case "/score/rank":
                return ok(m("data", m("1", rank(d, 1), "2", rank(d, 2))));
            case "/pair/add":
            case "/pair/accept": {
                Device f = fuid(d, p);
                if (f == null) {
                    return fail(404, "没有这个用户");
                }
                if (path.equals("/pair/add")) {
                    link(d, f, num(p.get("type"), 0), 0);
                } else if ("1".equals(p.get("status")) && !f.uid.equals(d.friend)) {
                    link(d, f, 0, 0);
                } else if ("2".equals(p.get("status")) && f.uid.equals(d.friend)) {
                    unlink(d);
                }
                return ok(sucess());
            }
            case "/pair/info":
            case "/pair/sumup":
            case "/pair/kick": {
                Device f = byUid(d.friend);
                if (path.equals("/pair/info")) {
                    return ok(f == null ? m("state", 0, "data", m("type", 0))
                            : m("state", 1, "data", m("type", d.friendType, "fuid", f.uid)));
                }
                if (f == null) {
                    return fail(404, "还没有配对");
                }
                if (path.equals("/pair/sumup")) {
                    return ok(sumUp(d, f));
                }
                f.kicks++;
                return ok(sucess());
            }
            default:
                return path.startsWith("/pk/") ? pk(path, d, p) : fail(404, "no such path: " + path);
        }
    }

    private void get(HttpExchange ex, String path, String base) throws IOException, SQLException {
        if (path.equals("/download/collins.zip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("collins.db"));
                zip.write(collinsDb());
                zip.closeEntry();
            }
            sendBytes(ex, "application/zip", out.toByteArray());
        } else if (path.startsWith("/audio/") && path.endsWith(".wav") && path.length() > 11) {
            sendBytes(ex, "audio/wav", wav());
        } else if (path.startsWith("/pic/") && path.endsWith(".png") && path.length() > 9) {
            sendBytes(ex, "image/png", png(path.substring(5, path.length() - 4)));
        } else {
            send(ex, fail(404, "no such file: " + path));
        }
    }

    private void send(HttpExchange ex, Reply r) throws IOException {
        byte[] b = gson.toJson(r.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(r.status, b.length);
        ex.getResponseBody().write(b);
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    // ---- user, words and pages ----

    private Map<String, Object> user(Device d) {
        return m("uid", d.uid, "err_code", "", "error", "", "puid", d.puid, "pchannelid", d.pchannelid,
                "cet4_stat_num", counts(d, 1), "cet6_stat_num", counts(d, 2), "msg_new_num", d.unreadReplies + d.kicks,
                "isLogin", 1, "nickName", "用户" + d.uid, "selected", d.selected,
                "score_rank", rank(d, num(d.selected, 1)));
    }

    /** 1 = CET4 (level 4 words), 2 = CET6 (level 6), 3 = the test bank (all words). */
    private int bank(Map<String, String> p, Device d) {
        int b = num(p.get("type"), num(d.selected, 1));
        return b >= 1 && b <= 3 ? b : 1;
    }

    private List<Word> bankWords(int bank) {
        return words.stream().filter(w -> bank == 3 || w.level == (bank == 1 ? 4 : 6)).collect(Collectors.toList());
    }

    private static WordState st(Device d, Word w) {
        return d.words.computeIfAbsent(w.wordid, k -> new WordState());
    }

    /** [to-clear, new, known] of a bank. */
    private int[] counts(Device d, int bank) {
        int[] c = new int[3];
        for (Word w : bankWords(bank)) {
            c[st(d, w).tab - 1]++;
        }
        return c;
    }

    private Map<String, Object> page(Device d, Map<String, String> p, int tab, String base) {
        int bank = bank(p, d);
        d.selected = "" + bank;
        int size = Math.max(1, num(p.get("size"), 20));
        int page = Math.max(1, num(p.get("page"), 1));
        int sortid = num(p.get("sortid"), 2) == 1 ? 1 : 2;
        Comparator<Word> alpha = Comparator.comparing(w -> w.word);
        List<Word> list = bankWords(bank).stream().filter(w -> st(d, w).tab == tab)
                .sorted(sortid == 1 ? alpha : Comparator.<Word>comparingInt(w -> -w.frequency).thenComparing(alpha))
                .collect(Collectors.toList());
        int pageTotal = Math.max(1, (list.size() + size - 1) / size);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(page * size, list.size()); i++) {
            data.add(item(d, list.get(i), base));
        }
        int[] c = counts(d, bank);
        List<Object> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tabs.add(m("tabid", i + 1, "tittle", TABS[i], "num", c[i], "active", i + 1 == tab ? 1 : 0));
        }
        String total = "" + list.size();
        return m("error", "", "total", total,
                "pagination", m("page_next", page < pageTotal ? page + 1 : 0, "page_total", pageTotal, "total", total),
                "parameters", m("page", page, "size", size, "type", bank, "tabid", tab, "sortid", sortid),
                "sort_type", List.of(m("sortid", 2, "title", "词频优先"), m("sortid", 1, "title", "字母优先")),
                "tabs", tabs, "data", data);
    }

    private Map<String, Object> item(Device d, Word w, String base) {
        WordState s = st(d, w);
        // is_back: known within the last hour and already sent back to the to-clear list.
        return m("wordid", "" + w.wordid, "title", w.word, "num", "" + w.frequency, "cognize_num", s.cognize,
                "is_back", s.tab == 1 && s.knownAt > 0 && now() - s.knownAt < 3600 ? 1 : 0, "tpl", 1,
                "charters", charters(w, base), "button", buttons(s, w.wordid));
    }

    /** The buttons of a word on its tab; know's tips counts the click toward the five that the is_back toast names. */
    private List<Object> buttons(WordState s, int wordid) {
        if (s.tab == 1) {
            String tips = s.cognize < 5 ? "已认识 " + (s.cognize + 1) + "/5 次" : "";
            return List.of(button(KNOW, "认识", 1, 3, "/word/know", wordid, tips),
                    button(UNKNOW, "不认识", 1, 2, "/word/unknow", wordid, ""));
        }
        return List.of(button(BACK, s.tab == 2 ? "掌握了" : "删除", s.tab, 1, "/word/back", wordid, ""));
    }

    private Map<String, Object> button(int id, String title, int from, int to, String call, int wordid, String tips) {
        int[] incr = new int[3];
        incr[from - 1]--;
        incr[to - 1]++;
        return m("buttonid", id, "title", title, "tips", tips, "disabled", 0, "style", "", "incr_tab_num", incr,
                "click", m("call", call, "data", gson.toJson(m("wordid", wordid)), "method", "post"));
    }

    private Reply click(Device d, Map<String, String> p, int to) {
        Word w;
        try {
            w = byId.get(JsonParser.parseString(p.getOrDefault("data", "")).getAsJsonObject().get("wordid").getAsInt());
        } catch (RuntimeException e) {
            w = null;
        }
        if (w == null) {
            return fail(404, "没有这个词");
        }
        WordState s = st(d, w);
        if (to == 3) {
            s.cognize++;
            s.knownAt = now();
        }
        s.tab = to;
        return ok(m("sucess", "1", "wordid", "" + w.wordid, "cognize_num", s.cognize));
    }

    private Map<String, Object> charter(Word w, int i, String base) {
        Charter c = w.charters.get(i);
        List<String> pics = new ArrayList<>();
        for (String name : c.pictures) {
            pics.add(base + "/pic/" + name);
        }
        return m("charter", c.charter, "phonetic", c.phonetic, "chinese", c.chinese, "english", c.english,
                "synonyms", c.synonyms, "antonym", c.antonym, "wordtip", c.wordtip, "grammar", c.grammar,
                "pictures", pics, "sequence", "" + (i + 1), "charterid", "" + (w.wordid * 10 + i));
    }

    private List<Object> charters(Word w, String base) {
        List<Object> ch = new ArrayList<>();
        for (int i = 0; i < w.charters.size(); i++) {
            ch.add(charter(w, i, base));
        }
        return ch;
    }

    /** SingleWordDetail; its button is the study pager's 我已掌握, whichever list the word is on: back to to-clear. */
    private Map<String, Object> detail(Word w, String base) {
        return m("wordid", "" + w.wordid, "word", w.word, "type", "" + (w.level == 4 ? 1 : 2), "frequency", w.frequency,
                "important", w.important, "etyma", w.etyma, "etyma_desc", w.etyma_desc, "charters", charters(w, base),
                "sentence", w.sentences, "button", button(BACK, "我已掌握", 2, 1, "/word/back", w.wordid, ""));
    }

    // ---- chapters, tests and scores ----

    private List<Word> chapter(int bank, int n) {
        List<Word> b = bankWords(bank);
        int from = (n - 1) * CHAPTER_SIZE;
        return n < 1 || from >= b.size() ? null : b.subList(from, Math.min(from + CHAPTER_SIZE, b.size()));
    }

    private int chapterNum(int bank) {
        return (bankWords(bank).size() + CHAPTER_SIZE - 1) / CHAPTER_SIZE;
    }

    private static Level level(Device d, int bank, int n) {
        return d.levels.computeIfAbsent(bank + ":" + n, k -> new Level());
    }

    private Map<String, Object> checkPoint(Device d, int bank, int n) {
        List<Word> ws = chapter(bank, n);
        Level l = level(d, bank, n);
        int known = 0, freq = 0;
        for (Word w : ws) {
            known += st(d, w).tab == 3 ? 1 : 0;
            freq += w.frequency;
        }
        return m("chapterNum", n, "chapterRating", l.rating, "word_stat", new int[]{ws.size() - known, known, ws.size()},
                "frequency_sum", freq, "test_num", l.testNum, "right_num", l.rightNum, "last_time", l.lastTime,
                "score", l.score(), "cost_time", l.costTime);
    }

    private Map<String, Object> chapters(Device d, int bank) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (int n = 1; n <= chapterNum(bank); n++) {
            info.put("" + n, checkPoint(d, bank, n));
        }
        return m("err_code", "", "error", "", "chapterNum", chapterNum(bank), "chapterAllInfo", "" + bankScore(d, bank),
                "type", "" + bank, "score_rank", rank(d, bank), "chapterInfo", info);
    }

    /** WordTopic: wordList holds Word with charters keyed by POS and its test items. */
    private Map<String, Object> topic(Device d, int n, int bank, Level l, List<Word> ws, String base) {
        List<Object> out = new ArrayList<>();
        for (Word w : ws) {
            Map<String, Object> chs = new LinkedHashMap<>();
            for (int i = 0; i < w.charters.size(); i++) {
                chs.put(w.charters.get(i).charter, charter(w, i, base));
            }
            List<Object> tests = new ArrayList<>();
            for (Test t : w.tests) {
                tests.add(m("id", t.id, "type", t.type, "title", t.type == 1 ? base + "/pic/" + t.title : t.title,
                        "charter", t.charter, "source", t.source, "ansList", t.ansList));
            }
            out.add(m("wordid", w.wordid, "word", w.word, "word_type", st(d, w).tab == 3 ? 2 : 1,
                    "frequency", w.frequency, "important", w.important, "similar", w.charters.get(0).synonyms,
                    "etyma", w.etyma, "etymaDesc", w.etyma_desc, "wordDetail", "", "charters", chs, "testList", tests));
        }
        return m("n", n, "type", "" + bank, "testRight", "" + l.rightNum,
                "testWrong", "" + (l.testNum - l.rightNum), "wordList", out);
    }

    private Reply result(Device d, int bank, int n, String finalRes) {
        ResultIn r;
        try {
            r = gson.fromJson(finalRes, ResultIn.class);
        } catch (RuntimeException e) {
            r = null;
        }
        if (r == null || r.resList == null) {
            return fail(400, "finalRes 无效");
        }
        d.prevRank.put(bank, rankOf(d, bank));
        Level l = level(d, bank, n);
        l.rating = Math.max(l.rating, Math.max(0, Math.min(3, r.chapterRating)));
        int right = 0, first = Integer.MAX_VALUE;
        for (ResultItem x : r.resList) {
            right += x.isright == 1 ? 1 : 0;
            first = x.time > 0 ? Math.min(first, x.time) : first;
        }
        l.testNum += r.resList.size();
        l.rightNum += right;
        l.lastTime = r.last_time > 0 ? r.last_time : (int) now();
        // Time from the first answer to the hand-in.
        l.costTime = first == Integer.MAX_VALUE ? 0 : Math.max(0, l.lastTime - first);
        return ok(sucess());
    }

    /** A bank's score: the sum of its chapters' right-answer percentages. */
    private int bankScore(Device d, int bank) {
        int s = 0;
        for (int n = 1; n <= chapterNum(bank); n++) {
            s += level(d, bank, n).score();
        }
        return s;
    }

    private int rankOf(Device d, int bank) {
        return (int) rank(d, bank).get("rank");
    }

    /**
     * Rank: 1 + devices with a higher score, 0 while the device has no score; rank_change against
     * the rank before the device's last sent result.
     */
    private Map<String, Object> rank(Device d, int bank) {
        int mine = bankScore(d, bank), higher = 0, lower = 0, prev = d.prevRank.getOrDefault(bank, 0);
        for (Device o : devices.values()) {
            int s = bankScore(o, bank);
            higher += s > mine ? 1 : 0;
            lower += s < mine ? 1 : 0;
        }
        int rank = mine > 0 ? higher + 1 : 0;
        return m("rank", rank, "rank_change", prev > 0 && rank > 0 ? prev - rank : 0,
                "percent_change", devices.size() > 1 ? 100f * lower / (devices.size() - 1) : 0f,
                "schoolid", -1, "schoolname", "全国", "score", mine);
    }

    // ---- feedback, pairing, PK, update ----

    private Reply feedback(Device d, String content) {
        if (content.isEmpty()) {
            return fail(400, "内容为空");
        }
        String now = date(System.currentTimeMillis());
        String gist = content.length() > 20 ? content.substring(0, 20) + "…" : content;
        Map<String, Object> reply = m("key", "" + (d.feeds.size() + 1), "touid", d.uid,
                "content", "已收到你的反馈“" + gist + "”，谢谢！", "dateline", now);
        d.feeds.add(m("uid", d.uid, "content", content, "dateline", now, "reply", List.of(reply)));
        d.unreadReplies++;
        return ok(sucess());
    }

    private Device byUid(String uid) {
        for (Device d : devices.values()) {
            if (d.uid.equals(uid)) {
                return d;
            }
        }
        return null;
    }

    private void link(Device a, Device b, int typeA, int typeB) {
        unlink(a);
        unlink(b);
        a.friend = b.uid;
        b.friend = a.uid;
        a.friendType = typeA;
        b.friendType = typeB;
        a.pairedAt = b.pairedAt = now();
    }

    private void unlink(Device a) {
        Device o = byUid(a.friend);
        if (o != null && a.uid.equals(o.friend)) {
            o.friend = null;
        }
        a.friend = null;
    }

    private static int known(Device d) {
        int n = 0;
        for (WordState s : d.words.values()) {
            n += s.tab == 3 ? 1 : 0;
        }
        return n;
    }

    /** FriendInfo from both devices: known words, days paired, minutes either was active since. */
    private Map<String, Object> sumUp(Device d, Device f) {
        d.kicks = 0;
        int u = known(d), fc = known(f);
        Set<Long> mins = new HashSet<>();
        for (Device x : List.of(d, f)) {
            for (long minute : x.minutes) {
                if (minute >= d.pairedAt / 60) {
                    mins.add(minute);
                }
            }
        }
        int days = (int) ((now() - d.pairedAt) / 86400) + 1;
        return m("ucount", u, "fcount", fc, "count_txt", "你们一共认识 " + (u + fc) + " 个词",
                "percent", (u + fc == 0 ? 0 : Math.round(100f * u / (u + fc))) + "%", "percent_txt", "你的熟词占两人的比例",
                "sum_day", days, "sum_day_txt", "" + days, "sum_minutes", mins.size(), "sum_minutes_txt", "" + mins.size());
    }

    private Map<String, Object> pkItem(Device o) {
        return m("uid", o.uid, "tips", "熟词 " + known(o), "button",
                List.of(m("text", "挑战", "type", 1, "data", m("fuid", num(o.uid, 0), "status", 0, "tid", 0))));
    }

    /** The device that the field fuid names, other than d itself. */
    private Device fuid(Device d, Map<String, String> p) {
        Device f = byUid(p.get("fuid"));
        return f == d ? null : f;
    }

    private Reply pk(String path, Device d, Map<String, String> p) {
        Device f = fuid(d, p);
        switch (path) {
            case "/pk/search":
                return ok(f == null ? m("error", "没找到这个ID", "refresh", 0, "data", List.of())
                        : m("refresh", 0, "data", List.of(pkItem(f))));
            case "/pk/shake": {
                long nowMs = System.currentTimeMillis();
                d.shakeAtMs = nowMs;
                long ttlMs = num(p.get("ttl"), 3) * 1000L;
                List<Object> found = devices.values().stream()
                        .filter(o -> o != d && o.shakeAtMs > 0 && nowMs - o.shakeAtMs <= ttlMs)
                        .sorted(Comparator.comparingLong(o -> -o.shakeAtMs)).map(this::pkItem).collect(Collectors.toList());
                return ok(m("refresh", found.isEmpty() ? 1 : 0, "data", found));
            }
            case "/pk/send":
                return f == null ? fail(404, "没找到这个ID") : ok(sucess());
            default:
                return fail(404, "no such path: " + path);
        }
    }

    /** AppInfo from the settings; dl_url only when the setting is newer than the client's version. */
    private Map<String, Object> update(Map<String, String> p, String base) {
        int latest = Integer.getInteger("stub.version_int", 1);
        String name = "1." + Math.max(0, latest - 1);
        boolean newer = latest > num(p.get("version"), 0);
        return m("version_int", latest, "version", name, "force", newer ? Integer.getInteger("stub.force", 0) : 0,
                "desc", newer ? "新版本 " + name : "", "dl_url", newer ? base + "/app/download" : "",
                "aboutus", "单词学习客户端");
    }

    // ---- files ----

    /** collins.db: WORD_DETAIL(word, detail), detail = JSON array of {name, mean, chinese, english, sentence}. */
    private byte[] collinsDb() throws IOException, SQLException {
        List<String[]> rows = new ArrayList<>();
        for (Word w : words) {
            List<Object> senses = new ArrayList<>();
            for (Charter c : w.charters) {
                List<Object> sens = new ArrayList<>();
                for (Sentence s : w.sentences) {
                    if (c.charter.equals(s.charter)) {
                        sens.add(m("chinese", s.chinese, "english", s.english));
                    }
                }
                senses.add(m("name", c.charter, "mean", "", "chinese", c.chinese, "english", c.english, "sentence", sens));
            }
            rows.add(new String[]{w.word.toLowerCase(), gson.toJson(senses)});
        }
        Path file = Files.createTempFile("collins", ".db");
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file)) {
            db.createStatement().execute("CREATE TABLE WORD_DETAIL (word TEXT, detail TEXT)");
            PreparedStatement insert = db.prepareStatement("INSERT INTO WORD_DETAIL (word, detail) VALUES (?, ?)");
            for (String[] row : rows) {
                insert.setString(1, row[0]);
                insert.setString(2, row[1]);
                insert.executeUpdate();
            }
        }
        byte[] b = Files.readAllBytes(file);
        Files.delete(file);
        return b;
    }

    /** 0.4 s of 16-bit mono PCM at 8 kHz, a 440 Hz tone. */
    static byte[] wav() {
        int rate = 8000, n = rate * 2 / 5;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return b.array();
    }

    /** A 200x150 card: a flat fill, and the name when a font is there. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.3f, 0.95f));
        g.fillRect(0, 0, 200, 150);
        try {
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
            g.drawString(name, 12, 140);
        } catch (Throwable noFont) {
            // a headless JDK without fonts: the card keeps its fill only
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static Reply fail(int status, String error) {
        return new Reply(status, m("error", error, "err_code", "" + status));
    }

    private static Map<String, Object> sucess() {
        return m("sucess", "1");
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Push ids arrive as the text "null" when the client has none. */
    private static String given(String s) {
        return s == null || s.equals("null") ? "" : s;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }
}
