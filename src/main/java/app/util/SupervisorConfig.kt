/*
 * Holds two flags that default to false and a list that defaults to empty.
 */
package app.util

data class SupervisorConfig(
    val enable: Boolean = false,
    val autoCreate: Boolean = false,
    val lruKillerWhiteList: List<String> = emptyList()
)
