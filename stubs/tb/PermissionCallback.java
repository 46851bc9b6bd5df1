// Stand-in (obfuscated permission SDK class): told whether the permissions were granted.
package tb;

public interface PermissionCallback {
    void onCheckResult(boolean granted, PermissionRequest request);
}
