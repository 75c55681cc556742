/*
 * Builds a small themed dialog from the title and coin amount given to the constructor, and closes
 * it when its confirm button is tapped. The values wait in fields because the text views exist
 * only once onCreate has inflated the layout.
 */
package free.xs.hx.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import free.xs.hx.R;

/**
 * Tells the user a task-centre mission was claimed: its title and the book coins it paid.
 */
public class TaskCompleteDialog extends Dialog {
    private final String title;
    private final int coin;

    public TaskCompleteDialog(Context context, String title, int coin) {
        super(context, R.style.DialogTheme);
        this.title = title;
        this.coin = coin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coin line is built from a plus sign, the number and the coin word, so 50 shows as
        // +50书币. findViewById finds these views only after setContentView.
        setContentView(R.layout.dialog_task_complete);
        ((TextView) findViewById(R.id.task_complete_title)).setText(title);
        ((TextView) findViewById(R.id.task_complete_coin)).setText("+" + coin + "书币");
        findViewById(R.id.task_complete_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
