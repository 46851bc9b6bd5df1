package com.milavan.cs.auth.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.TaskDo;
import com.milavan.cs.auth.database.repository.TaskRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The station's task store: a scanned parcel is stored, listed and moved through its states. */
@RunWith(RobolectricTestRunner.class)
public class TaskRepositoryTest {
    private TaskRepository repo;

    /** Room refuses the main thread; the app reaches the store from its worker threads too. */
    private static <T> T bg(java.util.concurrent.Callable<T> work) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field f = LdsDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        f.set(null, null);
        java.lang.reflect.Field r = TaskRepository.class.getDeclaredField("INSTANCE");
        r.setAccessible(true);
        r.set(null, null);
        LdsDatabase.init(RuntimeEnvironment.getApplication());
        repo = TaskRepository.getInstance();
    }

    private static TaskDo task(String code, String tracking, String status) {
        TaskDo t = new TaskDo();
        t.setTaskCode(code);
        t.setTrackingNumber(tracking);
        t.setStatus(status);
        t.setCourierEmpId("c1");
        t.isStatusSyn = Boolean.FALSE;
        t.isPodSyn = Boolean.TRUE;
        return t;
    }

    @Test
    public void storesListsAndMovesATaskThroughItsStates() throws Exception {
        bg(() -> {
        repo.insertTask(task("T1", "ES123abc", "ASSIGNED"), task("T2", "ES456", "ASSIGNED"));

        assertEquals(2, repo.getByCourierId("c1").size());
        assertTrue(repo.getByCourierId("other").isEmpty());
        assertTrue(repo.getByTrackingNumber("c1", "es123ABC", false).isEmpty());
        assertEquals("T1", repo.getByTrackingNumber("c1", "es123ABC", true).get(0).getTaskCode());
        assertEquals(Arrays.asList("T1", "T2"), repo.getNoSyncTaskList("c1").stream().map(TaskDo::getTaskCode).sorted()
                .collect(java.util.stream.Collectors.toList()));

        TaskDo t1 = repo.getByCourierIdAndTaskCode("c1", "T1");
        t1.setStatus("COMPLETED");
        repo.updateTask(t1);
        List<TaskDo> done = repo.getByCourierIdAndStatus("c1", Arrays.asList("COMPLETED"));
        assertEquals(1, done.size());

        repo.updateStatusSyn("c1", "T1", Boolean.TRUE, 1000L, null);
        assertEquals(Arrays.asList("T2"), Arrays.asList(repo.getNoSyncTaskList("c1").get(0).getTaskCode()));

        List<TaskDo> raw = repo.dynamicQuery(new SimpleSQLiteQuery(
                "SELECT * FROM task WHERE courier_emp_id = ? AND status = ?", new Object[]{"c1", "ASSIGNED"}));
        assertEquals("T2", raw.get(0).getTaskCode());

        repo.deleteByCourierIdAndNotInTaskCodes("c1", Arrays.asList("T2"));
        assertNull(repo.getByCourierIdAndTaskCode("c1", "T1"));
        return null;
        });
    }

    @Test
    public void aStaleVersionDoesNotOverwriteTheSyncState() throws Exception {
        bg(() -> {
        TaskDo t = task("T9", "X1", "ASSIGNED");
        t.setVersion("v2");
        repo.insertTask(t);

        repo.updateStatusSyn("c1", "T9", Boolean.TRUE, 5L, "v1");
        assertFalse(repo.getByCourierIdAndTaskCode("c1", "T9").isStatusSyn);

        repo.updateStatusSyn("c1", "T9", Boolean.TRUE, 5L, "v2");
        assertTrue(repo.getByCourierIdAndTaskCode("c1", "T9").isStatusSyn);
        return null;
        });
    }
}
