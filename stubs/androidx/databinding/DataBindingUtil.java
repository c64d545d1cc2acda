package androidx.databinding;

/**
 * Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding:databinding-runtime
 * is not served here), with the one member that the app's binding classes call.
 */
public class DataBindingUtil {

    private static DataBindingComponent sDefaultComponent = null;

    /** The app sets no default component, so this is null, as in the real runtime. */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }
}
