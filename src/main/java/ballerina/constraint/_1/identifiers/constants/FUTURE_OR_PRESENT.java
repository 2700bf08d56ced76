/*
 * Holds the string FUTURE_OR_PRESENT as one shared BString constant, v; no instances are made.
 */
package ballerina.constraint._1.identifiers.constants;

import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BString;

public class FUTURE_OR_PRESENT {

    private FUTURE_OR_PRESENT() {
    }

    public static final BString v = StringUtils.fromString("FUTURE_OR_PRESENT");
}
