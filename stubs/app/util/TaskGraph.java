/*
 * Stand-in for the start-up task graph library (relocated under app.util): task names with their
 * dependencies, and the factory that creates the tasks.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskGraph {

    private final String projectName;

    private final TaskFactory factory;

    /** Task name to the names it waits for, in the order added. */
    private final Map<String, List<String>> dependencies;

    private TaskGraph(Builder builder) {
        this.projectName = builder.projectName;
        this.factory = builder.factory;
        this.dependencies = builder.dependencies;
    }

    public String getProjectName() {
        return projectName;
    }

    public TaskFactory getFactory() {
        return factory;
    }

    public Map<String, List<String>> getDependencies() {
        return Collections.unmodifiableMap(dependencies);
    }

    public static class Builder {

        private String projectName;

        private TaskFactory factory;

        private final Map<String, List<String>> dependencies = new LinkedHashMap<>();

        private String current;

        public Builder setFactory(TaskFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public Builder addTask(String taskName) {
            dependencies.putIfAbsent(taskName, new ArrayList<>());
            current = taskName;
            return this;
        }

        /** The task added last waits for taskName. */
        public Builder addDependency(String taskName) {
            if (current == null) {
                throw new IllegalStateException("addTask first");
            }
            dependencies.putIfAbsent(taskName, new ArrayList<>());
            dependencies.get(current).add(taskName);
            return this;
        }

        public TaskGraph build() {
            return new TaskGraph(this);
        }
    }
}
