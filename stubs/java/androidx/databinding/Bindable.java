// Stand-in for the annotation androidx.databinding.Bindable (data-binding runtime); nothing processes it here.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Bindable {
    String[] value() default {};
}
