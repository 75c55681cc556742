/*
 * Lists the download service's unfinished tasks and lets the user pause, resume, delete or open
 * them, updating rows as the service reports status changes. initData binds DownloadService. When
 * the binder arrives, the task list is filtered and cut to one task per book. The tasks are then
 * given to the adapter along with the books BookDatabase returns, and the fragment registers as
 * the service's callback. Taps, the pause-all button and the delete dialog all act through that
 * binder. The binding made in initData is released in onDestroy.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import free.xs.hx.R;
import free.xs.hx.model.bean.CollBookBean;
import free.xs.hx.model.bean.DownloadTaskBean;
import free.xs.hx.model.local.BookDatabase;
import free.reader.service.DownloadService;
import free.xs.hx.ui.activity.ReadActivity;
import free.xs.hx.ui.adapter.DownloadingAdapter;
import free.xs.hx.ui.base.BaseFragment;
import free.xs.hx.ui.base.BaseRecyclerAdapter;
import free.xs.hx.ui.dialog.DelectDownloadDialog;
import free.xs.hx.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DownloadService.DownloadCallback so the service can push status changes back; the two
 * callbacks index different lists, see each method.
 */
public class DownloadingFragment extends BaseFragment implements DownloadService.DownloadCallback {
    @BindView(R.id.downing_refresh)
    RefreshLayout mRefresh;
    @BindView(R.id.downloading_list)
    RecyclerView recyclerView ;
    DownloadingAdapter adapter ;
    @BindView(R.id.downloading_pause_layout)
    RelativeLayout bottomLayout ;
    @BindView(R.id.downing_delect_all)
    TextView delactAll ;
    @BindView(R.id.downing_pause_all)
    TextView pauseAll ;
    @BindView(R.id.download_bg)
    ImageView downloadBg ;

    /**
     * One dialog instance serves both single and whole-list deletes; the delete type set just
     * before show() tells them apart, and its listener is wired in initData.
     */
    DelectDownloadDialog deleteDialog ;
    private ServiceConnection connection ;
    /**
     * Null until onServiceConnected runs; every pause, resume and delete path calls through it.
     */
    private DownloadService.DownloadBinder downloadBinder ;
    /**
     * Filled once, when the service connects, with the service's own task objects. The adapter
     * shows the same tasks, and delete-all removes the books in this list from the database.
     */
    private List<DownloadTaskBean> downloadingTasks=new ArrayList<>() ;
    /**
     * Task chosen by the latest long press; onDeleteSingle acts on it, so it must be set before a
     * single delete is confirmed.
     */
    private DownloadTaskBean currentTask ;
    /**
     * Tracks only which label the pause-all button shows; it flips on every click whatever state
     * the tasks end up in.
     */
    boolean allPaused=false ;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloading;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        deleteDialog = new DelectDownloadDialog(getActivity()) ;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownloadingAdapter() ;
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A tap flips that task between running and paused: loading or waiting becomes paused,
        // paused or failed goes back to waiting, and any other status, such as finished, is left
        // alone. The change is sent to the service by task name rather than set on the row
        // directly.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                DownloadTaskBean task=adapter.getItem(pos) ;
                switch (task.getStatus()){
                    case DownloadService.STATUS_LOADING:
                        downloadBinder.setStatus(task.getTaskName(), DownloadService.STATUS_PAUSE);
                        break;
                    case DownloadService.STATUS_WAIT:
                        downloadBinder.setStatus(task.getTaskName(), DownloadService.STATUS_PAUSE);
                        break;
                    case DownloadService.STATUS_PAUSE:
                        downloadBinder.setStatus(task.getTaskName(), DownloadService.STATUS_WAIT);
                        break;
                    case DownloadService.STATUS_ERROR:
                        downloadBinder.setStatus(task.getTaskName(), DownloadService.STATUS_WAIT);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DownloadService.DownloadBinder) service ;
                // When the service has no tasks nothing reaches the adapter and downloadingTasks
                // stays empty, so the empty-state branch below is taken.
                if (downloadBinder.getDownloadTaskList().size()>0){
                    // keep every task that is not finished (status 5)
                    for (int i=0;i<downloadBinder.getDownloadTaskList().size();i++){
                        if (downloadBinder.getDownloadTaskList().get(i).getStatus()==DownloadService.STATUS_FINISH){

                        }else{
                            downloadingTasks.add( downloadBinder.getDownloadTaskList().get(i)) ;
                        }

                    }
                    // drop later tasks of the same book
                    for (int a =0;a<downloadingTasks.size();a++){
                        // Walking b backwards from the end means a removal never shifts an index
                        // still to be checked; for book ids [X, Y, X, X], a=0 removes indices 3
                        // and 2 and keeps 1, leaving [X, Y], so the first task of each book wins.
                        for (int b =downloadingTasks.size()-1;b>a;b--){
                            if (downloadingTasks.get(b).getBookId().equals(downloadingTasks.get(a).getBookId())){
                                downloadingTasks.remove(b) ;
                            }

                        }
                    }

                    adapter.addItems(downloadingTasks);
                    // Only books that BookDatabase returns are added, so this list can be shorter
                    // than downloadingTasks when a task's book is not in the database.
                    List<CollBookBean> collBooks = new ArrayList<>() ;
                    for (int i=0;i<downloadingTasks.size();i++){
                        if (BookDatabase.getInstance().getCollBook(downloadingTasks.get(i).getBookId())!=null){
                            collBooks.add(BookDatabase.getInstance().getCollBook(downloadingTasks.get(i).getBookId())) ;

                        }
                    }
                    adapter.setCollBooks(collBooks);
                }
                // Registered after the list is filled, so status callbacks come only once the
                // adapter holds the tasks.
                downloadBinder.setCallback(DownloadingFragment.this);
                // With no unfinished tasks the background image replaces the list and the
                // pause/delete bar is hidden.
                if (downloadingTasks.size()==0){
                    downloadBg.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                }else{
                    downloadBg.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }


