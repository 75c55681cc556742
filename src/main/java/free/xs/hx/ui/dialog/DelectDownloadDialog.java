/*
 * Confirms deleting download tasks in a dialog whose message and confirm action depend on the
 * type. Callers set the type, the position and the listener before showing it; onStart picks the
 * message each time it opens. Confirming calls onDeleteAll for type 2 and onConfirm with the
 * stored position otherwise.
 */
package free.xs.hx.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import free.xs.hx.R;

/**
 * Asks before a download is deleted. Type 1 deletes one task (at the given position), type 2
 * deletes them all.
 */
public class DelectDownloadDialog extends Dialog {

    /** The lists implement the calls they need; confirming type 1 reaches onConfirm, which is onDeleteSingle. */
    public interface DeleteDialogListener {
        /**
         * By default, confirming a single delete forwards the position to onDeleteSingle, so a
         * listener can override just one of the two.
         */
        default void onConfirm(int position) {
            onDeleteSingle(position);
        }

        default void onCancel() {
        }

        default void onDeleteSingle(int position) {
        }

        default void onDeleteAll() {
        }
    }

    /**
     * Starts at 1. Only 2 means all tasks; every other value acts as a single delete.
     */
    private int type = 1;
    /**
     * Passed back unchanged to the listener; the dialog itself does not use it.
     */
    private int position;
    private DeleteDialogListener listener;
    private TextView message;

    public DelectDownloadDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delect_download);
        message = findViewById(R.id.delect_download_message);
        findViewById(R.id.delect_download_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            // Cancel always closes the dialog, after the listener has been told.
            dismiss();
        });
        findViewById(R.id.delect_download_sure).setOnClickListener(v -> {
            // Confirm closes the dialog here only when no listener is set; with a listener, the
            // dialog stays open after the call.
            if (listener == null) {
                dismiss();
            } else if (type == 2) {
                listener.onDeleteAll();
            } else {
                listener.onConfirm(position);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than onCreate, so a dialog reused with a new type shows the
        // matching message each time it opens.
        message.setText(type == 2 ? "确定删除全部下载任务？" : "确定删除该下载任务？");
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeleteType(int type) {
        setType(type);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDeleteListener(DeleteDialogListener listener) {
        this.listener = listener;
    }
}
