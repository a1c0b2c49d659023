// Stand-in for androidx.viewbinding (Android Gradle plug-in library, not on Maven Central):
// the one interface the generated databinding/*Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
