// Stand-in for androidx.databinding (databinding-runtime is not on Maven Central): the component that
// generated bindings receive (no binding adapters of the app need one).
package androidx.databinding;

public interface DataBindingComponent {
}
