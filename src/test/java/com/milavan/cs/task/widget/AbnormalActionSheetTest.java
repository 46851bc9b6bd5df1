package com.milavan.cs.task.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.biz.core.R;
import com.milavan.cs.mtop.response.ListAbnormalTypesResponse.AbnormalTypeDTO;
import com.milavan.cs.task.enums.SopTypeEnum;
import com.milavan.cs.task.model.TaskDomain;
import com.milavan.cs.task.model.TaskListAdapterData;
import com.milavan.cs.task.widget.actionsheet.abnormal.MarkAbnormalHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Marking a task abnormal: the sheet lists the reasons of the task's SOP type, confirm waits for a reason, and the reason
 * chosen (with the typed text for "other") is declared for the task.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalActionSheetTest {
    private final List<String> declared = new ArrayList<>();

    @After
    public void forgetTheListener() {
        MarkAbnormalHandler.getInstance().setResultListener(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the reason at that row in the reason list dialog and confirms it. */
    private static void pickReason(Dialog sheet, int row) {
        sheet.findViewById(R.id.block_failed_reason).performClick();
        idle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.action_sheet_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        reasons.findViewById(R.id.buttonSubmitOtherReason).performClick();
        idle();
    }

    @Test
    public void theChosenReasonIsDeclaredForTheTask() {
        MarkAbnormalHandler handler = MarkAbnormalHandler.getInstance();
        handler.setAbnormalTypeMap(Collections.singletonMap(SopTypeEnum.ToDoor.getValue(), Arrays.asList(
                new AbnormalTypeDTO("NOBODY_HOME", "Nobody at home"), new AbnormalTypeDTO("5511", "Other"))));
        handler.setResultListener((task, imagePath, failCode, statement, failReason) ->
                declared.add(task.obtainTrackingNumber() + "|" + failCode + "|" + statement + "|" + failReason));
        TaskDo taskDo = new TaskDo();
        taskDo.setTrackingNumber("ES42");
        TaskListAdapterData data = new TaskListAdapterData();
        data.taskCode = "T42";
        data.sopFailType = SopTypeEnum.ToDoor;
        data.taskDomain = TaskDomain.builder().taskDo(taskDo).build();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        handler.showMarkAbnormalDialog(activity, data);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // no reason yet: confirm is off
        assertFalse(sheet.findViewById(R.id.action_sheet_confirm).isEnabled());

        pickReason(sheet, 1);
        assertEquals("Other", ((TextView) sheet.findViewById(R.id.fail_reason)).getText().toString());
        EditText other = sheet.findViewById(R.id.editTextOtherReason);
        assertTrue(other.isShown());
        other.setText("dog at the gate");
        sheet.findViewById(R.id.action_sheet_confirm).performClick();
        idle();

        assertEquals(Collections.singletonList("ES42|5511|Other|dog at the gate"), declared);
    }
}