                // Reached on both the empty and non-empty paths, once the visibility choice above
                // is made.
                mRefresh.showFinish();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        } ;
        // BIND_AUTO_CREATE creates the service if it is not running; this same connection object
        // is the one passed to unbindService in onDestroy.
        getActivity().bindService(new Intent(getActivity(), DownloadService.class),connection,Context.BIND_AUTO_CREATE) ;
        delactAll.setOnClickListener(view -> {
            // Type 2 marks a whole-list delete; the long-press path sets type 1 for a single task.
            deleteDialog.setDeleteType(2);
            deleteDialog.show();

        });
        pauseAll.setOnClickListener(view -> {
            // Each row is toggled on its own with the same rule as a tap, so a mix of running and
            // paused tasks ends up swapped rather than all in one state.
            for (int i=0;i<adapter.getItemSize();i++){
                toggleTask(i);
            }
            // The label alternates between two texts on each click, tracked by allPaused.
            if (allPaused){
                pauseAll.setText("全部暂停");
                allPaused=false ;
            }else{
                pauseAll.setText("继续下载");
                allPaused=true ;
            }

        });
        adapter.setDownloadItemListener(new DownloadingAdapter.DownloadItemListener() {
            @Override
            public void onItemLongClick(String taskName, int pos,DownloadTaskBean task) {
                // Remembered so that onDeleteSingle knows which task to remove once the user
                // confirms.
                currentTask=task ;
                deleteDialog.setDeleteType(1);
                deleteDialog.show();
            }

            @Override
            public void onItemRead(CollBookBean book) {
                BookDatabase.getInstance().getCollBook(book.get_id()).getChapter() ;

                // Opens the reader on the book with the collected flag set and chapter position 0,
                // then finishes the host activity.
                Intent intent = new Intent(getActivity(), ReadActivity.class) ;
                intent.putExtra("extra_is_collected", true);
                intent.putExtra("extra_coll_book", book);
                intent.putExtra("extra_is_chapter_position",0);
                startActivity(intent);
                getActivity().finish();
            }
        });

        deleteDialog.setDeleteListener(new DelectDownloadDialog.DeleteDialogListener() {
            @Override
            public void onDeleteSingle(int id) {
                // Removes the task record and the book by book id, then drops the same task object
                // from the service's list and from the adapter.
                BookDatabase.getInstance().deleteDownloadTask(currentTask.getBookId());
                BookDatabase.getInstance().deleteBook(currentTask.getBookId());
                downloadBinder.getDownloadTaskList().remove(currentTask);

                adapter.removeItem(currentTask);
                deleteDialog.dismiss();
            }

            @Override
            public void onDeleteAll() {
                // downloadingTasks itself is not cleared, so the loop below still sees every task
                // to delete from the database; finished tasks were never in it and stay in the
                // service's list.
                adapter.removeItems(downloadingTasks);
                downloadBinder.getDownloadTaskList().removeAll(downloadingTasks);

                for (int i=0;i<downloadingTasks.size();i++){
                    BookDatabase.getInstance().deleteDownloadTask(downloadingTasks.get(i).getBookId());
                    BookDatabase.getInstance().deleteBook(downloadingTasks.get(i).getBookId());

                }
                deleteDialog.dismiss();
            }
        });
    }


    @Override
    public void updateTaskStatus(int id, int newStatus, String message) {
        // id is an index into the service's task list, not an adapter position; out-of-range ids
        // are ignored.
        if (id>=0 && downloadBinder.getDownloadTaskList().size()>id){
            DownloadTaskBean task = downloadBinder.getDownloadTaskList().get(id);// 取出对应的任务
            task.setStatus(newStatus);// 更新任务状态
            if (DownloadService.STATUS_LOADING == newStatus) {
                // While loading, message carries the current chapter number; Integer.valueOf
                // throws NumberFormatException if it is not a decimal integer.
                task.setCurrentChapter(Integer.valueOf(message));// 更新当前缓存章节
            }
            // The task object was changed in place, so a full refresh is enough for its row to
            // show the new state.
            adapter.notifyDataSetChanged();// 刷新

        }
    }
    /**
     * Same status mapping as a row tap; statuses outside the four cases are ignored.
     */
    private void toggleTask(int position) {
        DownloadTaskBean task=adapter.getItem(position) ;
        switch (task.getStatus()){
            case DownloadService.STATUS_LOADING:
                downloadBinder.setStatus(task.getTaskName(), DownloadService.STATUS_PAUSE);
                break;
            case DownloadService.STATUS_WAIT:
                downloadBinder.setStatus(task.getTaskName(), DownloadService.STATUS_PAUSE);
                break;
            case DownloadService.STATUS_PAUSE:
                downloadBinder.setStatus(task.getTaskName(), DownloadService.STATUS_WAIT);
                break;
            case DownloadService.STATUS_ERROR:
                downloadBinder.setStatus(task.getTaskName(), DownloadService.STATUS_WAIT);
                break;
        }
    }


    /**
     * Unlike updateTaskStatus, id here is an adapter position and is not range-checked, so the
     * caller must pass a valid index.
     */
    @Override
    public void setTaskStatus(int id, int newStatus) {
        adapter.getItem(id).setStatus(newStatus);

        adapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the bindService call in initData, which uses this same connection object.
        getActivity().unbindService(connection);
    }
}
