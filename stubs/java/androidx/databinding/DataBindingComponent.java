// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime); only static adapters are used here.
package androidx.databinding;

public interface DataBindingComponent {
}
