/*
 * Room DAO for the route table, where every row belongs to one courier through courier_emp_id. The
 * two insertOrUpdateOrDelete methods make one courier's stored routes match an incoming array. An
 * empty array deletes all of that courier's routes; otherwise each incoming route is written and
 * that courier's routes whose codes are not in the array are deleted. The V2 variant also clears
 * the per-route flags kept by RouteExtraFeatureDao for the deleted codes. Queries returning
 * LiveData are for observation; the others return plain values to the caller.
 */
package com.milavan.cs.auth.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.milavan.cs.auth.database.entity.RouteDo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room generates a subclass that implements the abstract methods; the concrete sync methods below
 * are built only from those generated calls.
 */
@Dao
public abstract class RouteDao {

    @Transaction
    public void insertOrUpdateOrDelete(String courrierId, RouteDo... routeDoArr) {
        // An empty array clears every route stored for courrierId.
        if (routeDoArr.length == 0) {
            // The code list comes from this courier's rows only, and the delete is filtered by the
            // same courier, so other couriers' routes stay untouched.
            deleteRoutesByRouteCodes(getAllRouteCodes(courrierId).toArray(new String[0]), courrierId);
            return;
        }
        // REPLACE overwrites any existing row whose key conflicts, so one call covers both new and
        // changed routes.
        insertRoute(routeDoArr);
        // A set collapses duplicate codes in the array before they are bound into the NOT IN list.
        Set<String> allRouteCodes = new HashSet<>();
        for (RouteDo routeDo : routeDoArr) {
            allRouteCodes.add(routeDo.getRouteCode());
        }
        String[] routeCodes = allRouteCodes.toArray(new String[0]);
        // This runs after the insert and only for a non-empty array; with an empty list, NOT IN ()
        // would match every row of the courier.
        deleteRoutesExceptRouteCodes(routeCodes, courrierId);
    }

    /**
     * Existing codes go through updateRoute and new codes through insertRoute, then stale codes
     * are deleted. Example: stored A, B and array B, C; B is updated, C is inserted, and A is
     * deleted along with its feature flags.
     */
    public void insertOrUpdateOrDeleteV2(String courrierId, RouteDo... routeDoArr) {
        if (routeDoArr.length == 0) {
            deleteRoutesByRouteCodes(getAllRouteCodes(courrierId).toArray(new String[0]), courrierId);
            return;
        }

        // 获取当前数据库中的所有路线ID
        List<String> existingRouteCodes = getAllRouteCodes(courrierId);
        // The set turns the per-route membership check into a hash lookup instead of a list scan.
        Set<String> existingRouteCodesSet = new HashSet<>(existingRouteCodes);

        // 遍历传入的RouteDo对象
        for (RouteDo routeDo : routeDoArr) {
            // 如果当前路线ID存在于数据库中，则直接更新
            if (existingRouteCodesSet.contains(routeDo.getRouteCode())) {
                // @Update matches rows by the entity's primary key and changes nothing if no such
                // row exists.
                updateRoute(routeDo);
            } else {
                // 否则插入新的路线
                insertRoute(routeDo);
            }
        }

        // 获取传入的所有路线ID
        Set<String> allRouteCodes = new HashSet<>();
        for (RouteDo routeDo : routeDoArr) {
            allRouteCodes.add(routeDo.getRouteCode());
        }

        // 计算需要删除的路线ID（在数据库中存在但在传入参数中不存在的ID）
        Set<String> routeCodesToDelete = new HashSet<>(existingRouteCodesSet);
        // Removing every incoming code from a copy of the stored codes leaves exactly the codes
        // that are stored but no longer sent.
        for (RouteDo routeDo : routeDoArr) {
            routeCodesToDelete.remove(routeDo.getRouteCode());
        }

        // 如果有需要删除的路线ID，则删除它们
        if (!routeCodesToDelete.isEmpty()) {
            // Reached only for a non-empty set, so the IN list bound below is never empty.
            String[] arrRouteCodesToDelete = routeCodesToDelete.toArray(new String[0]);

            // The next call writes to SharedPreferences through the singleton, so initSp must have
            // run before a route is ever deleted here.
            deleteRoutesByRouteCodes(arrRouteCodesToDelete, courrierId);

            // 同时删除RouteExtraFeatureDao中对应配送码的记录
            RouteExtraFeatureDao.getInstance().deleteRouteFeaturesByRouteCodes(arrRouteCodesToDelete);
        }
    }

