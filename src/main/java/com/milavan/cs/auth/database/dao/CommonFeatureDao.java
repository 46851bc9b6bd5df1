/*
 * Declares Room SQL for reading, inserting, updating and deleting rows of the common_feature
 * table, with CommonFeatureDao_Impl supplying the bodies. The public delete, insert and update
 * wrappers forward to package-private inner methods, so code outside the package reaches those
 * queries only through the wrappers. Reads skip rows whose isDeleted is set, while every delete
 * removes rows outright.
 */
package com.milavan.cs.auth.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.milavan.cs.auth.database.entity.CommonFeatureDo;

import java.util.List;

@Dao
public abstract class CommonFeatureDao {
    /**
     * Removes rows with this feature under any type, soft-deleted ones included.
     */
    public void delete(final String feature) {
        innerDelete(feature);
    }

    /**
     * The query uses <=, so a row created exactly at the cut-off goes too, while rows with a NULL
     * createTime are never matched.
     */
    public void deleteByExpiredCreateTime(final long expiredCreateTime) {
        innerDeleteByExpiredCreateTime(expiredCreateTime);
    }

    public void deleteBySubFeature(final String subFeature) {
        innerDeleteBySubFeature(subFeature);
    }

    public void deleteByType(final String type) {
        innerDeleteByType(type);
    }

    /**
     * All given rows are inserted in one transaction, so a failure on any of them rolls back the
     * whole call.
     */
    @Transaction
    public void insert(final CommonFeatureDo... cfds) {
        innerInsert(cfds);
    }

    @Query("DELETE FROM common_feature WHERE id=:id")
    public abstract void deleteById(long id);

    @Query("DELETE FROM common_feature WHERE type=:type AND feature=:feature")
    public abstract void deleteByTypeAndFeature(String type, String feature);

    /**
     * A null type binds SQL NULL and type=NULL is never true, so null yields an empty list.
     */
    @Query("SELECT * FROM common_feature WHERE type=:type AND isDeleted=0")
    public abstract List<CommonFeatureDo> getByType(String type);

    @Query("SELECT * FROM common_feature WHERE type=:type AND feature=:feature AND isDeleted=0")
    public abstract List<CommonFeatureDo> getByTypeAndFeature(String type, String feature);

    @Query("SELECT * FROM common_feature WHERE type=:type AND feature=:feature AND subFeature=:subFeature AND isDeleted=0")
    public abstract List<CommonFeatureDo> getByTypeAndFeatureAndSubFeature(String type, String feature, String subFeature);

    /**
     * Rows are matched by id, so an object whose id is not in the table changes nothing.
     */
    @Transaction
    public void update(final CommonFeatureDo... cfds) {
        innerUpdate(cfds);
    }

    @Query("DELETE FROM common_feature WHERE feature=:feature")
    abstract void innerDelete(String feature);

    @Query("DELETE FROM common_feature WHERE createTime<=:expiredCreateTime")
    abstract void innerDeleteByExpiredCreateTime(long expiredCreateTime);

    @Query("DELETE FROM common_feature WHERE subFeature=:subFeature")
    abstract void innerDeleteBySubFeature(String subFeature);

    @Query("DELETE FROM common_feature WHERE type=:type")
    abstract void innerDeleteByType(String type);

    @Insert
    abstract void innerInsert(CommonFeatureDo... cfds);

    @Update
    abstract void innerUpdate(CommonFeatureDo... cfds);
}
