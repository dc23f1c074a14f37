package androidx.databinding;

/** The interface that data binding generates; this app declares no binding adapters that need a component. */
public interface DataBindingComponent {
}
