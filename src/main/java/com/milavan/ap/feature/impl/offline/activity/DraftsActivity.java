/*
 * Shows the offline task queue from OfflineTaskManager as a list with a type-filter spinner, a
 * summary of runnable and failed counts, and per-task delete and retry actions. onCreate finds the
 * views, builds both adapters, then loads data through updateListView and updateSpinner. Both
 * refresh again on every TaskStateChangeEvent while the activity is registered on the EventBus,
 * from onCreate until onDestroy. A PARAM_TYPE extra other than "all" pre-filters the list to one
 * task type and hides the spinner. Otherwise the spinner's selectItem filters the adapter's tasks
 * each time the list asks for its count or a row.
 */
package com.milavan.ap.feature.impl.offline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.milavan.ap.feature.impl.offline.OfflineTaskManager;
import com.milavan.ap.feature.impl.offline.R;
import com.milavan.ap.feature.impl.offline.db.Task;
import com.milavan.ap.feature.impl.offline.model.SpinnerItem;
import com.milavan.ap.feature.impl.offline.task.ITask;
import com.milavan.ap.feature.impl.offline.task.TaskStateChangeEvent;
import com.milavan.ap.feature.impl.offline.utils.DisplayUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.EventBusHelper;

public class DraftsActivity extends Activity implements View.OnClickListener {

    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_TYPE = "PARAM_TYPE";

    private static final String TAG = "DraftsActivity-LOG";
    private ListView listView;
    private OfflineTaskAdapter adapter;
    private Spinner spinner;
    private SpinnerAdapter spinnerAdapter;
    /**
     * Sentinel "all" entry. getTaskByType compares against it with equals and returns the
     * unfiltered list when it matches, so it must stay the first spinner entry.
     */
    private SpinnerItem allItem = new SpinnerItem("all", "全部");
    /**
     * Starts as allItem so the list shows every task before the spinner reports any selection, and
     * also when the spinner is hidden.
     */
    private SpinnerItem selectItem = allItem;
    private TextView taskNumView;
    private TextView errorNumView;
    private View infoView;
    /**
     * Fixed task type from PARAM_TYPE. Null, empty or "all" means no fixed type, and the spinner
     * filter is used instead.
     */
    private String type;