    /**
     * On a key conflict, the existing row is replaced rather than the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertRoute(RouteDo... routeDo);

    @Delete
    public abstract void deleteRoute(RouteDo... routeDo);

    @Update
    public abstract void updateRoute(RouteDo... routeDo);

    /**
     * 配送节点查询，按波次倒序
     */
    @Query("SELECT * FROM route WHERE courier_emp_id=:courierEmpId ORDER BY wave_day DESC")
    public abstract LiveData<List<RouteDo>> getAllRoutesByEmpId(String courierEmpId);

    /**
     * 配送节点查询，按波次倒序
     */
    @Query("SELECT * FROM route WHERE courier_emp_id=:courierEmpId ORDER BY wave_day DESC")
    public abstract LiveData<List<RouteDo>> getAllRoutesByEmpIdWith(String courierEmpId);

    /**
     * 当前波次配送节点查询，按显示序号正序
     */
    @Query("SELECT * FROM route WHERE courier_emp_id=:courierEmpId AND wave_day=:currentWaveday ORDER BY show_seq Asc")
    public abstract LiveData<List<RouteDo>> getCurrentRouteByEmpId(String courierEmpId,String currentWaveday);

    /**
     * Both sync methods use this to learn which codes the courier currently has stored.
     */
    @Query("SELECT route_code from route WHERE courier_emp_id=:courierEmpId")
    public abstract List<String> getAllRouteCodes(String courierEmpId);

    /**
     * 配送节点查询，波次为空时不过滤波次
     */
    @Query("SELECT * FROM route WHERE courier_emp_id=:courierEmpId AND (:waveDay IS NULL OR :waveDay = '' OR wave_day like :waveDay) ORDER BY show_seq Asc")
    public abstract LiveData<List<RouteDo>> getAllRoutesByEmpIdWithPatternWaveDay(String courierEmpId, String waveDay);

    /**
     * 按 courrierEmpId、序号查询配送节点
     */
    @Query("SELECT * FROM route WHERE courier_emp_id=:courrierEmpId AND seq=:routeSeq ORDER BY wave_day ASC")
    public abstract LiveData<List<RouteDo>> getAllRoutesByEmpIdWithPattern(String courrierEmpId, int routeSeq);

    /**
     * 进行中配送节点查询，完成数小于总数
     */
    @Query("SELECT * FROM route WHERE courier_emp_id=:courierEmpId AND completed_task_count < total_task_count ORDER BY wave_day DESC LIMIT :limit")
    public abstract LiveData<List<RouteDo>> getInProgressRoutes(String courierEmpId, int limit);

    /**
     * 删除所有现有配送节点
     */
    @Query(value = "DELETE FROM route")
    public abstract void deleteAllRoutes();

    /**
     * 删除除传入配送节点码以外的配送节点
     */
    @Query(value = "DELETE FROM route WHERE route_code NOT IN (:routeCodes) AND courier_emp_id=:courrierId")
    public abstract void deleteRoutesExceptRouteCodes(String[] routeCodes, String courrierId);

    /**
     * 获取该配送码的配送节点详细信息
     */
    @Query("SELECT * from route WHERE route_code= :route_code AND courier_emp_id=:courrierId")
    public abstract LiveData<RouteDo> asyncGetOneRouteByRouteCode(String route_code, String courrierId);

    /**
     * 查询配送码的状态
     */
    @Query("SELECT status from route WHERE route_code= :routeCode AND courier_emp_id=:empId")
    public abstract LiveData<String> getRouteStatusByRouteCodeAndEmpId(String routeCode, String empId);

    /**
     * Synchronous counterpart of asyncGetOneRouteByRouteCode; Room returns null when no row
     * matches.
     */
    @Query("SELECT * from route WHERE route_code= :route_code AND courier_emp_id=:courrierId")
    public abstract RouteDo getOneRouteByRouteCode(String route_code, String courrierId);

    /**
     * 删除指定配送码的路线
     */
    @Query("DELETE FROM route WHERE route_code IN (:routeCodes) AND courier_emp_id=:courierId")
    public abstract void deleteRoutesByRouteCodes(String[] routeCodes, String courierId);
}
