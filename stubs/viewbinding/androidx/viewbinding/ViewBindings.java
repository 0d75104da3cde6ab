// Stands in for the Android Gradle plugin's view-binding runtime (androidx.viewbinding), which no
// registry here serves. It is compiled with the main code and carries only what the binding
// classes in com.pelberio.tagaware.databinding use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for the generated binding classes.
 */
public class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Finds the first descendant of rootView with the given id, searching depth first. The root
     * itself is not matched; null when no descendant has the id, or rootView is not a ViewGroup.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup rootViewGroup = (ViewGroup) rootView;
        final int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
