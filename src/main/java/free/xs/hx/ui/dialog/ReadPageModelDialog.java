/*
 * Offers three page-turn modes, each bound to one view in the layout. onCreate binds each view's
 * click to its mode value. onStart marks as selected the view whose mode matches the stored
 * setting. A click tells the listener the mode and closes the dialog.
 */
package free.xs.hx.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import free.xs.hx.R;
import free.xs.hx.model.local.AppSettings;

/**
 * Lets the reader pick the page-turn mode: 仿真 (0), 覆盖 (1) or 无 (3). The current mode is
 * marked; picking one tells the listener and closes the dialog.
 */
public class ReadPageModelDialog extends Dialog {

    public interface OnPageModeSelectedListener {
        void onPageModeSelected(int pageMode);
    }

    private static final int[] MODE_IDS = {R.id.page_model_simulation, R.id.page_model_cover, R.id.page_model_none};
    /**
     * Matched to MODE_IDS by index, so the two arrays must keep the same order and length.
     */
    private static final int[] MODES = {0, 1, 3};

    private OnPageModeSelectedListener listener;

    public ReadPageModelDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public void setOnPageModeSelectedListener(OnPageModeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_page_model);
        for (int i = 0; i < MODE_IDS.length; i++) {
            // Copied into a final local so each click listener keeps its own mode value and not
            // the loop counter.
            final int mode = MODES[i];
            findViewById(MODE_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPageModeSelected(mode);
                    }
                    // The dialog closes on every pick, whether or not a listener is set.
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read again each time the dialog opens, so the selected mark follows the stored mode. If
        // the stored mode is none of 0, 1 or 3, no view is marked.
        int current = AppSettings.getInstance().getPageMode();
        for (int i = 0; i < MODE_IDS.length; i++) {
            findViewById(MODE_IDS[i]).setSelected(MODES[i] == current);
        }
    }
}
