/*
 * Holds the string PAST as one shared BString constant, v; no instances are made.
 */
package ballerina.constraint._1.identifiers.constants;

import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BString;

public class PAST {

    private PAST() {
    }

    public static final BString v = StringUtils.fromString("PAST");
}
