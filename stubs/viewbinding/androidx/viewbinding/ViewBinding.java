// Stands in for the Android Gradle plugin's view-binding runtime (androidx.viewbinding), which no
// registry here serves. It is compiled with the main code and carries only what the binding
// classes in com.pelberio.tagaware.databinding use.
package androidx.viewbinding;

import android.view.View;

/**
 * A binding class for one layout: it holds the layout's views, starting at its root.
 */
public interface ViewBinding {
    /**
     * The outermost view of the bound layout.
     */
    View getRoot();
}
