/*
 * Task statuses with lowercase string codes, plus a cached list of all distinct codes built once
 * in the static initialiser.
 */
package com.milavan.cs.task.enums;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum TaskStatusEnum {

    INCOMPLETE("incomplete"),
    COMPLETED("completed"),
    ABNORMAL("abnormal"),
    ;

    /**
     * Filled after the constants exist, because enum constants initialise before this static
     * block. Its order follows HashSet iteration, not declaration order.
     */
    private static final List<String> taskStatusSet;

    private static List<String> genTaskStatus(){
        Set<String> set = new HashSet<>(values().length);
        for(TaskStatusEnum taskStatusEnum: TaskStatusEnum.values()){
            set.add(taskStatusEnum.getValue());
        }
        return new ArrayList<>(set);
    }

    static {
        taskStatusSet = genTaskStatus();
    }

    /**
     * Returns the shared list itself, so a caller that changes it changes what every later caller
     * sees.
     */
    public static List<String> getTaskStatus(){
        return taskStatusSet;
    }

    private final String value;

    TaskStatusEnum(String value) {
        this.value = value;
    }

    /**
     * A null value returns null through TextUtils.equals; "completed" gives COMPLETED, while
     * "Completed" gives null.
     */
    public static TaskStatusEnum ofValue(String value) {
        for (TaskStatusEnum taskStatusEnum : TaskStatusEnum.values()) {
            if (TextUtils.equals(taskStatusEnum.getValue(), value)) {
                return taskStatusEnum;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }
}
