package com.milavan.wenger_base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows the last lines logged by a debug panel in a TextView added to the container with the given
 * id; the number of lines kept is shared by all panels.
 */
public class OnScreenLog {
    private static int logCountMax = 20;
    private final Deque<String> lines = new ArrayDeque<>();
    private final TextView textView;

    public OnScreenLog(Activity activity, int containerId) {
        textView = new TextView(activity);
        textView.setTextColor(0xFF222222);
        View container = activity.findViewById(containerId);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(textView);
        }
    }

    public static void setLogCountMax(int max) {
        logCountMax = max;
    }

    public void log(String line) {
        lines.addLast(line);
        while (lines.size() > logCountMax) {
            lines.removeFirst();
        }
        render();
    }

    public void clearLog() {
        lines.clear();
        render();
    }

    private void render() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        textView.setText(sb.toString());
    }
}
