/*
 * Stands in for the diagnostics SDK's push router (package tb of the shrunk build): a diagnose
 * command pushed to the app names the diagnose drivers to run; the app registers each driver under
 * its name.
 */
package tb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushRouter {

    private static final PushRouter INSTANCE = new PushRouter();

    private final DiagnoseManager diagnoseManager = new DiagnoseManager();

    public static PushRouter getInstance() {
        return INSTANCE;
    }

    public DiagnoseManager getDiagnoseManager() {
        return diagnoseManager;
    }

    public static class DiagnoseManager {

        private final Map<String, Runnable> drivers = new LinkedHashMap<>();
        private final List<String> lastRun = new ArrayList<>();

        public synchronized void registerDriver(String name, Runnable driver) {
            drivers.put(name, driver);
        }

        /**
         * Runs the registered drivers among the given names, in the given order; returns the names
         * that ran.
         */
        public List<String> diagnose(List<String> driverNames) {
            List<Runnable> toRun = new ArrayList<>();
            synchronized (this) {
                lastRun.clear();
                for (String name : driverNames) {
                    Runnable driver = drivers.get(name);
                    if (driver != null) {
                        toRun.add(driver);
                        lastRun.add(name);
                    }
                }
            }
            for (Runnable driver : toRun) {
                driver.run();
            }
            return new ArrayList<>(lastRun);
        }
    }
}
