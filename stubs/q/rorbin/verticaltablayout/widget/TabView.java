// Replacement of VerticalTabLayout (q.rorbin.verticaltablayout), not served by a registry: one
// checkable tab.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable {

    public TabView(Context context) {
        super(context);
    }
}
