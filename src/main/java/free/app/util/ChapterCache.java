/*
 * Maps a book id and a chapter title to a file under the app's private files dir,
 * book_cache/<bookId>/<title>.nb, and tells whether that chapter is already stored.
 */
package free.app.util;

import java.io.File;

import free.xs.hx.AppApplication;

/**
 * Where the chapters of a book are kept on the device: one file per chapter, named by its title,
 * in a folder named by the book id (BookDatabase.saveChapterInfo writes them).
 */
public class ChapterCache {
    private static final String SUFFIX = ".nb";

    public static File getBookDir(String bookId) {
        return new File(AppApplication.getAppContext().getFilesDir(), "book_cache" + File.separator + bookId);
    }

    public static File getChapterFile(String bookId, String title) {
        return new File(getBookDir(bookId), title + SUFFIX);
    }

    public static boolean isChapterCached(String bookId, String title) {
        File file = getChapterFile(bookId, title);
        // An empty file counts as not cached, so a chapter whose write left zero bytes is fetched
        // again.
        return file.exists() && file.length() > 0;
    }
}
