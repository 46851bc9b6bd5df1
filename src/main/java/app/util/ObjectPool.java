package app.util;

import com.alibaba.appmonitor.pool.Reusable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 用于缓存对象，避免频繁创建和回收对象
 *
 * @param <T> 缓存对象的类型，需实现{@link Reusable}
 */
public class ObjectPool<T extends Reusable> {

    /**
     * Holds pooled objects. Every object queued here has its identity hash in identityHashes, and
     * acquire removes both together.
     */
    public ConcurrentLinkedQueue<T> items = new ConcurrentLinkedQueue<>();
    public Set<Integer> identityHashes = new HashSet<>();

    /**
     * 释放对象回缓存池中
     *
     * @param reusable 要释放的 Reusable 对象
     */
    public void release(T reusable) {
        if (reusable == null) return;// 空对象不释放
        if (items == null || identityHashes == null) return;// 集合未初始化，不释放
        // clean() runs even when the object is then dropped because the pool is full or already
        // holds it.
        reusable.clean();// 清理数据
        // Objects released while 30 or more are pooled are not kept.
        if (items.size() < 30) {
            synchronized (this) {// 加锁，确保并发安全
                int id = System.identityHashCode(reusable);// 获取对象的标识 ID
                // The identity hash stops the same instance from being queued twice, and acquire
                // clears it so the object can be released again.
                if (!identityHashes.contains(id)) {// 判断对象是否已经存在于缓存池中
                    identityHashes.add(id);// 记录标识 ID，以防止重复回收
                    items.offer(reusable);// 放入缓存池
                }
            }
        }
    }

    /**
     * 从缓存池中获取对象
     *
     * @return 缓存池中的对象，如果缓存池为空则返回 null
     */
    public T acquire() {
        if (items == null || identityHashes == null) return null;// 如果集合未初始化，则返回 null
        T t;
        synchronized (this) {// 加锁，确保并发安全
            t = items.poll();// 从缓存池中获取对象，为空时返回 null
            if (t != null) {// 取出成功时
                int id = System.identityHashCode(t);// 获取对象的标识 ID
                identityHashes.remove(id);// 从缓存集合中移除对象的标识 ID
            }
        }
        return t;
    }
}
