/*
 * Stands in for the white-screen SDK's fragment registry (package tb of the shrunk build): the
 * fragments alive now, every fragment seen, the ignored fragment classes and the listener that
 * visible-check fragments report to.
 */
package tb;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhiteScreenFragmentManager {

    private static final WhiteScreenFragmentManager INSTANCE = new WhiteScreenFragmentManager();

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> records = new ArrayList<>();
    private final Set<String> ignoredClasses = new HashSet<>();
    private VisibilityChangeListener visibilityListener;

    public static WhiteScreenFragmentManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isIgnoredFragment(Fragment fragment) {
        return fragment == null || ignoredClasses.contains(fragment.getClass().getName());
    }

    public synchronized void addIgnoredFragment(String className) {
        ignoredClasses.add(className);
    }

    public synchronized void recordFragment(Fragment fragment) {
        records.add(fragment.getClass().getName());
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    public synchronized boolean containsFragment(Fragment fragment) {
        return fragments.contains(fragment);
    }

    public synchronized void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public synchronized void removeFragment(Fragment fragment) {
        fragments.remove(fragment);
    }

    public synchronized List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    public VisibilityChangeListener getVisibilityListener() {
        return visibilityListener;
    }

    public void setVisibilityListener(VisibilityChangeListener listener) {
        visibilityListener = listener;
    }
}
