/*
 * Serves the dynamicQuery bridge action, which runs a SELECT on the local task or task_record
 * table for a page. The string overload parses the JSON params into a DynamicQueryRequest and
 * defaults the table. The request overload then checks the fields, builds the SQL on a pool thread
 * and hands it to the matching repository. Results and errors go back through the base class's
 * UI-thread callbacks, and other actions fall through to the base plugin.
 */
package com.milavan.cs.bridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.alibaba.fastjson.JSON;
import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.thread.ThreadUtil;
import com.milavan.cnuni.service.bridge.base.WvCnApiPlugin;
import com.milavan.cs.auth.database.repository.TaskRecordRepository;
import com.milavan.cs.auth.database.repository.TaskRepository;
import com.milavan.cs.auth.database.request.DynamicQueryRequest;
import com.milavan.cs.constant.ErrorCodeEnum;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WvCnBizDatabaseApi extends WvCnApiPlugin {
    private static final String TAG = "WvCnBizDatabaseApi";

    /**
     * Module name under which the plugin is registered and which pages call it by.
     */
    public static final String MODULE = "CnBizDatabase";

    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("dynamicQuery".equals(action)) {
            dynamicQuery(action, params, callbackContext);
            return true;
        }
        return super.execute(action, params, callbackContext);
    }

    @SuppressWarnings("rawtypes")
    protected void dynamicQuery(String action, String params, WVCallBackContext callbackContext) {
        CLog.i(MODULE, TAG, "dynamicQuery. params=" + params);
        Activity activity = (Activity) getContext();
        DynamicQueryRequest request = JSON.parseObject(params, DynamicQueryRequest.class);
        // A missing or empty table means task, so {"select":"*"} queries the task table.
        if (TextUtils.isEmpty(request.table)) {
            request.table = "task";
        }
        dynamicQuery(action,request,callbackContext);
    }

    @SuppressWarnings("rawtypes")
    protected void dynamicQuery(String action, DynamicQueryRequest request, WVCallBackContext callbackContext) {
        Activity activity = (Activity) getContext();
        String select = request.select;
        String table = request.table;
        String where = request.where;
        List args = request.args;
        // Both select and table are required; if either is empty the call fails with INVALID_PARAM
        // before any thread work starts.
        if (TextUtils.isEmpty(select) || TextUtils.isEmpty(table)) {
            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.INVALID_PARAM.getValue(), "必填参数不能为空。table=" + table);
            return;
        }
        // Rejects the request when select or where contains the whole word select or from, in any
        // case and across line breaks. For example, select "count(*)" with where "status = ?"
        // passes, while where "id IN (SELECT id FROM x)" fails.
        if ((select + " " + where).matches("(?is).*\\b(select|from)\\b.*")) {
            executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.INVALID_PARAM.getValue(), "select和where只能查询本表。table=" + table);
            return;
        }
    
        ThreadUtil.getFixedThreadPool().execute(()->{
            try {
                // With select "*", table task and where "status = ?", this builds SELECT * FROM
                // task WHERE status = ?; an empty where leaves out the WHERE clause.
                StringBuilder sql = new StringBuilder("SELECT " + select + " FROM " + table);
                if (!TextUtils.isEmpty(where)) {
                    sql.append(" WHERE ").append(where);
                }
            
                // Args bind in order to the ? placeholders; a null or empty list passes null,
                // which means no bindings.
                Object[] sqlArgs = CollectionUtils.isEmpty(args) ? null : args.toArray(new Object[0]);
                SimpleSQLiteQuery sqLiteQuery = new SimpleSQLiteQuery(sql.toString(), sqlArgs);
                CLog.i(MODULE, getLogTag(), "action=" + action + ",sql=" + sqLiteQuery.getSql());
            
                List retList;
                // Only task and task_record map to a repository; any other table name is answered
                // with a failure after the SQL has been built.
                if ("task".equals(table)) {
                    retList = TaskRepository.getInstance().dynamicQuery(sqLiteQuery);
                }else if ("task_record".equals(table)) {
                    retList = TaskRecordRepository.getInstance().dynamicQuery(sqLiteQuery);
                }else {
                    CLog.w(TAG,"数据查询失败。");
                    handlerSimpleFailedResult(ErrorCodeEnum.EXCEPTION.getValue(),"Not supported param",callbackContext);
                    return;
                }
                CLog.i(TAG, "数据查询成功。" + JSON.toJSONString(retList));
                executeSuccessCallbackOnUiThread(action, callbackContext, retList);
            }catch (Exception e) {
                CLog.e("", getLogTag(), "action=" + action + ",errMsg=" + e.getMessage(), e);
                executeFailedCallbackOnUiThread(callbackContext, ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage());
            }
        });
    }
    
    

}
