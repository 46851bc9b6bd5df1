/*
 * Exposes image features to the hybrid page under the "image" domain. Each annotated method reads
 * its parameters from the IHybridContext and rejects missing or unparsable input with _failure.
 * Otherwise it forwards to the HxImageSdk singleton with a listener. Listener callbacks either
 * wrap results in a JSONObject sent with _success, or pass the numeric error code as a string to
 * _failure. HeApiException raised while forwarding goes to handleHeApiException. previewImage
 * alone answers with _successKeepAlive, and it can reply more than once for a single call.
 */
package com.milavan.wireless.hybridx.ecology.api.image;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ChooseImageParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.MutilCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.PreviewImageParams;
import com.milavan.wireless.hybridx.ecology.api.image.bean.ScanCameraParams;
import com.milavan.wireless.hybridx.ecology.api.image.listener.ChooseImgListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.MutilCameraListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.PreviewListener;
import com.milavan.wireless.hybridx.ecology.api.image.listener.SaveImgListener;
import com.milavan.wireless.hybridx.framework.he.CallBack;
import com.milavan.wireless.hybridx.framework.he.CustomApi;
import com.milavan.wireless.hybridx.framework.he.HeDomain;
import com.milavan.wireless.hybridx.framework.he.HeMethod;
import com.milavan.wireless.hybridx.framework.he.IHybridContext;
import com.milavan.wireless.hybridx.framework.he.exception.HeApiException;
import com.milavan.wireless.hybridx.framework.util.JsonUtil;

import java.util.ArrayList;
import java.util.Map;

@HeDomain(name = "image")
public class HxImageApi extends CustomApi {
    private static final String TAG = "HxImageApi";

