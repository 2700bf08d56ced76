/*
 * Checks that a map stored in the module's annotation data under a type's name becomes that type's
 * annotations, as the same object, when the type is first fetched. Every put comes before any get,
 * because each type reads the annotation data only while it is being built. The checks cover a
 * named record, the DateOption union, an error type reached through its reference and directly,
 * and two anonymous records. A type with no entry gets null.
 */
package ballerina.constraint._1;

import ballerina.constraint._1.identifiers.global_vars.$annotation_data;
import ballerina.constraint._1.types.record_types.$anonType$maxValue$IntConstraints$_0;
import ballerina.constraint._1.types.record_types.$anonType$minValue$IntConstraints$_0;
import ballerina.constraint._1.types.record_types.DateRecord;
import ballerina.constraint._1.types.record_types.IntConstraints;
import ballerina.constraint._1.types.union_types.DateOption;

import io.ballerina.runtime.api.types.PredefinedTypes;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.internal.values.MapValueImpl;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

// Runs in a JVM of its own (surefire forks one per test class), before any type is built.
class AnnotationDataTest {

    @Test
    void anEntryOfTheAnnotationDataIsAttachedToTheTypeOfItsNameWhenBuilt() {
        Object intAnnotations = new MapValueImpl<>(PredefinedTypes.TYPE_MAP);
        Object optionAnnotations = new MapValueImpl<>(PredefinedTypes.TYPE_MAP);
        Object errorAnnotations = new MapValueImpl<>(PredefinedTypes.TYPE_MAP);
        Object maxValueAnnotations = new MapValueImpl<>(PredefinedTypes.TYPE_MAP);
        $annotation_data.v.put(StringUtils.fromString("IntConstraints"), intAnnotations);
        $annotation_data.v.put(StringUtils.fromString("DateOption"), optionAnnotations);
        $annotation_data.v.put(StringUtils.fromString("ValidationError"), errorAnnotations);
        $annotation_data.v.put(StringUtils.fromString("$anonType$maxValue$IntConstraints$_0"), maxValueAnnotations);

        assertSame(intAnnotations, IntConstraints.get().getAnnotations());
        assertSame(optionAnnotations, DateOption.get().getAnnotations());
        // The type reference and the error type it refers to both return the one map stored under
        // ValidationError.
        assertSame(errorAnnotations, ballerina.constraint._1.constants.type_ref_types.ValidationError.get().getAnnotations());
        assertSame(errorAnnotations, ballerina.constraint._1.types.error_types.ValidationError.get().getAnnotations());
        // DateRecord has no entry, so its annotations stay null.
        assertNull(DateRecord.get().getAnnotations());
        // an anonymous record's entry is its own, not that of the records written the same way
        assertSame(maxValueAnnotations, $anonType$maxValue$IntConstraints$_0.get().getAnnotations());
        // The minValue record gets null rather than the map stored for maxValue.
        assertNull($anonType$minValue$IntConstraints$_0.get().getAnnotations());
    }
}
