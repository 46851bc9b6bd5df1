/*
 * Keeps an integer state in which 0 means idle and -1 means interrupted. Subclasses set other
 * values through the protected state.
 */
package app.util

abstract class StateHolder() {

    protected var state = STATE_IDLE

    val isIdle get() = state == STATE_IDLE

    companion object {

        private const val STATE_IDLE = 0x0

        // 发生中断
        protected const val STATE_INTERRUPT = -0x1
    }

    /**
     * 标记为中断状态
     */
    open fun cancel() {
        // Starting from idle, cancel does nothing, so a subclass must first set a non-idle state.
        if (!isIdle) {
            state = STATE_INTERRUPT
        }
    }

    /**
     * 重置初始状态
     */
    open fun reset() {
        if (!isIdle) {
            state = STATE_IDLE
        }
    }
}
