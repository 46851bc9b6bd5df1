/*
 * Finds IModuleInit implementations in the extension package and instantiates them. It groups them
 * by stage and orders each group, then runs one stage per initModules call. The stage map is built
 * once, on the first call, and reused afterwards. Modules are also filtered by process type.
 * Modules in the main process skip those declared SUB; those elsewhere skip MAIN. A dependency on
 * a module in a later stage makes the build throw.
 */
package com.milavan.cnuni.adapter.def;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adapter.log.CLog;
import com.milavan.cnuni.adapter.tools.ClassFinderUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 模块初始化
 * 按初始化阶段分组，被依赖的模块不能处于更晚的阶段；同一阶段内按依赖关系和优先级排序
 */

public class ModuleInitializer {

    private static final String TAG = "ModuleInitializer";

    /**
     * 扩展包名
     */
    public static final String EXT_PACKAGE_NAME = "com.milavan.cnuni.ext";

    /**
     * 模块列表
     */
    private static Map<InitStageEnum, List<IModuleInit>> moduleMap;

    /**
     * First rejects cross-stage dependency errors, then maps every InitStageEnum value to its
     * modules. A module that depends on another sorts after it. Example: A depends on B, so the
     * comparator gives 1 and A runs after B whatever their priorities. Without a dependency,
     * priorities 1 and 3 give 1-3=-2, so the priority-1 module runs first. Dependencies are
     * matched against name() strings, and names not found in the list are ignored.
     */
    private static void buildModuleMap(@NonNull Context context) {
        // 1. 获取模块列表
        List<IModuleInit> moduleList = getModuleList(context);

        // 2. 约束条件检查, 模块依赖的模块不能在更晚的阶段初始化
        if (moduleList.stream()
                .anyMatch(
                        module ->
                                moduleList.stream()
                                        .filter(
                                                module1 -> init1StageAfter(module, module1))
                                        .anyMatch(
                                                module1 ->
                                                        module.getDependencies()
                                                                .contains(module1.name())))) {
            // Example: a PRE_INIT module listing an INIT module as a dependency throws here.
            // moduleMap then stays null, so the next initModules call rebuilds and throws again.
            throw new RuntimeException("module dependency ordinal error");
        }

        // 3. 按照初始化阶段分组, 并按照优先级或declare关系排序
        moduleMap =
                Arrays.stream(InitStageEnum.values())
                        .collect(
                                Collectors.toMap(
                                        moduleStage -> moduleStage,
                                        moduleStage ->
                                                moduleList.stream()
                                                        .filter(module -> module.getInitStage() == moduleStage)
                                                        .sorted(
                                                                (module1, module2) ->
                                                                        module1.getDependencies().contains(module2.name())
                                                                                ? 1
                                                                                : module2.getDependencies().contains(module1.name())
                                                                                        ? -1
                                                                                        : module1.getPriority() - module2.getPriority())
                                                        .collect(Collectors.toList())));
    }

    /**
     * 模块初始化的阶段要在参照模块之后
     */
    private static boolean init1StageAfter(IModuleInit init, IModuleInit init1) {
        // Only a strictly later ordinal counts, so depending on a module in the same stage is
        // allowed. Example: INIT (1) > PRE_INIT (0) gives true.
        return init1.getInitStage().ordinal() > init.getInitStage().ordinal();
    }

    /**
     * 获取模块列表
     */
    @NonNull
    private static List<IModuleInit> getModuleList(@NonNull Context context) {
        CLog.i(TAG, "START search for modules");
        // Each class the finder returns is instantiated. Null entries and classes that fail to
        // construct are logged and dropped, so the list may be empty.
        return ClassFinderUtils.findImplementations(context, IModuleInit.class, EXT_PACKAGE_NAME)
                .stream()
                .map(
                        clazz -> {
                            if (clazz == null) {
                                CLog.e(TAG, "FAILED getModuleList: clazz is null");
                                return null;
                            }

                            IModuleInit module = null;
                            try {
                                // newInstance needs an accessible no-argument constructor. On
                                // failure module stays null and is filtered out below.
                                module = clazz.newInstance();
                                CLog.i(TAG, "SUCCESS find module: " + clazz.getName());
                            } catch (Exception e) {
                                CLog.e(TAG, "FAILED create module instance: " + clazz.getName(), e);
                            }
                            return module;
                        })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * 模块初始化
     *
     * @param app  Application Context
     * @param stage 初始化阶段(PRE_INIT / INIT / POST_INIT)
     * @param isMain 是否主进程
     */
    public static void initModules(@NonNull Application app, InitStageEnum stage, boolean isMain) {
        // The application passed on the first call is the context used to discover modules for all
        // later calls.
        if (moduleMap == null) {
            buildModuleMap(app);
        }

        // Every enum stage has an entry, possibly an empty list. A null stage finds nothing, so no
        // module runs.
        Optional.ofNullable(moduleMap.get(stage))
                .ifPresent(
                        list -> {
                            // ANY modules run in both kinds of process. SUB modules are excluded
                            // here and MAIN modules in the else branch.
                            if (isMain) {
                                list.stream()
                                        .filter(
                                                module ->
                                                        !ProcessTypeEnum.SUB.equals(module.isMainProcess()))
                                        .forEach(
                                                module -> {
                                                    CLog.i(TAG, ">>> START init module: " + module.name() + ", class: " + module.getClass().getName());
                                                    // Runs synchronously on the calling thread. An
                                                    // exception escapes initModules and the remaining
                                                    // modules of this stage do not run.
                                                    module.init(app);
                                                    CLog.i(TAG, "<<< FINISH init module: " + module.name() + ", class: " + module.getClass().getName());
                                                });
                            } else {
                                list.stream()
                                        .filter(
                                                module ->
                                                        !ProcessTypeEnum.MAIN.equals(module.isMainProcess()))
                                        .forEach(
                                                module -> {
                                                    CLog.i(TAG, ">>> START init module: " + module.name() + ", class: " + module.getClass().getName());
                                                    module.init(app);
                                                    CLog.i(TAG, "<<< FINISH init module: " + module.name() + ", class: " + module.getClass().getName());
                                                });
                            }
                        });
    }
}
