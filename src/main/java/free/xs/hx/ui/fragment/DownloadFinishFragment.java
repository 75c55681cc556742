/*
 * Lists finished downloads, one row per book, and lets the user open a book or delete its
 * download. initData binds DownloadService and registers this fragment as its callback once
 * connected. It then reads all tasks from BookDatabase, keeps the finished ones, drops duplicate
 * book ids and gives the tasks and their stored books to the adapter. A task click opens a delete
 * dialog; confirming removes the task and the book record from the database and the row from the
 * adapter. The service stays bound until onDestroy.
 */
package free.xs.hx.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.local.BookDatabase;
import free.reader.service.DownloadService;
import free.xs.hx.ui.activity.ReadActivity;
import free.xs.hx.ui.adapter.DownloadTaskAdapter;
import free.xs.hx.ui.base.BaseFragment;
import free.xs.hx.ui.base.BaseRecyclerAdapter;
import free.xs.hx.ui.dialog.DelectDownloadDialog;

import java.util.ArrayList;
import java.util.List;

public class DownloadFinishFragment extends BaseFragment implements DownloadService.DownloadCallback {
    @BindView(R.id.finish_down_list)
    RecyclerView recyclerView;
    DownloadTaskAdapter adapter;
    private ServiceConnection connection;
    private DownloadService.DownloadBinder binder;
    /**
     * Finished tasks shown in the list, after later tasks with a repeated book id are removed.
     */
    private ArrayList<DownloadTaskBean> finishedTasks = new ArrayList<>();
    private ArrayList<DownloadTaskBean> downloadingTasks = new ArrayList<>();
    private ArrayList<DownloadTaskBean> waitingTasks = new ArrayList<>();
    private DelectDownloadDialog deleteDialog;
    /**
     * Set by the last task click and read by the dialog's confirm handler.
     */
    private DownloadTaskBean selectedTask;
    private String selectedName;
    private int selectedPosition;

    private List<CollBookBean> collBooks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_finish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        deleteDialog = new DelectDownloadDialog(getActivity());

        adapter = new DownloadTaskAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The callback is registered only after the connection is made, so status updates
                // sent before then are not received.
                binder = (DownloadService.DownloadBinder) iBinder;
                binder.addCallback(DownloadFinishFragment.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running. The connection object must be
        // kept, because onDestroy unbinds with it.
        getActivity().bindService(new Intent(getActivity(), DownloadService.class), connection, Context.BIND_AUTO_CREATE);

        if (BookDatabase.getInstance().getDownloadTasks().size() > 0) {
            // Collect finished tasks (status 5)
            for (int i = 0; i < BookDatabase.getInstance().getDownloadTasks().size(); i++) {
                // Matching tasks are appended in database order.
                if (BookDatabase.getInstance().getDownloadTasks().get(i).getStatus() == DownloadService.STATUS_FINISH) {
                    finishedTasks.add(BookDatabase.getInstance().getDownloadTasks().get(i));
                }
            }

            // Keep only the first task per book
            for (int i = 0; i < finishedTasks.size(); i++) {
                // Scanning j from the end down to i+1 keeps a removal from shifting entries not
                // yet checked. For example, book ids A,B,A,C,B become A,B,C,B at i=0 and A,B,C at
                // i=1.
                for (int j = finishedTasks.size() - 1; j > i; j--) {
                    if (finishedTasks.get(j).getBookId().equals(finishedTasks.get(i).getBookId())) {
                        finishedTasks.remove(j);
                    }
                }
            }
            adapter.setDownloadTasks(finishedTasks);

            for (int i = 0; i < finishedTasks.size(); i++) {
                // Tasks whose book has no stored record are skipped, so collBooks can be shorter
                // than finishedTasks.
                if (BookDatabase.getInstance().getCollBookById(finishedTasks.get(i).getBookId()) != null) {
                    collBooks.add(BookDatabase.getInstance().getCollBookById(finishedTasks.get(i).getBookId()));
                }
            }
            adapter.setCollBooks(collBooks);
        }

        adapter.setItemListener(new DownloadTaskAdapter.DownloadItemListener() {
            @Override
            public void onDownloadTaskClick(String bookId, int position, DownloadTaskBean task) {
                // Stores the selection for the confirm handler; note that the book id is kept in
                // selectedName.
                selectedPosition = position;
                selectedTask = task;
                selectedName = bookId;
                deleteDialog.setType(1);
                deleteDialog.setPosition(position);
                deleteDialog.show();
            }

            @Override
            public void onCollBookClick(CollBookBean bookBean) {
                BookDatabase.getInstance().getCollBook(bookBean.get_id()).getChapter();

                // Opens the reader at chapter position 0 with the book marked as collected, then
                // finishes the host activity.
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("extra_is_collected", true);
                intent.putExtra("extra_coll_book", bookBean);
                intent.putExtra("extra_is_chapter_position", 0);
                startActivity(intent);
                getActivity().finish();

            }
        });

        deleteDialog.setDeleteListener(new DelectDownloadDialog.DeleteDialogListener() {
            @Override
            public void onConfirm(int position) {
                // Deletes by the book id of the task captured at the click, not by the position
                // the dialog passes in.
                BookDatabase.getInstance().deleteDownloadTask(selectedTask.getBookId());
                BookDatabase.getInstance().deleteCollBook(selectedTask.getBookId());
                adapter.removeDownloadTask(selectedTask);
                deleteDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Empty body: this list does not change when the service reports a status or progress.
     */
    @Override
    public void updateTaskStatus(int taskId, int status, String data) {
    }

    @Override
    public void setTaskStatus(int taskId, int currentProgress) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on the connection set in initData; this call pairs with the bindService made
        // there.
        getActivity().unbindService(connection);
    }

}
