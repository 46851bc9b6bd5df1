// Stand-in for Tencent Matrix (APM engine, not served here): told of each issue a plugin reports.
package com.tencent.matrix.plugin;

import com.tencent.matrix.report.Issue;

public interface PluginListener {
    void onReportIssue(Issue issue);
}
