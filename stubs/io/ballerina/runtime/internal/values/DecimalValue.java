// Stand-in for the Ballerina runtime (not served here): only the members this module calls.
package io.ballerina.runtime.internal.values;

import java.math.BigDecimal;

public class DecimalValue {

    private final BigDecimal value;

    public DecimalValue(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal decimalValue() {
        return value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
