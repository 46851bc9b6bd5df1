/*
 * Filter operator with symbol "$ct": it matches only when the actual value is a String that
 * contains the expected value's string form, so nulls and non-string actual values never match.
 */
package app.util;

public class ContainsFilter extends FilterOperator
{
	@Override
	public boolean matches(Object actualValue, Object expectedValue)
	{
		if (actualValue == null || expectedValue == null) return false;
		if (actualValue instanceof String)
		{
			String actual = ValueConverter.asString(actualValue);
			String expected = ValueConverter.asString(expectedValue);
			return actual.contains(expected);
		}
		return false;
	}

	@Override
	public String symbol()
	{
		return "$ct";
	}
}
