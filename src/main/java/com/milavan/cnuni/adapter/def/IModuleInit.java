/*
 * A module contract for ModuleInitializer: name, stage, priority, dependencies, process type and
 * an init hook. Unless overridden, a module has priority 0, no dependencies and the ANY process
 * type, and isAsync returns false.
 */
package com.milavan.cnuni.adapter.def;

import android.app.Application;

import java.util.Collections;
import java.util.List;

public interface IModuleInit {

    /**
     * 模块名称
     */
    String name();

    /**
     * 模块初始化时机
     */
    InitStageEnum getInitStage();

    /**
     * 模块优先级
     */
    default int getPriority() {
        // ModuleInitializer subtracts priorities, so a lower value runs earlier when no dependency
        // links two modules.
        return 0;
    }

    /**
     * 本模块的前置依赖模块
     */
    default List<String> getDependencies() {
        return Collections.emptyList();
    }

    /**
     * 在哪类进程初始化
     * MAIN: 主进程、SUB: 子进程、ANY: 所有进程
     */
    default ProcessTypeEnum isMainProcess() {
        return ProcessTypeEnum.ANY;
    }

    /**
     * 是否异步初始化
     */
    default boolean isAsync() {
        return false;
    }

    /**
     * 模块初始化
     */
    void init(Application app);
}
