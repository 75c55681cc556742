package free.xs.hx.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats input into groups of 4, 3 and 4 characters separated by spaces, so "12345678901" becomes
 * "1234 567 8901", 13 characters in all.
 */
public class PhoneEditText extends AppCompatEditText implements TextWatcher {

    private PhoneTextListener listener;

    public void setOnTextChangedListener(PhoneTextListener listener) {
        this.listener = listener;
    }

    private static final int FIRST_GROUP_LENGTH = 4;//第一组长度
    private static final int FIRST_GAP_INDEX = FIRST_GROUP_LENGTH - 1;//第一组索引
    private static final int SECOND_GROUP_LENGTH = 9;//第二组长度
    private static final int SECOND_GAP_INDEX = SECOND_GROUP_LENGTH - 1;//第二组索引

    public PhoneEditText(Context context) {
        super(context);
        setupFilter();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFilter();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFilter();
    }

    private void setupFilter() {
        // Hands the before and after of each change to this view. TextView already calls its
        // onTextChanged itself, so that one is not passed on twice.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                PhoneEditText.this.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                PhoneEditText.this.afterTextChanged(s);
            }
        });
        // setFilters replaces the whole filter array, so a maxLength set in the layout no longer
        // applies.
        setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // A typed space or newline is dropped, as is anything inserted at index
                        // 13, the end of a full formatted number. Returning null keeps the input
                        // as typed.
                        if (" ".equals(source.toString()) || source.toString().contentEquals("\n") || dstart == 13) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    /**
     * This method is called to notify you that, within s,
     * the count characters beginning at start are about to be replaced by new text with length after.
     * It is an error to attempt to make changes to s from this callback.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
            listener.onBeforeTextChanged(s, start, count, after);
        }
    }

    /**
     * This method is called to notify you that, within s,
     * the count characters beginning at start have just replaced old text that had length before.
     * It is an error to attempt to make changes to s from this callback.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (s == null || s.length() == 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();

        // Rebuilds the text without stray spaces. A space is appended after the first 4
        // characters, and another goes in before the last character once the text reaches 9, so
        // already formatted text comes out unchanged. A space at index 3 is kept only at the end,
        // where deleting the fourth digit of "1234 " leaves it.
        for (int i = 0; i < s.length(); i++) {
            if ((i != FIRST_GAP_INDEX || i < s.length() - 1) && i != SECOND_GAP_INDEX && s.charAt(i) == ' ') {
                continue;
            } else {
                builder.append(s.charAt(i));
                if (builder.length() == FIRST_GROUP_LENGTH && builder.charAt(builder.length() - 1) != ' ') {
                    builder.insert(builder.length(), ' ');
                }
                if (builder.length() == SECOND_GROUP_LENGTH && builder.charAt(builder.length() - 1) != ' ') {
                    builder.insert(builder.length() - 1, ' ');
                }
            }

        }

        // Only a changed result is written back, because setText calls this method again and this
        // equality check ends the nested pass. The cursor goes after the edited character. When
        // typing it jumps past an inserted space, and when deleting it steps back over it.
        if (!builder.toString().equals(s.toString()) && s.length() > 0) {
            int index = start + 1;
            if (start < builder.length() && builder.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            setText(builder.toString());
            setSelection(index);
        }

        if (listener != null) {
            // After a rewrite, the nested call has already notified the listener with the
            // formatted text, so the listener hears about that change as well.
            listener.onTextChange(s, start, before, count);
        }
    }

    /**
     * This method is called to notify you that, somewhere within s, the text has been changed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onAfterTextChanged(s);
        }
    }

    public String getPhoneText() {
        return removeWhitespace(getText().toString());
    }

    /**
     * Strips every whitespace character. null gives an empty string, and "1234 567 8901" gives
     * "12345678901".
     */
    private String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");  //去掉空白字符
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                dest = matcher.replaceAll("");
            }
        }
        return dest;
    }


    public interface PhoneTextListener {
        //This method is called to notify you that,
        // within s,the count characters beginning at start are about to be replaced by new text with length after.
        void onBeforeTextChanged(CharSequence s, int start, int count, int after);
        void onTextChange(CharSequence s, int start, int before, int count);
        // This method is called to notify you that,
        // somewhere within s, the text has been changed.
        void onAfterTextChanged(Editable s);
    }
}
