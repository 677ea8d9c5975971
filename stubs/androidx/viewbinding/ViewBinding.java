// Stand-in for androidx.databinding:viewbinding, which Maven Central does not serve and the served image cropper
// needs: its interface, under the same name.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
