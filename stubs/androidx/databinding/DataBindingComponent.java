// Stands in for the DataBindingComponent interface that the data-binding compiler generates (its runtime is not served).
package androidx.databinding;

public interface DataBindingComponent {
    adapters.DataBindingUtils getDataBindingUtils();
}