    /**
     * Deletes nothing itself: only the dialog's positive button calls cleanTable. The list on
     * screen changes only when updateListView next runs, for example on a TaskStateChangeEvent.
     */
    private void delAllTask(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认删除")
                .setMessage("是否确认删除所有任务")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OfflineTaskManager.getInstance().cleanTable();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    private void initListView() {
        listView = findViewById(R.id.listView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.offline_footer_item, null, false);
        // The footer is added before setAdapter, which older ListView versions require for header
        // and footer views.
        listView.addFooterView(footerView);
        adapter = new OfflineTaskAdapter();
        listView.setAdapter(adapter);
        // Clearing the divider drawable and then setting a height leaves a blank 10dp gap between
        // rows instead of a drawn line.
        listView.setDivider(null);
        listView.setDividerHeight(DisplayUtils.dip2px(this, 10));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                onTaskItemClick(position);
            }
        });
    }

    private void initSpinner() {
        spinner = findViewById(R.id.spinner);
        spinnerAdapter = new SpinnerAdapter();
        spinner.setPrompt("全部");
        spinner.setAdapter(spinnerAdapter);
        // Spinner reports a selection for position 0 once it is laid out with items, so
        // onTypeSelected also runs without any user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onTypeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Stores the chosen item, then refreshes the task adapter. That refresh re-filters the rows
     * through getTaskByType and, through the overridden notifyDataSetChanged, recounts the
     * summary.
     */
    private void onTypeSelected(int position) {
        selectItem = (SpinnerItem) spinnerAdapter.getItem(position);
        adapter.notifyDataSetChanged();
    }

    private void onTaskItemClick(final int position) {
    }

    /**
     * Counts only the tasks visible under the current filter. A task that can run counts as
     * pending even if it has failed; errorNum counts only failed tasks that cannot run. For
     * example, two runnable tasks plus one failed non-runnable task show "2" and "1". With no
     * tasks the summary is hidden and the old numbers stay in the views.
     */
    private void updateInfo() {
        List<ITask> tasks = adapter != null ? adapter.getTaskByType(selectItem) : null;
        boolean hasTasks = (tasks != null && tasks.size() != 0);
        if (hasTasks) {
            int taskNum = 0;
            int errorNum = 0;
            for (ITask task : tasks) {
                Task t = task.taskModel;
                if (task.canRun()) {
                    taskNum++;
                } else if (t.isFailure()) {
                    errorNum++;
                }
            }
            taskNumView.setText(String.valueOf(taskNum));
            errorNumView.setText(String.valueOf(errorNum));
        }
        infoView.setVisibility(hasTasks ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.one_key_clean_btn:
                delAllTask(v.getContext());
                break;
            case R.id.sync_btn:
                // Asks the manager to poll now. The list is refreshed later through
                // TaskStateChangeEvent, not here.
                OfflineTaskManager.getInstance().pollingImmediately(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts);
        // Registration precedes the first load so events posted while the screen is being set up
        // still trigger onTaskDataChange.
        EventBusHelper.getInstance().register(this);
        TextView titleView = findViewById(R.id.title);
        String param = getIntent().getStringExtra(PARAM_TITLE);
        titleView.setText(TextUtils.isEmpty(param) ? "任务列表" : param);
        // These views must be found before initListView. Setting the adapter and loading tasks
        // reach updateInfo, which writes into them.
        taskNumView = findViewById(R.id.task_num);
        errorNumView = findViewById(R.id.error_num);
        infoView = findViewById(R.id.info_view);

        // type must be read before updateListView and updateSpinner, which both branch on it.
        type = getIntent().getStringExtra(PARAM_TYPE);
        initListView();
        initSpinner();
        // Both init methods must run first. updateListView silently skips a null adapter, and
        // updateSpinner would dereference a null spinnerAdapter.
        updateListView();
        updateSpinner();

        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.sync_btn).setOnClickListener(this);
        findViewById(R.id.one_key_clean_btn).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it the bus keeps delivering events to
        // a finished activity.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * With a fixed type, only tasks whose taskType equals it are passed on. Otherwise the
     * manager's whole list is passed, and setTasks copies it into the adapter's own list.
     */
    private void updateListView() {
        if (adapter != null) {
            List<ITask> allTasks = OfflineTaskManager.getInstance().getTaskList();
            if (!TextUtils.isEmpty(type) && !"all".equals(type)) {
                List<ITask> tasks = new ArrayList<>();
                for (ITask iTask : allTasks) {
                    if (type.equals(iTask.taskModel.taskType)) {
                        tasks.add(iTask);
                    }
                }
                adapter.setTasks(tasks);
            } else {
                adapter.setTasks(allTasks);
            }
        }
    }

    /**
     * Builds "all" followed by one entry per task type in first-seen order. Duplicates are dropped
     * by List.contains, which relies on SpinnerItem's equals. For example, tasks of types A, B, A
     * give [all, A, B]. With a fixed type the spinner is hidden, and selectItem stays allItem.
     */
    private void updateSpinner() {
        if (TextUtils.isEmpty(type) || "all".equals(type)) {
            List<ITask> tasks = OfflineTaskManager.getInstance().getTaskList();
            List<SpinnerItem> items = new ArrayList<>();
            items.add(allItem);
            for (ITask t : tasks) {
                SpinnerItem item = new SpinnerItem(t.taskModel.taskType, t.getLabel());
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
            spinnerAdapter.setLabels(items);
        } else {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * MAIN delivery keeps the adapter and view updates on the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDataChange(TaskStateChangeEvent event) {
        updateListView();
        updateSpinner();
    }

    /**
     * getView draws the closed spinner in dark text with an arrow on the right. getDropDownView
     * draws the open list in white text without the arrow.
     */
    public class SpinnerAdapter extends BaseAdapter {

        private List<SpinnerItem> spinnerItems = new ArrayList<>();

        @Override
        public int getCount() {
            return spinnerItems.size();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item, null);
            }
            TextView view = convertView.findViewById(R.id.spinner_label);
            SpinnerItem item = spinnerItems.get(position);
            view.setText(item.label);
            view.setTextColor(0xFFFFFFFF);
            // Clears compound drawables so a recycled row never keeps the arrow from the
            // closed-spinner style.
            view.setCompoundDrawables(null, null, null, null);

            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return spinnerItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the live backing list, not a copy.
         */
        public List<SpinnerItem> getSpinnerItems() {
            return spinnerItems;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item, null);
            }
            TextView view = convertView.findViewById(R.id.spinner_label);
            SpinnerItem item = spinnerItems.get(position);
            view.setText(item.label);
            view.setTextColor(0xFF626375);
            Drawable drawable = getResources().getDrawable(R.drawable.arrow);
            // setCompoundDrawables draws nothing unless bounds are set, so the arrow is sized
            // explicitly to 20dp square.
            drawable.setBounds(0, 0, DisplayUtils.dip2px(getApplicationContext(), 20), DisplayUtils.dip2px(getApplicationContext(), 20));
            view.setCompoundDrawables(null, null, drawable, null);

            return convertView;
        }

        public void setLabels(List<SpinnerItem> items) {
            spinnerItems.clear();
            spinnerItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the full task set in tasks. getCount and getItem filter it by selectItem on every
     * call, so row positions index the filtered list, and each call rebuilds that list in linear
     * time.
     */
    public class OfflineTaskAdapter extends BaseAdapter {

        private List<ITask> tasks = new ArrayList<>();

        private void delTask(Context context, final ITask iTask) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("确认删除")
                    .setMessage("是否确认删除该条任务")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes by id, wrapped in a one-element array.
                            OfflineTaskManager.getInstance().delTask(new long[]{iTask.taskModel.taskId});
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
        }

        /**
         * Returns the backing list itself for null or allItem, so callers must not modify the
         * result. Any other item gets a new list of tasks whose taskType equals item.type.
         */
        private List<ITask> getTaskByType(SpinnerItem item) {
            if (item != null && !item.equals(allItem)) {
                List<ITask> taskList = new ArrayList<>();
                for (ITask iTask : tasks) {
                    if (item.type.equals(iTask.taskModel.taskType)) {
                        taskList.add(iTask);
                    }
                }
                return taskList;
            } else {
                return tasks;
            }
        }

        private void retryTask(ITask t) {
            OfflineTaskManager.getInstance().resetTask(t);
        }

        @Override
        public int getCount() {
            return getTaskByType(selectItem).size();
        }

        @Override
        public Object getItem(int position) {
            return getTaskByType(selectItem).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ITask taskItem = (ITask) getItem(position);
            final Task task = taskItem.taskModel;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_task_item, parent, false);
            }
            // Invalid tasks get the gray background, and all others white. The background is set
            // on every bind because the row view may be recycled.
            convertView.setBackgroundResource(taskItem.isInvalid() ? R.drawable.gray_solid_bg : R.drawable.white_solid_bg);

            TextView myIdView = convertView.findViewById(R.id.my_id);
            myIdView.setText((String.valueOf(task.taskId)));

            TextView parentIdsView = convertView.findViewById(R.id.parent_ids);
            parentIdsView.setText(task.parentIds);
            // Parent ids are hidden when empty or when they hold the literal text "[null]".
            parentIdsView.setVisibility(TextUtils.isEmpty(task.parentIds) || "[null]".equals(task.parentIds) ? View.GONE : View.VISIBLE);

            // Every status indicator is hidden first because convertView may come from another
            // task's row. Without this reset a stale progress bar or icon would remain.
            ProgressBar pb1 = convertView.findViewById(R.id.progress_bar);
            pb1.setVisibility(View.GONE);

            ProgressBar pb2 = convertView.findViewById(R.id.progress_bar_red);
            pb2.setVisibility(View.GONE);

            TextView tw = convertView.findViewById(R.id.task_waitting);
            tw.setVisibility(View.GONE);
            View ev = convertView.findViewById(R.id.error_icon);
            ev.setVisibility(View.GONE);
            View cannotRun = convertView.findViewById(R.id.cannot_run_icon);
            cannotRun.setVisibility(View.GONE);
            View sv = convertView.findViewById(R.id.success_icon);
            sv.setVisibility(View.GONE);
            convertView.findViewById(R.id.invalid_icon).setVisibility(taskItem.isInvalid() ? View.VISIBLE : View.GONE);
            // Only one status indicator shows, in this order of priority: running, queuing,
            // success, cannot run, failure. When running, a simple task picks the normal bar and
            // any other difficulty the red one.
            if (taskItem.state == ITask.STATE_RUNNING) {
                if (taskItem.getDifficulty() == ITask.DIFFICULTY_SIMPLE) {
                    pb1.setVisibility(View.VISIBLE);
                } else {
                    pb2.setVisibility(View.VISIBLE);
                }
            } else if (taskItem.state == ITask.STATE_QUEUING) {
                tw.setVisibility(View.VISIBLE);
            } else if (task.isSuccess()) {
                sv.setVisibility(View.VISIBLE);
            } else if (!taskItem.canRun()) {
                cannotRun.setVisibility(View.VISIBLE);
            } else if (task.isFailure()) {
                ev.setVisibility(View.VISIBLE);
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TextView taskTimeView = convertView.findViewById(R.id.task_time);
            taskTimeView.setText(format.format(task.createTime));

            TextView labelView = convertView.findViewById(R.id.task_label);
            labelView.setText(taskItem.getLabel());

            TextView desView = convertView.findViewById(R.id.task_des);
            desView.setText(taskItem.getDes());

            TextView errorMsgView = convertView.findViewById(R.id.task_error_msg);
            String errorMsg = taskItem.getErrorMsg();
            // A null or empty message hides the view and also clears its text.
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsgView.setText("");
                errorMsgView.setVisibility(View.GONE);
            } else {
                errorMsgView.setText(errorMsg);
                errorMsgView.setVisibility(View.VISIBLE);
            }

            View spaceView = convertView.findViewById(R.id.space);
            View actionBtnLay = convertView.findViewById(R.id.action_btn_lay);
            // Listeners are reattached on every bind so they capture this row's taskItem rather
            // than the task of a recycled row.
            convertView.findViewById(R.id.del_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delTask(v.getContext(), taskItem);
                }
            });

            convertView.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryTask(taskItem);
                }
            });
            // Delete and retry are shown only for tasks that cannot run. Otherwise the spacer view
            // is shown in their place.
            boolean needActionBtn = !taskItem.canRun();
            actionBtnLay.setVisibility(needActionBtn ? View.VISIBLE : View.GONE);
            spaceView.setVisibility(needActionBtn ? View.GONE : View.VISIBLE);

            return convertView;
        }

        /**
         * Every refresh, from setTasks or from a spinner change, also recomputes the summary
         * counts, so they always match the visible filter.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            updateInfo();
        }

        /**
         * Copies the given tasks into the adapter's own list, so later changes to the caller's
         * list do not reach the adapter until setTasks is called again.
         */
        public void setTasks(List<ITask> tasks) {
            this.tasks.clear();
            this.tasks.addAll(tasks);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is passed to AppMethodBeat.traceTouchEvent before normal dispatch, and
        // the result of normal dispatch is returned unchanged.
        AppMethodBeat.traceTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each window focus change to AppMethodBeat after the default handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
