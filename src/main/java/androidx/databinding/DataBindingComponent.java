package androidx.databinding;

/**
 * The component the binding classes are handed. Every binding adapter this app uses is static, so
 * the component has nothing to provide.
 */
public interface DataBindingComponent {
}
