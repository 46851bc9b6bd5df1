/*
 * One frame in a chain of frames, linking to its caller and to a stack trace element; either may
 * be null.
 */
package app.util;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.3")
public interface StackFrame {
    @Nullable
    StackFrame getCallerFrame();

    @Nullable
    StackTraceElement getStackTraceElement();
}
