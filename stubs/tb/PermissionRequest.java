// Stand-in (obfuscated permission SDK class): what to ask for, with the texts shown around it.
package tb;

public class PermissionRequest {
    private String[] permissions;
    private String desc;
    private String failTip;

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFailTip() {
        return failTip;
    }

    public void setFailTip(String failTip) {
        this.failTip = failTip;
    }

    // Short and older forms of the same setters, as other callers write them.
    public PermissionRequest permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest failTip(String failTip) {
        this.failTip = failTip;
        return this;
    }

    public PermissionRequest desc(String desc) {
        this.desc = desc;
        return this;
    }

    public void setDeniedMessage(String deniedMessage) {
        this.failTip = deniedMessage;
    }

    public void setRationaleMessage(String rationaleMessage) {
        this.desc = rationaleMessage;
    }
}
