/*
 * Stand-in for the start-up task graph library (relocated under app.util): runs the submitted graphs
 * in dependency order; a task runs once all it waits for have finished (a failing task counts as
 * finished, and is logged). Async tasks run on a background thread.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {

    private static final String TAG = "TaskManager";

    private static volatile TaskManager instance;

    private final List<TaskGraph> graphs = new ArrayList<>();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskManager() {
    }

    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public synchronized void submit(TaskGraph graph) {
        if (graph != null) {
            graphs.add(graph);
        }
    }

    /** Runs every submitted graph, once. */
    public void start() {
        List<TaskGraph> toRun;
        synchronized (this) {
            toRun = new ArrayList<>(graphs);
            graphs.clear();
        }
        for (TaskGraph graph : toRun) {
            run(graph);
        }
    }

    private void run(TaskGraph graph) {
        Map<String, List<String>> deps = graph.getDependencies();
        Map<String, CountDownLatch> done = new HashMap<>();
        for (String name : deps.keySet()) {
            done.put(name, new CountDownLatch(1));
        }
        for (String name : order(deps)) {
            Task task = graph.getFactory() == null ? null : graph.getFactory().createTask(name);
            Runnable step = () -> {
                try {
                    for (String dep : deps.get(name)) {
                        done.get(dep).await();
                    }
                    if (task != null) {
                        task.run();
                    }
                } catch (Throwable e) {
                    Log.e(TAG, graph.getProjectName() + ": task " + name + " failed", e);
                } finally {
                    done.get(name).countDown();
                }
            };
            if (task != null && task.isAsync()) {
                executor.execute(step);
            } else {
                step.run();
            }
        }
    }

    /** Names in an order where each comes after all it waits for. */
    static List<String> order(Map<String, List<String>> deps) {
        Set<String> ordered = new LinkedHashSet<>();
        Set<String> visiting = new LinkedHashSet<>();
        for (String name : deps.keySet()) {
            visit(name, deps, ordered, visiting);
        }
        return new ArrayList<>(ordered);
    }

    private static void visit(String name, Map<String, List<String>> deps, Set<String> ordered, Set<String> visiting) {
        if (ordered.contains(name)) {
            return;
        }
        if (!visiting.add(name)) {
            throw new IllegalStateException("dependency cycle at " + name);
        }
        for (String dep : deps.get(name)) {
            visit(dep, deps, ordered, visiting);
        }
        visiting.remove(name);
        ordered.add(name);
    }
}
