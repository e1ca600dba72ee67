// Stand-in for the annotation androidx.databinding.Bindable (data-binding runtime): marks a bindable
// property; the BR ids are written by hand in this project, so nothing processes it.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
    String[] value() default {};
}
