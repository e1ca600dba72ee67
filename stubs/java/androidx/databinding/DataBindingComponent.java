// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime): the per-binding source of
// instance binding adapters; this project binds only through static adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
