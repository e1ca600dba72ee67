// Stand-in for the annotation androidx.databinding.BindingAdapter (data-binding runtime): names the layout
// attributes a static method binds; the hand-written binding classes call those methods directly.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
