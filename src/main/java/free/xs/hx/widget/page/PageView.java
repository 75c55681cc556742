/*
 * setChapter stores the text, paginate splits it into pages of lines, and onDraw paints the
 * current page, or two pages during a turn. Turns go through nextPage and prePage, which move
 * current and start a slide. previous stays set only while that slide runs, and onDraw reads it to
 * know a turn is under way. Every page change is reported through onPageChange. A size change lays
 * the text out again and keeps the page number, clamped to the new count.
 */
package free.xs.hx.widget.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import free.app.util.DisplayUtil;

/**
 * The reader's page: lays a chapter's text out in pages that fit the view and draws one of them.
 * A tap on the left third turns back, on the right third forward, in the middle asks for the menu.
 * Turning past the first or last page asks for the previous or next chapter. Page modes follow
 * AppSettings: 0 仿真 and 1 覆盖 slide the new page over the old one, 3 无 switches at once.
 */
public class PageView extends View {

    public interface OnPageChangeListener {
        void onPageChange(int page, int pageCount);

        void onCenterClick();

        /** The reader turned past the chapter's last (next true) or first page. */
        void onChapterTurn(boolean next);
    }

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding = DisplayUtil.toPx(16);
    /**
     * Each page is a list of lines; the first line of the first page is the chapter title.
     */
    private final List<List<String>> pages = new ArrayList<>();
    private String title = "";
    private String content = "";
    private int current;
    private int pageMode = 1;
    private int bgColor = Color.parseColor("#F5EFDC");
    /**
     * -1 when no turn is animating; otherwise the page being left.
     */
    private int previous = -1;
    /**
     * Horizontal distance still to cover, running from the view's width down to 0.
     */
    private float slide;
    private boolean slideForward;
    private ValueAnimator animator;
    private OnPageChangeListener listener;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(DisplayUtil.spToPx(18));
        titlePaint.setTextSize(DisplayUtil.spToPx(22));
        titlePaint.setFakeBoldText(true);
        setColors(bgColor, Color.parseColor("#333333"));
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setColors(int background, int text) {
        bgColor = background;
        textPaint.setColor(text);
        titlePaint.setColor(text);
        invalidate();
    }

    /** Shows the chapter from its first page, or from its last when fromEnd is set. */
    public void setChapter(String title, String content, boolean fromEnd) {
        this.title = title == null ? "" : title;
        this.content = content == null ? "" : content;
        paginate();
        // fromEnd is for entering a chapter backwards, at its last page.
        current = fromEnd ? pages.size() - 1 : 0;
        previous = -1;
        notifyPage();
        invalidate();
    }

    public void setCurrentPage(int page) {
        // Clamped to the pages there are: with 5 pages, 9 becomes 4 and -2 becomes 0. With no
        // pages yet it stays 0.
        current = Math.max(0, Math.min(page, pages.size() - 1));
        notifyPage();
        invalidate();
    }

    public int getCurrentPage() {
        return current;
    }

    public int getPageCount() {
        return pages.size();
    }

    /** The first line of the current page, which a bookmark keeps as its content start. */
    public String getPageStart() {
        if (pages.isEmpty() || pages.get(current).isEmpty()) {
            return "";
        }
        List<String> page = pages.get(current);
        // The first page skips its title line; if that page holds only the title, the title is
        // returned.
        return current == 0 && page.size() > 1 ? page.get(1) : page.get(0);
    }

    public boolean nextPage() {
        // At the last page nothing moves: the listener is asked for the next chapter and false is
        // returned.
        if (current < pages.size() - 1) {
            turnTo(current + 1, true);
            return true;
        }
        if (listener != null) {
            listener.onChapterTurn(true);
        }
        return false;
    }

    public boolean prePage() {
        if (current > 0) {
            turnTo(current - 1, false);
            return true;
        }
        if (listener != null) {
            listener.onChapterTurn(false);
        }
        return false;
    }

