package com.milavan.ap.core.debug;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.ap.core.R;
import com.milavan.ap.core.debug.fileexplore.FileExploreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileExploreActivityTest {

    private static List<String> names(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    /** The app's private folders are listed; a folder opens with an up row, and back leaves it. */
    @Test
    public void browsesPrivateFolders() throws Exception {
        ActivityController<FileExploreActivity> controller = Robolectric.buildActivity(FileExploreActivity.class);
        FileExploreActivity activity = controller.get();
        File root = activity.getApplicationContext().getCacheDir().getParentFile();
        File folder = new File(root, "files/drafts");
        folder.mkdirs();
        assertTrue(new File(folder, "a.txt").createNewFile());

        controller.setup();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> top = names(list);
        assertTrue(top.toString(), top.contains("files"));
        assertFalse(top.contains("返回上一级"));

        list.getChildAt(top.indexOf("files")).performClick();
        List<String> inFiles = names(list);
        assertEquals("返回上一级", inFiles.get(0));
        assertTrue(inFiles.contains("drafts"));

        activity.onBackPressed();
        assertTrue(names(list).contains("files"));
        assertFalse(activity.isFinishing());
    }
}
