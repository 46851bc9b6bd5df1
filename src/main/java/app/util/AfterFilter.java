package app.util;

/**
 * A filter that the gateway runs after each call; doAfter answers "CONTINUE" to let the next
 * filter run, or "STOP" to end the chain.
 */
public interface AfterFilter {
    String CONTINUE = "CONTINUE";
    String STOP = "STOP";

    String getName();

    String doAfter(MtopContext mtopContext);
}
