/*
 * Builds request URLs by joining a host prefix, an endpoint name and query parameters. Book
 * catalogue and content endpoints use BOOK_HOST, user and mission endpoints use USER_HOST, and two
 * H5 pages have fixed addresses of their own. Values are appended as given, with no URL encoding.
 * Only the chapter-list and chapter-content builders read stored state, the user ID, which they
 * get through encryptedUserId.
 */
package free.xs.hx;

import free.app.util.CryptoUtil;
import free.app.util.SharedPrefs;

/**
 * 接口地址. The hosts are placeholders; a setting (the JVM's proxy properties) points them at the
 * server in use.
 */
public class ApiUrls {
    /**
     * Both prefixes end with a slash, so the builders append just the endpoint name.
     */
    private static final String BOOK_HOST = "http://books.example/novel/";
    private static final String USER_HOST = "http://api.novel.example/novel/";

    /** 应用渠道参数, filled from the remote config. */
    public static String SOURCE_TYPE = "";

    /** 完成任务: POST userid, missionid, sign. */
    public static String MISSION_COMPLETED_URL = USER_HOST + "missioncompleted";

    /** 小说详情 */
    public static String buildNovelDetailUrl(String bookId) {
        return BOOK_HOST + "bookdetail?bookid=" + bookId;
    }

    /** 书评列表; orderType 1 by likes, otherwise newest first */
    public static String buildBookCommentsUrl(String bookId, int page, int pageSize, int orderType) {
        // Example: bookId 42, page 1, pageSize 20 and orderType 1 append
        // bookcomments?bookid=42&page=1&pagesize=20&ordertype=1 to BOOK_HOST.
        return BOOK_HOST + "bookcomments?bookid=" + bookId + "&page=" + page + "&pagesize=" + pageSize + "&ordertype=" + orderType;
    }

    /** 章节目录, with the reader's purchases */
    public static String buildChapterListUrl(String bookId) {
        // The user ID is looked up on every call, so it follows the ID stored at that moment; if
        // encryption throws, the URL ends with an empty userid value.
        return BOOK_HOST + "chapterlist?bookid=" + bookId + "&userid=" + encryptedUserId();
    }

    /** 章节状态; the arguments come encrypted */
    public static String buildChapterVipStatusUrl(String userId, String bookId, String chapterId) {
        // Takes the user ID from the caller rather than reading it as its neighbours do.
        return BOOK_HOST + "chapterstatus?userid=" + userId + "&bookid=" + bookId + "&chapterid=" + chapterId;
    }

    /** 章节内容; the arguments come encrypted */
    public static String buildChapterContentUrl(String bookId, String chapterId) {
        // bookId and chapterId come from the caller, but the user ID is added here, encrypted, as
        // the last parameter.
        return BOOK_HOST + "chaptercontent?bookid=" + bookId + "&chapterid=" + chapterId + "&userid=" + encryptedUserId();
    }

    /** 书城首页 */
    public static String buildHomePageUrl(int sex) {
        return BOOK_HOST + "homepage?sex=" + sex;
    }

    /** 排行榜; type 0 畅销, 1 推荐, 2 收藏, 3 点击, 5 完结; period 0 月, 1 周, 2 日 */
    public static String buildBookRankListUrl(int sex, int type, int period, int page) {
        return BOOK_HOST + "ranklist?sex=" + sex + "&type=" + type + "&period=" + period + "&page=" + page;
    }

    /** 分类书籍; type 1 全部, 2 完结, 3 连载, 4 by score */
    public static String buildSubCategoryBookListUrl(int sex, int subCategoryId, int type, int page) {
        return BOOK_HOST + "subcategorybooks?sex=" + sex + "&subcategoryid=" + subCategoryId + "&type=" + type + "&page=" + page;
    }

    /** 精选图文推荐 */
    public static String buildBookPictureListUrl(int sex, int page) {
        return BOOK_HOST + "picturelist?sex=" + sex + "&page=" + page;
    }

    /** 按性别推荐的书 */
    public static String buildGenderRecommendUrl(int sex) {
        return BOOK_HOST + "genderrecommend?sex=" + sex;
    }

    /** 未登录用户的书架 */
    public static String buildBookshelvesNoUserUrl(String sign, String sex) {
        return BOOK_HOST + "bookshelves?sign=" + sign + "&sex=" + sex;
    }

    /** 用户中心: wallet, sign-in and missions */
    public static String buildFissionUrl(String userId, String sign) {
        return USER_HOST + "fission?userid=" + userId + "&sign=" + sign;
    }

    /** 任务中心 */
    public static String buildUserMissionListUrl(String userId, String sign) {
        return USER_HOST + "usermission?userid=" + userId + "&sign=" + sign;
    }

    /** 试玩列表 (H5) */
    public static String buildTryListUrl(String deviceId, String userId, String key) {
        return "https://h5.novel.example/activity/trylist.html?deviceid=" + deviceId + "&userid=" + userId + "&key=" + key;
    }

    /** 网站搜索 (H5) */
    public static String buildBaiduSearchUrl(String word) {
        // word goes in raw, so keywords with spaces, ampersands or non-ASCII text must be encoded
        // by the caller first.
        return "http://search.example/s?wd=" + word;
    }

    /**
     * Turns the int stored under ID into a decimal string and encrypts it; 0 is the default passed
     * to getInt. Any exception yields an empty string instead of propagating.
     */
    private static String encryptedUserId() {
        try {
            return CryptoUtil.encrypt("" + SharedPrefs.getInstance().getInt("ID", 0));
        } catch (Exception e) {
            return "";
        }
    }
}
