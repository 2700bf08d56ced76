// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
// Converts a value to int, float or decimal, as putting a field of that type does; rejects a non-number.
package io.ballerina.runtime.internal;

import io.ballerina.runtime.internal.values.DecimalValue;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class TypeChecker {

    private TypeChecker() {
    }

    public static long anyToInt(Object value) {
        try {
            // float and decimal round to the nearest int, ties to even
            return toBigDecimal(value, "int").setScale(0, RoundingMode.HALF_EVEN).longValueExact();
        } catch (ArithmeticException e) {
            throw incompatible(value, "int");
        }
    }

    public static double anyToFloat(Object value) {
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        return toBigDecimal(value, "float").doubleValue();
    }

    public static DecimalValue anyToDecimal(Object value) {
        if (value instanceof DecimalValue) {
            return (DecimalValue) value;
        }
        return new DecimalValue(toBigDecimal(value, "decimal"));
    }

    private static BigDecimal toBigDecimal(Object value, String targetType) {
        if (value instanceof DecimalValue) {
            return ((DecimalValue) value).decimalValue();
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        if ((value instanceof Double || value instanceof Float) && Double.isFinite(((Number) value).doubleValue())) {
            return BigDecimal.valueOf(((Number) value).doubleValue());
        }
        // A boolean is refused here; the runtime's conversions take true as 1 and false as 0.
        throw incompatible(value, targetType);
    }

    private static IllegalArgumentException incompatible(Object value, String targetType) {
        String from = value == null ? "()" : value.getClass().getSimpleName();
        return new IllegalArgumentException("incompatible types: '" + from + "' cannot be cast to '" + targetType + "'");
    }
}
