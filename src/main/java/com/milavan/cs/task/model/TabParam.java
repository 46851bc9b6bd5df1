/*
 * Holds one task tab's status, title, fragment, raw TaskDomain list, the display list derived from
 * that list and the current search text. updateTaskDoList and updateSearchText each store their
 * input and then rebuild the title. The rebuilt title shows the tab name followed by the number of
 * display tasks that match the search, with the count colored by the tab's status.
 */
package com.milavan.cs.task.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.milavan.cnuni.service.CNUniApp;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.task.enums.TaskStatusEnum;
import com.milavan.cs.task.service.ParcelTaskService;

import java.util.List;

import lombok.Builder;
import lombok.experimental.SuperBuilder;

import org.apache.commons.collections4.CollectionUtils;

@SuperBuilder
@lombok.NoArgsConstructor
public class TabParam {

    public TaskStatusEnum taskStatus;

    public Title title;

    private List<TaskDomain> taskDoList;

    public List<TaskListAdapterData> taskDataList;

    public Fragment fragment;

    /**
     * Null means no color has been chosen yet, and getCountColor fills it on first use. A value
     * set through the builder skips the status lookup.
     */
    @ColorInt
    @Builder.Default
    protected Integer countColor = null;

    private String searchText;

    /**
     * Maps INCOMPLETE, COMPLETED and ABNORMAL to their marker color resources, and any other or
     * null status to black. It then stores the result, so a later change to taskStatus does not
     * alter the cached color.
     */
    protected int getCountColor() {
        if (countColor != null) {
            return countColor;
        }

        CNUniApp instance = CNUniApp.getInstance();
        Integer resId = null;
        if (taskStatus==TaskStatusEnum.INCOMPLETE) {
            resId = R.color.design_map_marker_incomplete;
        } else if (taskStatus==TaskStatusEnum.COMPLETED) {
            resId = R.color.design_map_marker_completed;
        } else if (taskStatus==TaskStatusEnum.ABNORMAL) {
            resId = (R.color.design_map_marker_abnormal);
        }
        if (resId == null) {
            countColor = Color.BLACK;
        } else {
            countColor = ContextCompat.getColor(instance, resId);
        }

        return countColor;
    }

    public List<TaskDomain> getTaskDoList() {
        return this.taskDoList;
    }

    public static class Title {
        private String name;

        private SpannableString fullName;

        public void setName(String name) {
            this.name = name;
        }

        /**
         * For name Done and count 3 the text is "Done 3": characters 0 to 4 take a fixed color and
         * the space and digit (4 to 6) take countColor. setName must first be called with a
         * non-null name, because name.length() sets the span bounds.
         */
        private void setFullName(@ColorInt int countColor, int taskCount) {
            String name = this.name;
            String taskCountStr = " " + taskCount;
            SpannableString spannableString = new SpannableString(name + taskCountStr);
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#0E254D")),
                    0,
                    name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            spannableString.setSpan(
                    new ForegroundColorSpan(countColor),
                    name.length(),
                    name.length() + taskCountStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            this.fullName = spannableString;
        }

        public SpannableString getFullName() {
            return this.fullName;
        }

        @Override
        public String toString() {
            return "TabParam.Title(" +
                    "name=" + this.name +
                    ", fullName=" + this.getFullName() +
                    ")"
                    ;
        }

        /**
         * Prefers the colored full name, falls back to the plain name before any update, and
         * returns an empty string when neither is set.
         */
        public CharSequence obtainTitleName() {
            SpannableString fullName = this.getFullName();
            if (!TextUtils.isEmpty(fullName)) {
                return fullName;
            }
            String name = this.name;
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            return "";
        }
    }

    /**
     * Counts the taskDataList entries that ParcelTaskService keeps for the current search text.
     * CollectionUtils.size gives 0 for a null result.
     */
    private int calcTaskCountForShow() {
        return CollectionUtils.size(ParcelTaskService.getInstance().searchTaskData(taskDataList, searchText));
    }

    public void updateSearchText(String searchText) {
        this.searchText = searchText;
        this.updateTitle();
    }

    public void updateTaskDoList(@Nullable List<TaskDomain> taskDoList) {
        this.taskDoList = taskDoList;
        // taskDataList must be rebuilt before updateTitle runs, because the shown count comes from
        // it and not from taskDoList.
        this.taskDataList = ParcelTaskService.getInstance().convert2TaskDataListAndSortByDisplaySeqNumber(taskDoList);
        this.updateTitle();
    }

    /**
     * Does nothing when title is null, so a tab without a title can still take data and search
     * updates.
     */
    protected void updateTitle() {
        if (title != null) {
            title.setFullName(this.getCountColor(), this.calcTaskCountForShow());
        }
    }
}
