/*
 * Exercises the BookDatabase singleton end to end: books with their chapter lists, reading
 * records, download tasks, search history and liked comments are saved and then read back through
 * its public methods. The helpers build CollBookBean values with optional chapters and flatten
 * chapter lists to titles, so assertions can compare plain string lists. Each test expects an
 * empty store at its start and relies on the order of its own saves. For example, a re-save
 * without chapters keeps the stored chapters, while a save after deleteBook finds none.
 */
package free.xs.hx.model.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import free.xs.hx.model.bean.BookChapterBean;
import free.xs.hx.model.bean.BookRecordBean;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.CommentBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.bean.SearchRecordBean;

@RunWith(RobolectricTestRunner.class)
public class BookDatabaseTest {
    private BookDatabase db;

    @Before
    public void setUp() throws Exception {
        db = BookDatabase.getInstance();
    }

    /**
     * Builds a book whose title and lastRead both come from the id. The id is appended as the last
     * character of the timestamp, so only one-character ids give a well-formed value, and a larger
     * digit reads as a later time. The chapter list is set only when titles are passed, which the
     * re-save cases below rely on. Each chapter's link is its title plus "-id".
     */
    private static CollBookBean book(String id, String lastChapter, String... chapterTitles) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle("title " + id);
        book.setLastChapter(lastChapter);
        book.setLastRead("2024-01-0" + id + "T10:00:00");
        if (chapterTitles.length > 0) {
            List<BookChapterBean> chapters = new ArrayList<>();
            for (String title : chapterTitles) {
                BookChapterBean chapter = new BookChapterBean();
                chapter.setTitle(title);
                chapter.setLink(title + "-id");
                chapters.add(chapter);
            }
            book.setBookChapters(chapters);
        }
        return book;
    }

    /**
     * Flattens chapters to their titles so that order and content can be compared as one plain
     * list.
     */
    private static List<String> titles(List<BookChapterBean> chapters) {
        List<String> titles = new ArrayList<>();
        for (BookChapterBean chapter : chapters) {
            titles.add(chapter.getTitle());
        }
        return titles;
    }

    @Test
    public void savedBookIsFoundUnderEveryNameWithItsChaptersAndRecord() {
        // Book 1 must be absent before any save, so this test needs a store that starts fresh.
        assertNull(db.getCollBook("1"));
        db.saveCollBook(book("1", "c2", "c1", "c2"));
        db.saveCollBook(book("2", "x"));
        BookRecordBean record = new BookRecordBean("1", 1, 0);
        db.saveRecord(record);

        // All four lookups must return the same stored book. Its chapters must be in insertion
        // order, and its chapter position must come from the record saved just before (chapter 1,
        // the second constructor argument).
        for (CollBookBean found : Arrays.asList(db.getCollBook("1"), db.getCollBookById("1"),
                db.findBook("1"), db.getBook("1"))) {
            assertEquals("title 1", found.getTitle());
            assertEquals(Arrays.asList("c1", "c2"), titles(found.getBookChapters()));
            assertEquals(1, found.getChapter());
        }
        assertEquals(1, db.getBookRecord("1").getChapter());

        // The shelf sync re-saves a changed book without chapters: the flag changes, the chapters stay.
        CollBookBean changed = book("1", "c3");
        changed.setUpdate(true);
        db.saveCollBook(changed);
        CollBookBean found = db.getCollBook("1");
        assertTrue(found.getIsUpdate());
        assertEquals("c3", found.getLastChapter());
        assertEquals(2, found.getBookChapters().size());

        // Book 2 leads even though book 1 was saved last: its lastRead, built from id 2, is the
        // later of the two.
        List<CollBookBean> shelf = db.getCollBooks();
        assertEquals(2, shelf.size());
        assertEquals("2", shelf.get(0).get_id());
    }

    @Test
    public void deletingABookRemovesItsRecordAndChaptersOnly() {
        db.saveCollBook(book("1", "c2", "c1", "c2"));
        db.saveCollBook(book("2", "d1", "d1"));
        db.saveRecord(new BookRecordBean("1", 1, 0));
        db.saveRecord(new BookRecordBean("2", 0, 3));
        db.saveDownloadTask(new DownloadTaskBean("title 1", "1", 0, 2, 5));
        db.saveDownloadTask(new DownloadTaskBean("title 2", "2", 0, 1, 1));

        db.deleteDownloadTask("1");
        db.deleteBook("1");

        assertNull(db.getCollBook("1"));
        assertNull(db.getBookRecord("1"));
        // Re-saving without chapters now yields an empty list. In the first test the old chapters
        // survived such a save, so this shows deleteBook removed book 1's chapter rows.
        db.saveCollBook(book("1", "c2"));
        assertTrue(db.getCollBook("1").getBookChapters().isEmpty());
        // Only book 2's task remains after deleteDownloadTask("1"), and both list getters must
        // agree on that.
        assertEquals(1, db.getDownloadTasks().size());
        assertEquals("2", db.getDownloadTaskList().get(0).getBookId());

        // Deleting book 1 leaves book 2's single chapter and its record untouched; the record
        // still has page position 3, the third constructor argument.
        CollBookBean other = db.getCollBook("2");
        assertEquals(1, other.getBookChapters().size());
        assertEquals(3, db.getBookRecord("2").getPagePos());
    }

    @Test
    public void searchRecordsKeepOneRowPerKeywordNewestFirstUntilCleared() {
        // Keyword a is saved twice. The later time, 3000, must replace the first row rather than
        // add a new one, which puts a ahead of b (2000).
        db.insertSearchRecord(new SearchRecordBean("a", 1000L));
        db.insertSearchRecord(new SearchRecordBean("b", 2000L));
        db.insertSearchRecord(new SearchRecordBean("a", 3000L));

        List<SearchRecordBean> records = db.getSearchRecords();
        assertEquals(2, records.size());
        assertEquals("a", records.get(0).getSearchContent());
        assertEquals("b", records.get(1).getSearchContent());

        db.clearSearchRecords();
        assertTrue(db.getSearchRecords().isEmpty());
    }

    @Test
    public void likedCommentsAreRemembered() {
        // The first constructor argument is the id that getThumbUp looks up; an id never saved,
        // such as 8, gives null.
        CommentBookBean comment = new CommentBookBean("7", "1", "u", "name", "", "text", 4.5, 3, 0, false);
        assertNull(db.getThumbUp("7"));

        db.saveComment(comment);

        CommentBookBean liked = db.getThumbUp("7");
        assertNotNull(liked);
        assertEquals("text", liked.getContent());
        assertFalse(db.getThumbUp("8") != null);
    }
}
