// Stand-in for the interface the data-binding compiler generates into every app that turns data
// binding on (no annotation processing runs here). The app declares no binding adapters, so the
// generated interface has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
