// Stand-in for the data binding runtime's DataBindingComponent (its runtime is not served).
package android.databinding;

public interface DataBindingComponent {
}
