package com.milavan.wenger_apm.matrix;

import android.content.Context;

import com.milavan.wenger_apm.reporter.APMReporter;
import com.milavan.wenger_base.log.WLog;
import com.tencent.matrix.plugin.PluginListener;
import com.tencent.matrix.report.Issue;

import java.util.HashMap;
import java.util.Map;

/** Sends each issue the APM plugins find to the APM reporter, under "APM_MATRIX_<tag>". */
public class IssueListener implements PluginListener {
    private static final String TAG = "APMMatrix:IssueListener";

    public IssueListener(Context context) {
    }

    @Override
    public void onReportIssue(Issue issue) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", issue.getType());
        data.put("content", issue.getContent() == null ? "" : issue.getContent().toString());
        WLog.i(TAG, "issue " + issue.getTag() + ": " + data);
        APMReporter.getInstance().reportEvent("APM_MATRIX_" + issue.getTag(), data, true);
    }
}
