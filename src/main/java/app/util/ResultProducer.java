/*
 * Producer that returns a result of type R from a no-argument invoke.
 */
package app.util;

public interface ResultProducer<R> extends Producer<R> {
    R invoke();
}
