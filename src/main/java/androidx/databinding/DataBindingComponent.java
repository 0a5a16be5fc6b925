package androidx.databinding;

/**
 * What a data-binding build generates for an app without binding adapters: an empty component
 * interface that the runtime's signatures name.
 */
public interface DataBindingComponent {
}
