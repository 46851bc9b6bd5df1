/*
 * Room entity for the common_feature table: one row per stored feature of a type, with detail,
 * value, timestamps and a deletion flag. Lombok supplies the empty constructor Room needs and a
 * builder, and the type-then-feature index serves lookups on those columns.
 */
package com.milavan.cs.auth.database.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * 常用特征存储表
 */
@SuperBuilder
@NoArgsConstructor
@Entity(tableName = CommonFeatureDo.TABLE_NAME, indices = { @Index(value = {"type", "feature"}) })
public class CommonFeatureDo {

    public static final String TABLE_NAME = "common_feature";

    // Inserting with id 0 lets SQLite assign the next id.
    @PrimaryKey(autoGenerate = true)

    public long id;

    public Long createTime;

    public Long modifyTime;

    //本地数据类型
    public String type;
    //本地数据, 特征
    public String feature;
    //本地数据, 特征详情
    public String subFeature;
    //扩展值
    public String value;
    //本地是否删除
    public boolean isDeleted;
}
