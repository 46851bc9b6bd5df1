/*
 * Persists the cabinet model string and the sub-cabinet group list in two places: the key-value
 * data keeper and a file on external storage. Each setter writes both stores. Each getter reads
 * the data keeper first and goes to the file only when that value is empty, so the file copy
 * serves when the key-value store holds nothing.
 */
package com.milavan.wenger_core.product.cabinet;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.utils.FileExternalStorage;
import com.milavan.wenger_base.utils.FileUtils;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_entities.model.cabinet.SubCabinetInfo;

import java.util.List;

public class CabinetInfoHelper {
    public static final String MODEL_KEY = "cabinet_info_model";
    public static final String GROUP_KEY = "cabinet_info_group";

    /**
     * Both paths are resolved once when the class loads and reused by every read and write.
     */
    private static String modelInfoFilePath = FileExternalStorage.getCabinetModelInfoFilePath();
    private static String groupInfoFilePath = FileExternalStorage.getCabinetGroupInfoFilePath();


    public static List<SubCabinetInfo> getCabinetGroup() {
        String cabinetGroup = StorageUtil.getInstance().getDataKeeper().getString(GROUP_KEY, "");
        if (StringUtil.isNull(cabinetGroup)) {
            cabinetGroup = FileUtils.readFromFile(groupInfoFilePath);
        }


        // Returns null when neither store has a value; otherwise parses the text as a JSON array
        // of SubCabinetInfo.
        return StringUtil.isNull(cabinetGroup) ? null : JSON.parseArray(cabinetGroup, SubCabinetInfo.class);
    }

    public static String getCabinetModel() {
        String cabinetModel = StorageUtil.getInstance().getDataKeeper().getString(MODEL_KEY, "");
        if (StringUtil.isNull(cabinetModel)) {
            cabinetModel = FileUtils.readFromFile(modelInfoFilePath);
        }

        // Unlike getCabinetGroup, returns the raw string without parsing, whatever the fallback
        // read produced.
        return cabinetModel;
    }

    public static void setCabinetGroup(List<SubCabinetInfo> subCabinetInfoList) {
        // The list is serialized to the same JSON text for both stores, so getCabinetGroup reads
        // back the same data from either one.
        StorageUtil.getInstance().getDataKeeper().put(GROUP_KEY, JSON.toJSONString(subCabinetInfoList));
        FileUtils.writeToFile(groupInfoFilePath, JSON.toJSONString(subCabinetInfoList));
    }

    public static void setCabinetModel(String cabinetModel) {
        StorageUtil.getInstance().getDataKeeper().put(MODEL_KEY, cabinetModel);
        FileUtils.writeToFile(modelInfoFilePath, cabinetModel);
    }
}
