// Stand-in (obfuscated class of the mock-case SDK): the mock tool's state for this process (device
// id as registered with the mock server, switches, the mock data it holds).
package tb;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceIdStore {
    private static volatile String deviceId = "unknown";
    private static volatile String userId = "";
    private static volatile String taskId = "";
    private static volatile String testCaseId = "";
    private static volatile boolean captureEnabled;
    private static volatile boolean registered;
    private static volatile boolean updateEnabled;
    private static volatile String enableResourceUpload = "false";
    private static volatile String mockUrl;
    private static volatile String mockApi;
    private static volatile String mockId;
    private static volatile String mockHeader;
    private static volatile String mockHeaders;
    private static volatile String remoteUrl;
    private static volatile String openMtopRecord;
    private static volatile String limitMtops;
    private static volatile Set<String> recordedMtops = new HashSet<>();
    private static volatile Map<String, Object> remoteMocks = new HashMap<>();
    private static final Map<String, String> MOCK_CACHE = new ConcurrentHashMap<>();

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id == null ? "unknown" : id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getTaskId() {
        return taskId;
    }

    public static void setTaskId(String id) {
        taskId = id;
    }

    public static String getTestCaseId() {
        return testCaseId;
    }

    public static void setTestCaseId(String id) {
        testCaseId = id;
    }

    public static boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public static void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void setRegistered(boolean value) {
        registered = value;
    }

    public static boolean isUpdateEnabled() {
        return updateEnabled;
    }

    public static void setUpdateEnabled(boolean enabled) {
        updateEnabled = enabled;
    }

    public static String getEnableResourceUpload() {
        return enableResourceUpload;
    }

    public static void setEnableResourceUpload(String value) {
        enableResourceUpload = value;
    }

    public static void setResourceUploadEnabled(String value) {
        enableResourceUpload = value;
    }

    public static String getMockUrl() {
        return mockUrl;
    }

    public static void setMockUrl(String value) {
        mockUrl = value;
    }

    public static String getMockApi() {
        return mockApi;
    }

    public static void setMockApi(String value) {
        mockApi = value;
    }

    public static String getMockId() {
        return mockId;
    }

    public static void setMockId(String value) {
        mockId = value;
    }

    public static String getMockHeader() {
        return mockHeader;
    }

    public static void setMockHeader(String value) {
        mockHeader = value;
    }

    public static String getMockHeaders() {
        return mockHeaders;
    }

    public static void setMockHeaders(String value) {
        mockHeaders = value;
    }

    public static String getRemoteUrl() {
        return remoteUrl;
    }

    public static void setRemoteUrl(String value) {
        remoteUrl = value;
    }

    public static String getOpenMtopRecord() {
        return openMtopRecord;
    }

    public static void setOpenMtopRecord(String value) {
        openMtopRecord = value;
    }

    public static String getLimitMtops() {
        return limitMtops;
    }

    public static void setLimitMtops(String value) {
        limitMtops = value;
    }

    public static Set<String> getRecordedMtops() {
        return recordedMtops;
    }

    public static void setRecordedMtops(Set<String> value) {
        recordedMtops = value;
    }

    public static Map<String, Object> getRemoteMocks() {
        return remoteMocks;
    }

    public static void setRemoteMocks(Map<String, Object> value) {
        remoteMocks = value;
    }

    /** Mock answers by API key (see ApiKeyUtil). */
    public static Map<String, String> getMockCache() {
        return MOCK_CACHE;
    }
}
