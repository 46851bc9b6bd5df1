/*
 * Stand-in for the hybrid container (WindVane) call result: a return code under "ret" plus the
 * data that a plugin adds, serialised to the JSON string that goes back to the page.
 */
package android.taobao.windvane.jsbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class WVResult {

    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String PARAM_ERR = "HY_PARAM_ERR";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";
    public static final String CLOSED = "HY_CLOSED";

    public static final String KEY_RET = "ret";

    private String ret;

    private final JSONObject data = new JSONObject(true);

    public WVResult() {
        this(FAIL);
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public String getResult() {
        return ret;
    }

    public void setSuccess() {
        this.ret = SUCCESS;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(ret);
    }

    public void addData(String key, Object value) {
        data.put(key, value);
    }

    /** Replaces the data with the entries of the given object. */
    public void setData(Map<String, ?> values) {
        data.clear();
        if (values != null) {
            data.putAll(values);
        }
    }

    /** Replaces the data with the entries of the given org.json object. */
    public void setData(org.json.JSONObject values) {
        data.clear();
        if (values != null) {
            data.putAll(JSON.parseObject(values.toString()));
        }
    }

    public JSONObject getData() {
        return data;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject(true);
        json.put(KEY_RET, ret);
        json.putAll(data);
        return JSON.toJSONString(json);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
