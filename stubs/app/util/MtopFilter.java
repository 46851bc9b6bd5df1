/*
 * Stand-in for the gateway (mtop) SDK's filter type as relocated under app.util: a filter that the
 * gateway instance's filter manager runs after each call (see AfterFilter).
 */
package app.util;

public interface MtopFilter extends AfterFilter {
}
