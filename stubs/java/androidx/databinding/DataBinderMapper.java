// Stand-in for androidx.databinding.DataBinderMapper (data-binding runtime): maps a layout id to its binding and a
// root tag "layout/<name>_0" to the layout id. The project's mappers extend it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** Null when this mapper does not know layoutId. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** 0 when unknown. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
