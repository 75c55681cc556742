/*
 * Builds a greenDAO session over one Database that owns one DAO per entity bean, seventeen in all.
 * The constructor copies each entity's DaoConfig out of the shared map, gives the copy an identity
 * scope of the requested type, and builds the DAO on that copy with this session. It then
 * registers each DAO under its bean class so the session's generic entity methods can route to it.
 * clearIdentityScopes empties the caches held by those config copies, and each getter returns the
 * DAO fixed at construction.
 */
package free.xs.hx.model.gen;

import free.xs.hx.model.bean.AuthorBean;
import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookCommentBean;
import free.xs.hx.model.bean.BookHelpfulBean;
import free.xs.hx.model.bean.BookHelpsBean;
import free.xs.hx.model.bean.BookRecordBean;
import free.xs.hx.model.bean.BookShelfRecordBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.CollectReportBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.bean.ReadRecord;
import free.xs.hx.model.bean.ReviewBookBean;
import free.xs.hx.model.bean.SearchRecordBean;
import free.xs.hx.model.bean.SynchroRecordBean;
import free.xs.hx.model.bean.TxtBookmarkBean;
import free.xs.hx.model.bean.UserInfoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoConfigs from the constructor's map. Each copy carries the
     * identity scope its DAO reads entities from, which is why clearIdentityScopes works on these
     * fields rather than on the DAOs.
     */
    private final DaoConfig authorConfig;
    private final DaoConfig bookChapterConfig;
    private final DaoConfig bookCommentConfig;
    private final DaoConfig bookHelpfulConfig;
    private final DaoConfig bookHelpsConfig;
    private final DaoConfig bookRecordConfig;
    private final DaoConfig bookShelfRecordConfig;
    private final DaoConfig collBookConfig;
    private final DaoConfig collectReportConfig;
    private final DaoConfig commentBookConfig;
    private final DaoConfig downloadTaskConfig;
    private final DaoConfig readRecordConfig;
    private final DaoConfig reviewBookConfig;
    private final DaoConfig searchRecordConfig;
    private final DaoConfig synchroRecordConfig;
    private final DaoConfig txtBookmarkConfig;
    private final DaoConfig userInfoConfig;

    /**
     * One DAO per entity, assigned once in the constructor; since they are final, the getters
     * below return the same instance for the life of the session.
     */
    private final AuthorBeanDao authorBeanDao;
    private final BookChapterBeanDao bookChapterBeanDao;
    private final BookCommentBeanDao bookCommentBeanDao;
    private final BookHelpfulBeanDao bookHelpfulBeanDao;
    private final BookHelpsBeanDao bookHelpsBeanDao;
    private final BookRecordBeanDao bookRecordBeanDao;
    private final BookShelfRecordBeanDao bookShelfRecordBeanDao;
    private final CollBookBeanDao collBookBeanDao;
    private final CollectReportBeanDao collectReportBeanDao;
    private final CommentBookBeanDao commentBookBeanDao;
    private final DownloadTaskBeanDao downloadTaskBeanDao;
    private final ReadRecordDao readRecordDao;
    private final ReviewBookBeanDao reviewBookBeanDao;
    private final SearchRecordBeanDao searchRecordBeanDao;
    private final SynchroRecordBeanDao synchroRecordBeanDao;
    private final TxtBookmarkBeanDao txtBookmarkBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing key gives null
     * from get, the clone call on it throws NullPointerException, and the session is never built.
     * The type argument decides caching for all seventeen configs at once.
     */
    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database goes to AbstractDaoSession first, so its generic methods and transactions
        // run on the same database that the DAOs built below use.
        super(db);

        // Cloning keeps the scope set up next private to this session; without it, sessions built
        // from the same map would share one config and one entity cache. With
        // IdentityScopeType.None the config gets no scope and loaded entities are not cached; with
        // Session each config gets its own cache keyed by entity id.
        authorConfig = daoConfigMap.get(AuthorBeanDao.class).clone();
        authorConfig.initIdentityScope(type);

        bookChapterConfig = daoConfigMap.get(BookChapterBeanDao.class).clone();
        bookChapterConfig.initIdentityScope(type);

        bookCommentConfig = daoConfigMap.get(BookCommentBeanDao.class).clone();
        bookCommentConfig.initIdentityScope(type);

        bookHelpfulConfig = daoConfigMap.get(BookHelpfulBeanDao.class).clone();
        bookHelpfulConfig.initIdentityScope(type);

        bookHelpsConfig = daoConfigMap.get(BookHelpsBeanDao.class).clone();
        bookHelpsConfig.initIdentityScope(type);

        bookRecordConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
        bookRecordConfig.initIdentityScope(type);

        bookShelfRecordConfig = daoConfigMap.get(BookShelfRecordBeanDao.class).clone();
        bookShelfRecordConfig.initIdentityScope(type);

        collBookConfig = daoConfigMap.get(CollBookBeanDao.class).clone();
        collBookConfig.initIdentityScope(type);

        collectReportConfig = daoConfigMap.get(CollectReportBeanDao.class).clone();
        collectReportConfig.initIdentityScope(type);

        commentBookConfig = daoConfigMap.get(CommentBookBeanDao.class).clone();
        commentBookConfig.initIdentityScope(type);

        downloadTaskConfig = daoConfigMap.get(DownloadTaskBeanDao.class).clone();
        downloadTaskConfig.initIdentityScope(type);

        readRecordConfig = daoConfigMap.get(ReadRecordDao.class).clone();
        readRecordConfig.initIdentityScope(type);

        reviewBookConfig = daoConfigMap.get(ReviewBookBeanDao.class).clone();
        reviewBookConfig.initIdentityScope(type);

        searchRecordConfig = daoConfigMap.get(SearchRecordBeanDao.class).clone();
        searchRecordConfig.initIdentityScope(type);

        synchroRecordConfig = daoConfigMap.get(SynchroRecordBeanDao.class).clone();
        synchroRecordConfig.initIdentityScope(type);

        txtBookmarkConfig = daoConfigMap.get(TxtBookmarkBeanDao.class).clone();
        txtBookmarkConfig.initIdentityScope(type);

        userInfoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoConfig.initIdentityScope(type);

        // DAOs are constructed only after every config is cloned and scoped, because each DAO
        // takes the identity scope from its config when it is created; building one before
        // initIdentityScope would leave it reading whatever scope the config held at that time.
        authorBeanDao = new AuthorBeanDao(authorConfig, this);
        bookChapterBeanDao = new BookChapterBeanDao(bookChapterConfig, this);
        bookCommentBeanDao = new BookCommentBeanDao(bookCommentConfig, this);
        bookHelpfulBeanDao = new BookHelpfulBeanDao(bookHelpfulConfig, this);
        bookHelpsBeanDao = new BookHelpsBeanDao(bookHelpsConfig, this);
        bookRecordBeanDao = new BookRecordBeanDao(bookRecordConfig, this);
        bookShelfRecordBeanDao = new BookShelfRecordBeanDao(bookShelfRecordConfig, this);
        collBookBeanDao = new CollBookBeanDao(collBookConfig, this);
        collectReportBeanDao = new CollectReportBeanDao(collectReportConfig, this);
        commentBookBeanDao = new CommentBookBeanDao(commentBookConfig, this);
        downloadTaskBeanDao = new DownloadTaskBeanDao(downloadTaskConfig, this);
        readRecordDao = new ReadRecordDao(readRecordConfig, this);
        reviewBookBeanDao = new ReviewBookBeanDao(reviewBookConfig, this);
        searchRecordBeanDao = new SearchRecordBeanDao(searchRecordConfig, this);
        synchroRecordBeanDao = new SynchroRecordBeanDao(synchroRecordConfig, this);
        txtBookmarkBeanDao = new TxtBookmarkBeanDao(txtBookmarkConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoConfig, this);

        // Registration maps each bean class to its DAO, so session-level calls that take an
        // entity, such as insert, update, delete or load by class, find the right DAO. A class not
        // registered here has no DAO in this session, and such calls fail for it.
        registerDao(AuthorBean.class, authorBeanDao);
        registerDao(BookChapterBean.class, bookChapterBeanDao);
        registerDao(BookCommentBean.class, bookCommentBeanDao);
        registerDao(BookHelpfulBean.class, bookHelpfulBeanDao);
        registerDao(BookHelpsBean.class, bookHelpsBeanDao);
        registerDao(BookRecordBean.class, bookRecordBeanDao);
        registerDao(BookShelfRecordBean.class, bookShelfRecordBeanDao);
        registerDao(CollBookBean.class, collBookBeanDao);
        registerDao(CollectReportBean.class, collectReportBeanDao);
        registerDao(CommentBookBean.class, commentBookBeanDao);
        registerDao(DownloadTaskBean.class, downloadTaskBeanDao);
        registerDao(ReadRecord.class, readRecordDao);
        registerDao(ReviewBookBean.class, reviewBookBeanDao);
        registerDao(SearchRecordBean.class, searchRecordBeanDao);
        registerDao(SynchroRecordBean.class, synchroRecordBeanDao);
        registerDao(TxtBookmarkBean.class, txtBookmarkBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }
    
    /**
     * Empties the entity cache of every config copy, so later loads build new objects from the
     * database instead of handing back instances cached earlier. A config scoped with
     * IdentityScopeType.None has no cache to clear, and entities already held by callers are not
     * changed.
     */
    public void clearIdentityScopes() {
        authorConfig.clearIdentityScope();
        bookChapterConfig.clearIdentityScope();
        bookCommentConfig.clearIdentityScope();
        bookHelpfulConfig.clearIdentityScope();
        bookHelpsConfig.clearIdentityScope();
        bookRecordConfig.clearIdentityScope();
        bookShelfRecordConfig.clearIdentityScope();
        collBookConfig.clearIdentityScope();
        collectReportConfig.clearIdentityScope();
        commentBookConfig.clearIdentityScope();
        downloadTaskConfig.clearIdentityScope();
        readRecordConfig.clearIdentityScope();
        reviewBookConfig.clearIdentityScope();
        searchRecordConfig.clearIdentityScope();
        synchroRecordConfig.clearIdentityScope();
        txtBookmarkConfig.clearIdentityScope();
        userInfoConfig.clearIdentityScope();
    }

    /**
     * Each getter hands out the DAO built in the constructor, which shares this session's database
     * and identity scope; none of them creates a new DAO.
     */
    public AuthorBeanDao getAuthorBeanDao() {
        return authorBeanDao;
    }

    public BookChapterBeanDao getBookChapterBeanDao() {
        return bookChapterBeanDao;
    }

    public BookCommentBeanDao getBookCommentBeanDao() {
        return bookCommentBeanDao;
    }

    public BookHelpfulBeanDao getBookHelpfulBeanDao() {
        return bookHelpfulBeanDao;
    }

    public BookHelpsBeanDao getBookHelpsBeanDao() {
        return bookHelpsBeanDao;
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public BookShelfRecordBeanDao getBookShelfRecordBeanDao() {
        return bookShelfRecordBeanDao;
    }

    public CollBookBeanDao getCollBookBeanDao() {
        return collBookBeanDao;
    }

    public CollectReportBeanDao getCollectReportBeanDao() {
        return collectReportBeanDao;
    }

    public CommentBookBeanDao getCommentBookBeanDao() {
        return commentBookBeanDao;
    }

    /**
     * This DAO is the one registered under DownloadTaskBean.class, so session-level calls on
     * download tasks and calls through this getter share one cache.
     */
    public DownloadTaskBeanDao getDownloadTaskBeanDao() {
        return downloadTaskBeanDao;
    }

    public ReadRecordDao getReadRecordDao() {
        return readRecordDao;
    }

    public ReviewBookBeanDao getReviewBookBeanDao() {
        return reviewBookBeanDao;
    }

    public SearchRecordBeanDao getSearchRecordBeanDao() {
        return searchRecordBeanDao;
    }

    public SynchroRecordBeanDao getSynchroRecordBeanDao() {
        return synchroRecordBeanDao;
    }

    public TxtBookmarkBeanDao getTxtBookmarkBeanDao() {
        return txtBookmarkBeanDao;
    }

    /**
     * Like the other getters, this never returns null once the constructor has finished, since
     * every DAO field is final and set there.
     */
    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

}
