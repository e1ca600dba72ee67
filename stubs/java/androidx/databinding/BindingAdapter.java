// Stand-in for the annotation androidx.databinding.BindingAdapter (data-binding runtime); the binding classes call
// the adapters directly.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
