package com.alibaba.motu.crashreporter2;

/** Switches the Dalvik JIT off and on again (the crash catcher's JIT policy on pre-Lollipop devices). */
public class JitController {
    public static class Compilation {
        public static boolean disable() {
            return call("disableJitCompilation");
        }

        public static boolean restore() {
            return call("startJitCompilation");
        }

        private static boolean call(String method) {
            try {
                Class<?> runtime = Class.forName("dalvik.system.VMRuntime");
                Object vm = runtime.getMethod("getRuntime").invoke(null);
                runtime.getMethod(method).invoke(vm);
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
    }
}
