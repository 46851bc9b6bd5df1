// Stand-in for the mtop gateway SDK: the gateway's answer (envelope {"api","v","ret":["CODE::msg"],"data"}).
package mtopsdk.mtop.domain;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.util.ErrorConstant;
import mtopsdk.mtop.util.MtopStatistics;

public class MtopResponse implements Serializable {
    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String mappingCode;
    public String mappingCodeSuffix;
    private String[] ret;
    private byte[] bytedata;
    private org.json.JSONObject dataJsonObject;
    private Map<String, List<String>> headerFields;
    private int responseCode;
    private MtopStatistics mtopStat;
    private boolean parsed;

    public MtopResponse() {
    }

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Reads api, v, ret and data out of the envelope held in bytedata (once). */
    public void parseJsonByte() {
        if (parsed || bytedata == null || bytedata.length == 0) {
            return;
        }
        parsed = true;
        try {
            org.json.JSONObject json = new org.json.JSONObject(new String(bytedata, StandardCharsets.UTF_8));
            if (api == null) api = json.optString("api", null);
            if (v == null) v = json.optString("v", null);
            org.json.JSONArray retArray = json.optJSONArray("ret");
            if (retArray != null && retArray.length() > 0) {
                ret = new String[retArray.length()];
                for (int i = 0; i < retArray.length(); i++) {
                    ret[i] = retArray.optString(i);
                }
                String first = ret[0];
                int sep = first.indexOf("::");
                if (sep >= 0) {
                    retCode = first.substring(0, sep);
                    retMsg = first.substring(sep + 2);
                } else {
                    retCode = first;
                }
            }
            dataJsonObject = json.optJSONObject("data");
        } catch (org.json.JSONException e) {
            retCode = ErrorConstant.ERRCODE_JSONDATA_PARSE_ERROR;
            retMsg = ErrorConstant.ERRMSG_JSONDATA_PARSE_ERROR;
        }
    }

    public String getApi() { parseJsonByte(); return api; }
    public void setApi(String api) { this.api = api; }
    public String getV() { parseJsonByte(); return v; }
    public void setV(String v) { this.v = v; }
    public String getRetCode() { parseJsonByte(); return retCode; }
    public void setRetCode(String retCode) { this.retCode = retCode; }
    public String getRetMsg() { parseJsonByte(); return retMsg; }
    public void setRetMsg(String retMsg) { this.retMsg = retMsg; }
    public String getMappingCode() { return mappingCode; }
    public void setMappingCode(String mappingCode) { this.mappingCode = mappingCode; }
    public String[] getRet() { parseJsonByte(); return ret; }
    public void setRet(String[] ret) { this.ret = ret; }
    public byte[] getBytedata() { return bytedata; }
    public void setBytedata(byte[] bytedata) { this.bytedata = bytedata; this.parsed = false; }
    public org.json.JSONObject getDataJsonObject() { parseJsonByte(); return dataJsonObject; }
    public void setDataJsonObject(org.json.JSONObject dataJsonObject) { this.dataJsonObject = dataJsonObject; }
    public Map<String, List<String>> getHeaderFields() { return headerFields; }
    public void setHeaderFields(Map<String, List<String>> headerFields) { this.headerFields = headerFields; }
    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public MtopStatistics getMtopStat() { return mtopStat; }
    public void setMtopStat(MtopStatistics mtopStat) { this.mtopStat = mtopStat; }

    public String getFullKey() {
        return (getApi() == null ? "" : api) + "$" + (getV() == null ? "" : v);
    }

    public boolean isApiSuccess() { return ErrorConstant.isSuccess(getRetCode()) && bytedata != null; }
    public boolean isSessionInvalid() { return ErrorConstant.isSessionInvalid(getRetCode()); }
    public boolean isNetworkError() { return ErrorConstant.isNetworkError(getRetCode()); }
    public boolean isSystemError() { return ErrorConstant.isSystemError(getRetCode()); }
    public boolean isMtopSdkError() { return ErrorConstant.isMtopSdkError(getRetCode()); }
    public boolean isMtopServerError() { return ErrorConstant.isMtopServerError(getRetCode()); }
    public boolean isIllegelSign() { return ErrorConstant.isIllegelSign(getRetCode()); }
    public boolean isExpiredRequest() { return ErrorConstant.isExpiredRequest(getRetCode()); }
    /** HTTP 419/420-range answers (41X): the gateway's flow-limit and ticket checks. */
    public boolean is41XResult() { return responseCode >= 410 && responseCode <= 419; }
    public boolean isApiLockedResult() { return ErrorConstant.isApiLockedResult(getRetCode()); }

    @Override
    public String toString() {
        return "MtopResponse[api=" + getApi() + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + ", data=" + dataJsonObject + "]";
    }
}
