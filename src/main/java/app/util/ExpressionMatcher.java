/*
 * Contract for deciding whether an expression matches a map of values in the context of an
 * experiment group.
 */
package app.util;

import com.alibaba.ut.abtest.bucketing.expression.Expression;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroup;

import java.util.Map;

public interface ExpressionMatcher {
    boolean matches(Expression expression, Map<String, Object> map, ExperimentGroup experimentGroup);
}
