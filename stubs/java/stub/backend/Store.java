// Part of the backend stand-in (see BackendServer): its state, read from stub/backend/data.json and changed
// by the requests (users, codes sent, comments, likes, purchases, sign-ins, missions, rewards, uploads).
package stub.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Store {
    static final class User {
        int id;
        String phone = "";
        String nick;
        String headPic = "";
        String shareCode;
        int totalCoin;
        int bookCoin;
        int money;
        int time;
        int master;
        int apprentices;
        boolean newUserRewardTaken;
        final TreeSet<String> signDays = new TreeSet<>();
        /** mission id to the day it was completed */
        final Map<Integer, String> missions = new HashMap<>();
        /** reward type to the last day it was paid */
        final Map<String, String> rewards = new HashMap<>();
        final Map<String, Integer> readSeconds = new HashMap<>();
        /** withdrawal requests, all pending */
        final List<String> withdrawals = new ArrayList<>();
    }

    final JSONObject data;
    final List<JSONObject> books = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** phone to {code, type, millis sent} */
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    final Set<String> likes = new HashSet<>();
    final Set<String> purchases = new HashSet<>();
    final Map<Integer, byte[]> heads = new HashMap<>();
    final long started = System.currentTimeMillis();
    long moneyPaid;
    int nextUserId = 100;

    private Store(JSONObject data) throws JSONException {
        this.data = data;
        JSONArray list = data.getJSONArray("books");
        for (int i = 0; i < list.length(); i++) {
            books.add(list.getJSONObject(i));
        }
        list = data.getJSONArray("comments");
        for (int i = 0; i < list.length(); i++) {
            comments.add(list.getJSONObject(i));
        }
        list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            User user = newUser(u.getInt("ID"), u.getString("Phone"));
            user.nick = u.getString("NickName");
        }
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/stub/backend/data.json")) {
            return new Store(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("stub/backend/data.json unreadable", e);
        }
    }

    static String today() {
        return LocalDate.now().toString();
    }

    User newUser(int id, String phone) {
        User user = new User();
        user.id = id;
        user.phone = phone;
        user.nick = "书友" + (phone.length() >= 4 ? phone.substring(phone.length() - 4) : id);
        user.shareCode = Integer.toString(id * 7919 + 1000, 36).toUpperCase();
        users.put(id, user);
        nextUserId = Math.max(nextUserId, id + 1);
        return user;
    }

    User user(int id) {
        return users.get(id);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user the request names, or the "please log in" answer. */
    User known(int id) throws Req.Fail {
        User user = users.get(id);
        if (user == null) {
            throw new Req.Fail(401, "请先登录");
        }
        return user;
    }

    String smsCode(String phone) {
        String[] sent = sms.get(phone);
        return sent == null ? null : sent[0];
    }

    JSONObject book(String id) {
        for (JSONObject b : books) {
            if (b.optString("BookId").equals(id == null ? "" : id.trim())) {
                return b;
            }
        }
        return null;
    }

    JSONObject knownBook(String id) throws Req.Fail {
        JSONObject book = book(id);
        if (book == null) {
            throw new Req.Fail(404, "书籍不存在");
        }
        return book;
    }

    List<JSONObject> books(int sex) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : books) {
            if (b.optInt("Sex") == sex) {
                out.add(b);
            }
        }
        return out;
    }

    /** Sorted by one of the counters (Sales, Clicks, Recommends, Collects) of the period (0 month, 1 week, 2 day). */
    static void sortBy(List<JSONObject> list, String counter, int period) {
        list.sort(Comparator.comparingInt((JSONObject b) -> -b.optJSONArray(counter).optInt(period)));
    }

    static void count(JSONObject book, String counter) throws JSONException {
        JSONArray counts = book.getJSONArray(counter);
        for (int i = 0; i < counts.length(); i++) {
            counts.put(i, counts.getInt(i) + 1);
        }
    }

    JSONObject category(int id) {
        JSONArray list = data.optJSONArray("categories");
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i).optInt("SubCategoryId") == id) {
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    /** Seconds left of the limited-time free period, which starts with the data. */
    int limitedFreeLeft(JSONObject book) {
        if (book.optInt("LimitedFree") != 1) {
            return 0;
        }
        long left = data.optLong("limitedFreeSeconds") - (System.currentTimeMillis() - started) / 1000;
        return (int) Math.max(0, left);
    }

    JSONArray chapters(JSONObject book) {
        return book.optJSONArray("Chapters");
    }

    JSONObject chapter(JSONObject book, String id) throws Req.Fail {
        JSONArray list = chapters(book);
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i).optString("ID").equals(id == null ? "" : id.trim())) {
                return list.optJSONObject(i);
            }
        }
        throw new Req.Fail(404, "章节不存在");
    }

    boolean bought(int userId, JSONObject book, JSONObject chapter) {
        return purchases.contains(userId + ":" + book.optString("BookId") + ":" + chapter.optString("ID"));
    }

    /** VIP for this reader: not free, not in a running limited-time free period, not bought. */
    boolean locked(int userId, JSONObject book, JSONObject chapter) {
        return chapter.optInt("IsVip") == 1 && limitedFreeLeft(book) == 0 && !bought(userId, book, chapter);
    }

    /** The average grade of the book's comments, or the catalogue's score while there are none. */
    String score(JSONObject book) {
        double sum = 0;
        int n = 0;
        for (JSONObject c : comments) {
            if (c.optString("BookId").equals(book.optString("BookId"))) {
                sum += c.optDouble("Grade");
                n++;
            }
        }
        return n == 0 ? book.optString("Score") : String.format(java.util.Locale.ROOT, "%.1f", sum / n);
    }

    static String image(String kind, Object id) {
        return "http://img.example/img/" + kind + "/" + id + ".png";
    }

    /** The fields the list, shelf and detail callers read about a book. */
    JSONObject brief(JSONObject book) throws JSONException {
        JSONArray chapters = chapters(book);
        JSONObject last = chapters.getJSONObject(chapters.length() - 1);
        JSONObject category = category(book.optInt("SubCategoryId"));
        return Req.json("BookId", book.opt("BookId"), "Name", book.opt("Name"), "AuthorName", book.opt("AuthorName"),
                "Intro", book.opt("Intro"), "BookPic", image("cover", book.opt("BookId")),
                "SubCategoryId", book.opt("SubCategoryId"), "SubCategoryName", category == null ? "" : category.opt("CategoryName"),
                "WordCount", book.opt("WordCount"), "ChapterCount", chapters.length(), "Finished", book.opt("Finished"),
                "IsLimitedTimeFree", limitedFreeLeft(book) > 0 ? 1 : 0, "BookPrice", book.optInt("Price"),
                "LastChapter", Req.json("ID", last.opt("ID"), "ChapterName", last.opt("ChapterName")));
    }

    JSONArray briefs(List<JSONObject> list) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject b : list) {
            out.put(brief(b));
        }
        return out;
    }

    int pageSize() {
        return data.optInt("pageSize", 3);
    }

    int totalPage(List<?> list) {
        return (list.size() + pageSize() - 1) / pageSize();
    }

    <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * pageSize());
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + pageSize()));
    }

    /** Pays a reward into the user's wallet; money also leaves the bonus pool. */
    void pay(User user, JSONObject reward, int times) {
        user.totalCoin += reward.optInt("Coin") * times;
        user.bookCoin += reward.optInt("Coupon") * times;
        user.money += reward.optInt("Money") * times;
        user.time += reward.optInt("Time") * times;
        moneyPaid += (long) reward.optInt("Money") * times;
    }

    /** Consecutive signed days up to today, or up to yesterday while today is not signed yet. */
    static int streak(User user) {
        LocalDate day = LocalDate.now();
        if (!user.signDays.contains(day.toString())) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (user.signDays.contains(day.toString())) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }
}
