/*
 * Defines a message sink, plus a helper that logs the simple class and method name of a stack
 * frame above the helper.
 */
package app.util

interface MessageSink {

    fun log(message: String)
    fun flush()

    class CallerLogger {

        companion object {

            /**
             * 在日志中附上调用位置
             */
            @JvmStatic
            fun logCaller(sink: MessageSink) {
                // Takes frame 2, which is two frames above this method.
                val caller = Exception().stackTrace[2]
                val className = caller.className.split('.').last()
                sink.log("$className: ${caller.methodName}")
            }
        }
    }
}