    @HeMethod
    public void getBase64ByPath(IHybridContext context) {
        // A missing path falls back to the empty string, so an absent path and an empty path both
        // end in the -1 failure below.
        String path = new JsonUtil(_getParams(context)).getParamString("path","");
        if (TextUtils.isEmpty(path)) {
            this._failure(context,"-1","路径为空");
            return;
        }
        // On success the result is wrapped as {"base64": ...}; on error the SDK's numeric code is
        // kept and converted with String.valueOf.
        HxImageSdk.getInstance().getBase64ByPath(path, new CallBack<String>() {
            @Override
            public void onSuccess(String base64) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("base64",base64);
                _success(context,jsonObject);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                _failure(context,String.valueOf(errCode),errMsg);
            }
        });
    }

    /**
     * 选择系统相册的图片，可直接调用系统相册，也可以提示用户选择图片的方式
     */
    @HeMethod
    public void chooseImage(IHybridContext context) {
        // The params go to the SDK exactly as parsed from the raw JSON, with no checks here. The
        // listener returns path, uri, type and base64 together in one object.
        ChooseImageParams params = JSON.parseObject(context.getParams(), ChooseImageParams.class);
        try {
            HxImageSdk.getInstance().chooseImage(context.getActivity(), params, new ChooseImgListener() {
                @Override
                public void onSuccess(String fullFilePath,
                                      String imgUri,
                                      String base64,
                                      String fileType) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("path",fullFilePath);
                    jsonObject.put("uri",imgUri);
                    jsonObject.put("type",fileType);
                    jsonObject.put("base64",base64);
                    _success(context,jsonObject);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    _failure(context,String.valueOf(errCode),errMsg);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 保存要下载的图片到相册
     */
    @HeMethod
    public void saveImage(IHybridContext context) {
        JsonUtil jsonUtil = new JsonUtil(_getParams(context));
        // The default is null, so a missing url and an empty url both take the else branch and
        // fail with code 1000.
        String url = jsonUtil.getParamString("url",null);
        if (!TextUtils.isEmpty(url)) {
            try {
                HxImageSdk.getInstance().saveImage(context.getActivity(), url, new SaveImgListener() {
                    @Override
                    public void onSuccess(String filePath) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("path",filePath);
                        _success(context,jsonObject);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        _failure(context,String.valueOf(errCode),errMsg);
                    }
                });
            } catch (HeApiException e) {
                handleHeApiException(e, context);
            }
        } else {
            this._failure(context,"1000","参数不对");
        }
    }

    /**
     * 调起调用相机接口
     *
     * <p></p>
     * 本函数的调用必须符合系统的规则，只能在用户直接触发时才改调用，不能主动调用
     */
    @HeMethod
    public void mutilCamera(IHybridContext context) {
        MutilCameraParams params = null;
        try {
            // Any parse exception is swallowed and leaves params null, so malformed JSON and an
            // absent body both report -1 instead of throwing to the caller.
            params = JSON.parseObject(context.getParams(),MutilCameraParams.class);
        } catch (Exception e) {
        }
        if (params == null) {
            this._failure(context,"-1","参数解析出错");
            return;
        }
        try {
            HxImageSdk.getInstance().multiCamera(context.getActivity(), params, new MutilCameraListener() {
                @Override
                public void onSuccess(ArrayList<Map<String,Object>> fileInfo) {
                    // Serialising the list of maps and parsing it back produces a fastjson
                    // JSONArray, which is placed under "result".
                    JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(fileInfo));
                    JSONObject ext = new JSONObject();
                    ext.put("result",jsonArray);
                    _success(context,ext);

                    // 延迟触发垃圾回收，释放内存
                    new Handler().postDelayed(() -> {
                        System.gc();
                        System.runFinalization();
                        System.gc();
                    }, 1000);

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    _failure(context,String.valueOf(errCode),errMsg);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }

    /**
     * 预览图片
     */
    @HeMethod
    public void previewImage(IHybridContext context) {
        PreviewImageParams params = JSON.parseObject(context.getParams(),PreviewImageParams.class);
        // A null body, a missing url list or an empty url list is rejected with code 1000; current
        // is not range-checked here.
        if (params == null || params.urls == null || params.urls.size() == 0) {
            this._failure(context,"1000","参数不对");
            return;
        }
        try {
            // Each onSelect sends a further keep-alive reply with status "change" and the selected
            // index. For example, index 3 produces {success: true, status: "change", index: 3}.
            HxImageSdk.getInstance().previewImage(context.getActivity(), params.current, params.urls, new PreviewListener() {
                @Override
                public void onSelect(int index) {
                    JsonUtil jsonUtil = new JsonUtil();
                    jsonUtil.addParamBoolean("success", true);
                    jsonUtil.addParamString("status", "change");
                    jsonUtil.addParamInt("index", index);
                    _successKeepAlive(context,jsonUtil.buildParamJSONObject());
                }
            });
            // This first reply carries only success true and is sent once previewImage returns
            // without throwing. It and the onSelect replies all go through _successKeepAlive
            // rather than _success.
            JsonUtil jsonUtil = new JsonUtil();
            jsonUtil.addParamBoolean("success", true);
            _successKeepAlive(context,jsonUtil.buildParamJSONObject());
        } catch (HeApiException e) {
            handleHeApiException(e, context);
        }
    }

    /**
     * 调起扫描相机，返回扫描结果
     */
    @HeMethod
    public void scanCamera(IHybridContext context) {
        ScanCameraParams params = null;
        try {
            // Parsing is guarded the same way as in mutilCamera: a parse exception leaves params
            // null, which reports -1.
            params = JSON.parseObject(context.getParams(), ScanCameraParams.class);
        } catch (Exception e) {
        }
        if (params == null) {
            this._failure(context,"-1","参数解析出错");
            return;
        }
        try {
            // Scan results reuse MutilCameraListener and the same list-to-JSONArray conversion
            // under "result". Unlike mutilCamera, no delayed collection pass is scheduled
            // afterwards.
            HxImageSdk.getInstance().scanCamera(context.getActivity(), params, new MutilCameraListener() {
                @Override
                public void onSuccess(ArrayList<Map<String,Object>> fileInfo) {
                    JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(fileInfo));
                    JSONObject ext = new JSONObject();
                    ext.put("result",jsonArray);
                    _success(context,ext);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    _failure(context,String.valueOf(errCode),errMsg);
                }
            });
        } catch (HeApiException e) {
            handleHeApiException(e,context);
        }
    }
}
