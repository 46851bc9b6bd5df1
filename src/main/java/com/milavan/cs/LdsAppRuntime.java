/*
 * Holds process-wide state in static volatile fields: a task resource code, a new-version flag and
 * a home service instance. The task code is read from the field when it is non-blank and otherwise
 * loaded from user shared preferences. The saveTaskResCode overloads narrow a task list to its
 * first element and then a task to its resource code. Exceptions are logged and never rethrown.
 */
package com.milavan.cs;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cs.home.service.BaseHomeService;
import com.milavan.cs.mtop.dto.TaskDTO;
import com.milavan.cs.sp.UserSharedPreferencesClient;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class LdsAppRuntime {
    private static final String TAG = "LdsAppRuntime";
    private static volatile String taskResCode;
    public static volatile boolean hasNewVersion;
    protected static volatile BaseHomeService mHomeService;

    public static BaseHomeService getHomeService() {
        return mHomeService;
    }

    /**
     * When preferences hold nothing either, that empty value is cached, and the blank check sends
     * the next call back to preferences. Returns null if reading throws.
     */
    public static String getTaskResCode() {
        try {
            if (StringUtils.isNotBlank(taskResCode)) {
                return taskResCode;
            }
            taskResCode = UserSharedPreferencesClient.getInstance().getCourierTaskResCode();
            return taskResCode;
        } catch (Exception e) {
            CLog.e(TAG, "errMsg=" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Only the first task is used; any others in the list are ignored.
     */
    public static void saveTaskResCode(List<TaskDTO> taskDTOList) {
        if (CollectionUtils.isEmpty(taskDTOList)) {
            return;
        }
        saveTaskResCode(taskDTOList.get(0));
    }

    public static void setHomeService(BaseHomeService mHomeService) {
        LdsAppRuntime.mHomeService = mHomeService;
    }


    public static void saveTaskResCode(TaskDTO taskDTO) {
        if (taskDTO == null) {
            return;
        }

        try {
            saveTaskResCode(taskDTO.getResCode());
        } catch (Exception e) {
            CLog.e(TAG, "errMsg=" + e.getMessage(), e);
        }
    }

    /**
     * A blank or null code is ignored, so this never clears a stored code. The field is set before
     * the preference write, so later reads in this process see the new code even if that write
     * throws.
     */
    public static void saveTaskResCode(String taskResCode) {
        try {
            if (StringUtils.isBlank(taskResCode)) {
                return;
            }
            LdsAppRuntime.taskResCode = taskResCode;
            UserSharedPreferencesClient.getInstance().putCourierTaskResCode(LdsAppRuntime.taskResCode);
        } catch (Exception e) {
            CLog.e(TAG, "errMsg=" + e.getMessage(), e);
        }
    }
}
