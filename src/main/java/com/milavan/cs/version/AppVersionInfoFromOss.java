/*
 * Version notice parsed from the OSS JSON file: target version, download URL, info text and the
 * users to notify. isValid checks the required fields before canUpdate decides, for one employee
 * and installed version, whether to offer the update.
 */
package com.milavan.cs.version;

import com.milavan.cnuni.ui.toolkit.text.StringUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AppVersionInfoFromOss {

    private String version;
    private String url;
    private List<String> notificationUsers;
    private String info;

    /**
     * Scans the list in order and stops at the first entry that is "*" or equals the employee ID
     * ignoring case; that entry decides by version comparison alone. For ["bob","*"] and employee
     * alice, bob is skipped and "*" applies. A blank ID can only match "*".
     */
    public boolean canUpdate(String employeeId, String appVersion) {
        for (int i = 0; i < notificationUsers.size(); ++i) {
            if ("*".equalsIgnoreCase(notificationUsers.get(i))) {
                if (AppVersionUtils.isNewAppVersion(appVersion, version)) {
                    return true;
                }
                break;
            } else if (StringUtil.isNotBlank(employeeId) && employeeId.equalsIgnoreCase(notificationUsers.get(i))) {
                if (AppVersionUtils.isNewAppVersion(appVersion, version)) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    public String getInfo() {
        return info;
    }

    public List<String> getNotificationUsers() {
        return notificationUsers;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isValid() {
        return !(StringUtil.isBlank(version)
                || StringUtil.isBlank(url)
                || CollectionUtils.isEmpty(notificationUsers));
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNotificationUsers(List<String> notificationUsers) {
        this.notificationUsers = notificationUsers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