    private void turnTo(int page, boolean forward) {
        // current changes and the listener hears of it before the slide starts, so the page number
        // is right even if the slide is cancelled.
        previous = current;
        current = page;
        notifyPage();
        // A turn that is still sliding is cut short, and the new turn replaces previous.
        if (animator != null) {
            animator.cancel();
        }
        // Mode 3, or a view not yet laid out, switches at once; every other mode, not just 0 and
        // 1, slides.
        if (pageMode == 3 || getWidth() == 0) {
            previous = -1;
            invalidate();
            return;
        }
        slideForward = forward;
        // Runs from the width to 0 in 250 ms. Reaching 0 clears previous, so onDraw draws a single
        // page again.
        animator = ValueAnimator.ofFloat(getWidth(), 0);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            slide = (float) animation.getAnimatedValue();
            if (slide == 0) {
                previous = -1;
            }
            invalidate();
        });
        animator.start();
    }

    private void notifyPage() {
        if (listener != null) {
            listener.onPageChange(current, pages.size());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // There is nothing to lay out before the first setChapter.
        if (!content.isEmpty() || !title.isEmpty()) {
            int page = current;
            paginate();
            setCurrentPage(page);
        }
    }

    /** Breaks the text into lines that fit the width, and the lines into pages that fit the height. */
    private void paginate() {
        pages.clear();
        // The usable area inside the padding on all sides.
        int width = getWidth() - 2 * padding;
        int height = getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            // Not laid out yet: one page for now, redone in onSizeChanged.
            width = Integer.MAX_VALUE / 2;
            height = Integer.MAX_VALUE / 2;
        }
        // Body lines are spaced 1.3 font spacings apart, as in drawPage. The first page reserves
        // two title spacings for the title, again matching how drawPage draws it.
        float lineHeight = textPaint.getFontSpacing() * 1.3f;
        List<String> page = new ArrayList<>();
        float used = titlePaint.getFontSpacing() * 2;
        page.add(title);
        for (String paragraph : content.split("\n")) {
            String text = paragraph.trim();
            if (text.isEmpty()) {
                continue;
            }
            // Each paragraph has been trimmed, empty ones dropped, and it is indented by two
            // full-width spaces.
            text = "\u3000\u3000" + text;
            while (!text.isEmpty()) {
                // breakText gives how many characters fit the width. At least one is taken, so a
                // glyph wider than the line cannot stall the loop.
                int count = Math.max(1, textPaint.breakText(text, true, width, null));
                // The height check comes before each line. With height 1000, line height 50 and
                // 120 used by the title, the first page gets 17 lines (970 + 50 > 1000) and later
                // pages get 20.
                if (used + lineHeight > height) {
                    pages.add(page);
                    page = new ArrayList<>();
                    used = 0;
                }
                page.add(text.substring(0, count));
                used += lineHeight;
                text = text.substring(count);
            }
        }
        // The last page is always added, so an empty chapter still has one page holding the title.
        pages.add(page);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previous >= 0 && previous < pages.size()) {
            // The page underneath, with the page coming in slid over it.
            int under = slideForward ? previous : current;
            int over = slideForward ? current : previous;
            drawPage(canvas, under);
            canvas.save();
            canvas.translate(slideForward ? slide : getWidth() - slide, 0);
            drawPage(canvas, over);
            canvas.restore();
        } else {
            drawPage(canvas, current);
        }
    }

    private void drawPage(Canvas canvas, int index) {
        // Each page paints its own background, so the sliding page hides the one under it.
        canvas.drawColor(bgColor);
        if (index < 0 || index >= pages.size()) {
            return;
        }
        List<String> lines = pages.get(index);
        float y = padding;
        int start = 0;
        if (index == 0) {
            // drawText takes the baseline, so y moves down before each line is drawn.
            y += titlePaint.getFontSpacing();
            canvas.drawText(lines.get(0), padding, y, titlePaint);
            y += titlePaint.getFontSpacing();
            start = 1;
        }
        float lineHeight = textPaint.getFontSpacing() * 1.3f;
        for (int i = start; i < lines.size(); i++) {
            y += lineHeight;
            canvas.drawText(lines.get(i), padding, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event is what makes the up event arrive here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // The width is split into thirds: on a 900 px view, x under 300 turns back, x over 600
            // turns forward, and anything between asks for the menu.
            if (x < getWidth() / 3f) {
                prePage();
            } else if (x > getWidth() * 2 / 3f) {
                nextPage();
            } else if (listener != null) {
                listener.onCenterClick();
            }
            // performClick lets accessibility services see the tap; the override only calls
            // through.
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
