/*
 * Request body for merging images: the source image paths plus a tag for the saved file.
 */
package com.milavan.cnuni.service.bridge.base.models;

import java.util.List;

/**
 * 操作：MergeImageListRequest
 * o合并图像集合的请求模型
 * 1.paths = []
 * 2.saveFileTag
 */
public class MergeImageListRequest {
    public List<String> paths;
    public String saveFileTag;
}
