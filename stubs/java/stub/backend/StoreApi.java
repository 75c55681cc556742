// Part of the backend stand-in (see BackendServer): the store's lists (home page, rankings, categories,
// picture recommendations), the shelf seeds and the search.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class StoreApi {
    /** Ranking type to the counter it sorts by; type 5 is the finished books by sales. */
    private static final String[] RANK_COUNTERS = {"Sales", "Recommends", "Collects", "Clicks", null, "Sales"};

    private StoreApi() {
    }

    static int sex(Req req) throws Req.Fail {
        int sex = req.plainInt("sex", 0);
        if (sex != 1 && sex != 2) {
            throw new Req.Fail(400, "性别参数错误");
        }
        return sex;
    }

    static void register() {
        BackendServer.route("/novel/homepage", req -> {
            Store s = BackendServer.store;
            int sex = sex(req);
            List<JSONObject> books = s.books(sex);
            List<JSONObject> recommend = new ArrayList<>(books);
            Store.sortBy(recommend, "Recommends", 0);
            List<JSONObject> hot = new ArrayList<>(books);
            Store.sortBy(hot, "Clicks", 0);
            List<JSONObject> free = new ArrayList<>();
            for (JSONObject b : books) {
                if (s.limitedFreeLeft(b) > 0) {
                    free.add(b);
                }
            }
            JSONArray sub = new JSONArray();
            JSONArray categories = s.data.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                // the home page has two category sections: the sex's first two categories fill them
                if (c.getInt("Sex") == sex && sub.length() < 2) {
                    List<JSONObject> in = inCategory(books, c.getInt("SubCategoryId"));
                    sub.put(Req.json("SubCategoryId", c.get("SubCategoryId"), "SubCategoryName", c.get("CategoryName"),
                            "BookList", s.briefs(in)));
                }
            }
            List<JSONObject> top = new ArrayList<>(books);
            Store.sortBy(top, "Sales", 0);
            JSONArray covers = new JSONArray();
            for (JSONObject b : top.subList(0, Math.min(3, top.size()))) {
                covers.put(Req.json("BookId", b.get("BookId"), "ImgUrl", Store.image("banner", b.get("BookId"))));
            }
            req.reply(Req.json("code", 200, "result", Req.json("recommendBookList", s.briefs(recommend),
                    "hotBookRankList", s.briefs(hot), "limitTimeFreeList", s.briefs(free),
                    "subCategoryBookList", sub, "focusCoverList", covers)));
        });
        BackendServer.route("/novel/ranklist", req -> {
            Store s = BackendServer.store;
            int type = req.plainInt("type", -1);
            int period = req.plainInt("period", -1);
            if (type < 0 || type >= RANK_COUNTERS.length || RANK_COUNTERS[type] == null || period < 0 || period > 2) {
                throw new Req.Fail(400, "未知的榜单");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : s.books(sex(req))) {
                if (type != 5 || b.getInt("Finished") == 1) {
                    list.add(b);
                }
            }
            Store.sortBy(list, RANK_COUNTERS[type], period);
            pageAnswer(req, s, list);
        });
        BackendServer.route("/novel/subcategorybooks", req -> {
            Store s = BackendServer.store;
            int type = req.plainInt("type", 1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : inCategory(s.books(sex(req)), req.plainInt("subcategoryid", 0))) {
                int finished = b.getInt("Finished");
                if (type == 1 || type == 4 || (type == 2 && finished == 1) || (type == 3 && finished == 0)) {
                    list.add(b);
                }
            }
            if (type == 4) {
                list.sort((a, b) -> Double.compare(Double.parseDouble(s.score(b)), Double.parseDouble(s.score(a))));
            } else {
                Store.sortBy(list, "Clicks", 0);
            }
            pageAnswer(req, s, list);
        });
        BackendServer.route("/novel/picturelist", req -> {
            Store s = BackendServer.store;
            List<JSONObject> list = s.books(sex(req));
            Store.sortBy(list, "Recommends", 0);
            JSONArray result = new JSONArray();
            for (JSONObject b : s.page(list, req.plainInt("page", 1))) {
                result.put(Req.json("BookId", b.get("BookId"), "Name", b.get("Name"), "Intro", b.get("Intro"),
                        "BookPicUrl", Store.image("cover", b.get("BookId")), "SelectionTitle", b.get("Selection"),
                        "SelectionPictureUrl", Store.image("selection", b.get("BookId"))));
            }
            req.reply(Req.json("code", 200, "totalPage", s.totalPage(list), "result", result));
        });
        BackendServer.route("/novel/youlanbooksubcategorylist.html", req -> {
            Store s = BackendServer.store;
            JSONArray female = new JSONArray();
            JSONArray male = new JSONArray();
            JSONArray categories = s.data.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                int id = c.getInt("SubCategoryId");
                JSONObject item = Req.json("SubCategoryId", id, "CategoryName", c.get("CategoryName"),
                        "BookCount", inCategory(s.books, id).size(), "CoverUrl", Store.image("category", id));
                (c.getInt("Sex") == 1 ? female : male).put(item);
            }
            req.reply(Req.json("code", 200, "result", Req.json("female", female, "male", male)));
        });
        // Seeds an empty shelf with the sex's most recommended books.
        BackendServer.route("/novel/genderrecommend", req -> {
            Store s = BackendServer.store;
            List<JSONObject> list = s.books(sex(req));
            Store.sortBy(list, "Recommends", 0);
            req.reply(Req.json("code", 200, "data", s.briefs(list.subList(0, Math.min(3, list.size())))));
        });
        // The shelf of a reader without an account: the catalogue's shelf for the sex, nothing read yet.
        BackendServer.route("/novel/bookshelves", req -> {
            Store s = BackendServer.store;
            req.sign();
            JSONArray shelf = new JSONArray();
            JSONArray ids = s.data.getJSONObject("shelf").getJSONArray(String.valueOf(sex(req)));
            for (int i = 0; i < ids.length(); i++) {
                JSONObject b = s.book(ids.getString(i));
                JSONObject brief = s.brief(b);
                shelf.put(Req.json("BookId", b.get("BookId"), "BookName", b.get("Name"), "BookCover", brief.get("BookPic"),
                        "IsLimitedTimeFree", brief.get("IsLimitedTimeFree"), "LastChapter", brief.get("LastChapter"),
                        "ChapterIndex", 0, "ChapterId", s.chapters(b).getJSONObject(0).get("ID")));
            }
            req.reply(Req.json("code", 200, "signInStatus", 0, "bookShelves", shelf));
        });
        BackendServer.route("/novel/booksearch", req -> {
            Store s = BackendServer.store;
            req.sign();
            List<JSONObject> found = search(s, req.plain("word"));
            if (found.isEmpty()) {
                throw new Req.Fail(404, "暂无书籍");
            }
            String word = req.plain("word").trim();
            s.searches.put(word, s.searches.getOrDefault(word, 0) + 1);
            req.reply(Req.json("code", 200, "data", s.briefs(found)));
        });
    }

    static List<JSONObject> inCategory(List<JSONObject> books, int id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : books) {
            if (b.optInt("SubCategoryId") == id) {
                out.add(b);
            }
        }
        return out;
    }

    /** Books whose title, author or category holds the word. */
    static List<JSONObject> search(Store s, String word) throws Req.Fail {
        if (word == null || word.trim().isEmpty()) {
            throw new Req.Fail(400, "请输入关键词");
        }
        String w = word.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.books) {
            JSONObject c = s.category(b.optInt("SubCategoryId"));
            String text = b.optString("Name") + "\n" + b.optString("AuthorName") + "\n" + (c == null ? "" : c.optString("CategoryName"));
            if (text.toLowerCase(Locale.ROOT).contains(w)) {
                out.add(b);
            }
        }
        return out;
    }

    private static void pageAnswer(Req req, Store s, List<JSONObject> list) throws Exception {
        req.reply(Req.json("code", 200, "totalPage", s.totalPage(list),
                "result", s.briefs(s.page(list, req.plainInt("page", 1)))));
    }
}
