// Stand-in: androidx.viewbinding (shipped with the Android Gradle plugin, not served by Maven Central).
package androidx.viewbinding;

import android.view.View;

/** A generated binding: the root view of its layout. */
public interface ViewBinding {
    View getRoot();
}
