// Part of the backend stand-in (see BackendServer): book detail, comments (list, post, like), chapter list,
// chapter status and text, and buying a VIP chapter with the reader's coins.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class BookApi {
    private BookApi() {
    }

    /** The reader an optional encrypted userid names; 0 for none. */
    static int reader(Req req) {
        try {
            return req.plain("userid") == null ? 0 : req.decInt("userid");
        } catch (Req.Fail f) {
            return 0;
        }
    }

    static void register() {
        BackendServer.route("/novel/bookdetail", req -> {
            Store s = BackendServer.store;
            JSONObject book = s.knownBook(req.plain("bookid"));
            Store.count(book, "Clicks");
            JSONObject detail = s.brief(book);
            detail.put("Score", s.score(book));
            detail.put("Price", book.getString("Price"));
            detail.put("LimitedTimeFreeExpSecond", s.limitedFreeLeft(book));
            List<JSONObject> recommend = new ArrayList<>();
            List<JSONObject> sameType = new ArrayList<>();
            for (JSONObject b : s.books(book.getInt("Sex"))) {
                if (b != book) {
                    recommend.add(b);
                    if (b.getInt("SubCategoryId") == book.getInt("SubCategoryId")) {
                        sameType.add(b);
                    }
                }
            }
            Store.sortBy(recommend, "Recommends", 0);
            req.reply(Req.json("code", 200, "book", detail, "recommendBookList", s.briefs(recommend),
                    "sameTypeBookList", s.briefs(sameType)));
        });
        // This caller checks errorCode rather than code; a page without comments has no commentList.
        BackendServer.route("/novel/bookcomments", req -> {
            Store s = BackendServer.store;
            JSONObject book = s.book(req.plain("bookid"));
            int pageSize = req.plainInt("pagesize", 0);
            if (book == null || pageSize <= 0) {
                req.reply(Req.json("errorCode", book == null ? 404 : 400, "message", book == null ? "书籍不存在" : "参数错误"));
                return;
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.comments) {
                if (c.optString("BookId").equals(book.optString("BookId"))) {
                    list.add(c);
                }
            }
            if (req.plainInt("ordertype", 0) == 1) {
                list.sort((a, b) -> b.optInt("GoodCount") - a.optInt("GoodCount"));
            } else {
                list.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
            }
            int from = (req.plainInt("page", 1) - 1) * pageSize;
            JSONObject result = Req.json("Count", list.size(), "totalPage", (list.size() + pageSize - 1) / pageSize);
            if (from >= 0 && from < list.size()) {
                JSONArray page = new JSONArray();
                for (JSONObject c : list.subList(from, Math.min(list.size(), from + pageSize))) {
                    Store.User author = s.user(c.getInt("UserId"));
                    page.put(Req.json("ID", c.get("ID"), "BookId", c.get("BookId"), "UserId", c.get("UserId"),
                            "UserName", author.nick, "UserPic", author.headPic, "Grade", c.get("Grade"),
                            "GoodCount", c.get("GoodCount"), "ReplyCount", c.get("ReplyCount"), "Content", c.get("Content")));
                }
                result.put("commentList", page);
            }
            req.reply(Req.json("errorCode", 200, "result", result));
        });
        BackendServer.route("/novel/addbookcomments", req -> {
            Store s = BackendServer.store;
            req.sign();
            JSONObject entity = new JSONObject(req.dec("entityjson"));
            Store.User user = s.known(entity.optInt("userid"));
            JSONObject book = s.knownBook(entity.optString("bookid"));
            int grade = entity.optInt("grade");
            String content = entity.optString("content").trim();
            if (grade < 1 || grade > 5 || content.isEmpty()) {
                throw new Req.Fail(400, "请评分并填写内容");
            }
            int pid = entity.optInt("pid");
            int id = 1;
            JSONObject parent = null;
            for (JSONObject c : s.comments) {
                id = Math.max(id, c.getInt("ID") + 1);
                parent = c.getInt("ID") == pid ? c : parent;
            }
            if (pid != 0) {
                if (parent == null) {
                    throw new Req.Fail(404, "评论不存在");
                }
                parent.put("ReplyCount", parent.getInt("ReplyCount") + 1);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            s.comments.add(Req.json("ID", id, "BookId", book.get("BookId"), "UserId", user.id, "Pid", pid, "Grade", grade,
                    "GoodCount", 0, "ReplyCount", 0, "Time", now, "Content", content));
            req.reply(Req.json("code", 200, "message", "发表成功", "data", Req.json("ID", id)));
        });
        BackendServer.route("/novel/commentdigg", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User user = s.known(req.decInt("userid"));
            String bookId = req.dec("bookid");
            String commentId = req.dec("commentid");
            JSONObject comment = null;
            for (JSONObject c : s.comments) {
                if (c.optString("ID").equals(commentId) && c.optString("BookId").equals(bookId)) {
                    comment = c;
                }
            }
            if (comment == null) {
                throw new Req.Fail(404, "评论不存在");
            }
            if (!s.likes.add(user.id + ":" + commentId)) {
                throw new Req.Fail(450, "已经赞过了");
            }
            comment.put("GoodCount", comment.getInt("GoodCount") + 1);
            req.reply(Req.json("code", 200, "message", "点赞成功", "GoodCount", comment.get("GoodCount")));
        });
        BackendServer.route("/novel/chapterlist", req -> {
            Store s = BackendServer.store;
            JSONObject book = s.knownBook(req.plain("bookid"));
            int reader = reader(req);
            JSONArray list = new JSONArray();
            JSONArray purchased = new JSONArray();
            JSONArray chapters = s.chapters(book);
            for (int i = 0; i < chapters.length(); i++) {
                JSONObject c = chapters.getJSONObject(i);
                int vip = c.getInt("IsVip") == 1 && s.limitedFreeLeft(book) == 0 ? 1 : 0;
                list.put(Req.json("BookId", book.get("BookId"), "ID", c.get("ID"), "ChapterName", c.get("ChapterName"), "IsVip", vip));
                if (s.bought(reader, book, c)) {
                    purchased.put(c.get("ID"));
                }
            }
            req.reply(Req.json("code", 200, "data", Req.json("chapterlist", list, "purchased", purchased)));
        });
        BackendServer.route("/novel/chapterstatus", req -> {
            Store s = BackendServer.store;
            int reader = req.decInt("userid");
            JSONObject book = s.knownBook(req.dec("bookid"));
            JSONObject chapter = s.chapter(book, req.dec("chapterid"));
            Store.User user = s.user(reader);
            boolean vip = chapter.getInt("IsVip") == 1 && !s.bought(reader, book, chapter);
            req.reply(Req.json("code", 200, "data", Req.json("IsVip", vip ? 1 : 0,
                    "IsLimitTimeFree", s.limitedFreeLeft(book) > 0 ? 1 : 0, "UserFreeReward", user == null ? 0 : user.time,
                    "Price", chapter.get("Price"), "WordCount", chapter.getString("Text").length())));
        });
        BackendServer.route("/novel/chaptercontent", req -> {
            Store s = BackendServer.store;
            JSONObject book = s.knownBook(req.dec("bookid"));
            JSONObject chapter = s.chapter(book, req.dec("chapterid"));
            if (s.locked(reader(req), book, chapter)) {
                throw new Req.Fail(402, "本章为VIP章节，购买后阅读");
            }
            String text = chapter.getString("Text");
            req.reply(Req.json("code", 200, "data", Req.json("BookId", book.get("BookId"), "ID", chapter.get("ID"),
                    "ChapterId", chapter.get("ID"), "ChapterName", chapter.get("ChapterName"), "Details", text,
                    "Price", chapter.get("Price"), "IsVip", chapter.get("IsVip"), "WordCount", text.length())));
        });
        // Pays a VIP chapter from the reader's coupons first, then coins; nothing is bought without enough.
        BackendServer.route("/novel/buychapter", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User user = s.known(req.decInt("userid"));
            JSONObject book = s.knownBook(req.dec("bookid"));
            JSONObject chapter = s.chapter(book, req.dec("chapterid"));
            if (s.bought(user.id, book, chapter)) {
                throw new Req.Fail(450, "已购买");
            }
            if (!s.locked(user.id, book, chapter)) {
                throw new Req.Fail(451, "本章免费");
            }
            int price = chapter.getInt("Price");
            if (user.bookCoin + user.totalCoin < price) {
                throw new Req.Fail(402, "书币不足");
            }
            int fromCoupons = Math.min(price, user.bookCoin);
            user.bookCoin -= fromCoupons;
            user.totalCoin -= price - fromCoupons;
            s.purchases.add(user.id + ":" + book.get("BookId") + ":" + chapter.get("ID"));
            Store.count(book, "Sales");
            req.reply(Req.json("code", 200, "message", "购买成功", "data",
                    Req.json("Price", price, "TotalCoin", user.totalCoin, "BookCoin", user.bookCoin)));
        });
    }
}
