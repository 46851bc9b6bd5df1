/*
 * Process-wide store for CommonFeatureDo rows, keyed by type, feature and sub-feature. Every
 * method wraps its DAO work in CommonLockerHelper.sync with the one shared static
 * COMMON_FEATURE_DO lock, so a read-then-write pair does not interleave with other calls through
 * this class. The upsert methods first query for matching rows and then either insert the given
 * object or copy its value onto every match. getInstance must run first, since it binds the DAO
 * from LdsDatabase.
 */
package com.milavan.cs.auth.database.repository;

import androidx.room.Transaction;

import com.milavan.cs.auth.database.dao.CommonFeatureDao;
import com.milavan.cs.auth.database.db.LdsDatabase;
import com.milavan.cs.auth.database.entity.CommonFeatureDo;
import com.milavan.cs.utils.lock.CommonLockerHelper;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections4.CollectionUtils;

public class CommonFeatureRepository {
    private volatile static CommonFeatureRepository INSTANCE;

    /**
     * Public so other code can hold the same lock around its own work on these rows.
     */
    public final static ReentrantLock COMMON_FEATURE_DO = new ReentrantLock();

    private CommonFeatureDao dao;

    /**
     * Double-checked creation: volatile INSTANCE plus assigning dao before publishing means no
     * thread can see an instance whose dao is still null.
     */
    public static CommonFeatureRepository getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (CommonFeatureRepository.class) {
            if (INSTANCE != null) {
                return INSTANCE;
            }

            CommonFeatureRepository repository = new CommonFeatureRepository();
            repository.dao = LdsDatabase.getDatabase().getCommonFeatureDao();
            INSTANCE = repository;
            return INSTANCE;
        }
    }


    /**
     * Upsert by type and feature. With no match, cfd itself is inserted. Otherwise only value and
     * modifyTime change on the stored rows, and cfd's other fields are dropped. For example, two
     * stored rows of type "A" and feature "x" both take the new value.
     */
    private void innerInsertOrUpdateWithTypeAndFeature(final CommonFeatureDo cfd) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            List<CommonFeatureDo> ls = dao.getByTypeAndFeature(cfd.type, cfd.feature);
            if (CollectionUtils.isEmpty(ls)) {
                dao.insert(cfd);
            } else {
                for (CommonFeatureDo cfd2 : ls) {
                    cfd2.modifyTime = System.currentTimeMillis();
                    cfd2.value = cfd.value;
                }
                // Every matching row is written in one update call, so duplicates stay consistent
                // with each other.
                dao.update(ls.toArray(new CommonFeatureDo[0]));
            }
            return null;
        });
    }

    public void delete(String type) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            dao.delete(type);
            return null;
        });
    }

    public void deleteByExpiredCreateTime(long expiredCreateTime) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            dao.deleteByExpiredCreateTime(expiredCreateTime);
            return null;
        });
    }

    public void deleteById(long id) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            dao.deleteById(id);
            return null;
        });
    }

    public void deleteBySubFeature(final String subFeature) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            dao.deleteBySubFeature(subFeature);
            return null;
        });
    }

    public void deleteByType(final String type) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            dao.deleteByType(type);
            return null;
        });
    }

    public void deleteByTypeAndFeature(final String type, final String feature) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            dao.deleteByTypeAndFeature(type, feature);
            return null;
        });
    }

    public List<CommonFeatureDo> getByType(String type) {
        return CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> dao.getByType(type));
    }

    public void insert(CommonFeatureDo... cfds) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            dao.insert(cfds);
            return null;
        });
    }

    @Transaction
    public void insertOrUpdateListWithTypeAndFeature(final List<CommonFeatureDo> list) {
        // The outer sync holds the lock across the whole list. Each inner call passes the same
        // ReentrantLock, which the holding thread can acquire again.
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            for (CommonFeatureDo cfd : list) {
                innerInsertOrUpdateWithTypeAndFeature(cfd);
            }
            return null;
        });
    }

    public void insertOrUpdateWithTypeAndFeature(final CommonFeatureDo cfd) {
        innerInsertOrUpdateWithTypeAndFeature(cfd);
    }

    /**
     * Same upsert as innerInsertOrUpdateWithTypeAndFeature, but rows must also match subFeature,
     * so rows that differ only in sub-feature are left alone.
     */
    public void insertOrUpdateWithTypeAndFeatureAndSubFeature(final CommonFeatureDo cfd) {
        CommonLockerHelper.sync(CommonFeatureRepository.COMMON_FEATURE_DO, () -> {
            List<CommonFeatureDo> ls = dao.getByTypeAndFeatureAndSubFeature(cfd.type, cfd.feature, cfd.subFeature);
            if (CollectionUtils.isEmpty(ls)) {
                dao.insert(cfd);
            } else {
                for (CommonFeatureDo cfd2 : ls) {
                    cfd2.modifyTime = System.currentTimeMillis();
                    cfd2.value = cfd.value;
                }
                dao.update(ls.toArray(new CommonFeatureDo[0]));
            }
            return null;
        });
    }


}
