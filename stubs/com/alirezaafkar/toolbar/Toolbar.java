// Replacement of alirezaafkar Toolbar (com.alirezaafkar.toolbar), not served by a registry:
// a support Toolbar that inflates the menu named by the layout attribute app:optionsMenu.
package com.alirezaafkar.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class Toolbar extends android.support.v7.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateOptionsMenu(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateOptionsMenu(context, attrs);
    }

    /** The attribute is looked up by name because a library can't see the app's R. */
    private void inflateOptionsMenu(Context context, AttributeSet attrs) {
        int attrId = context.getResources().getIdentifier("optionsMenu", "attr", context.getPackageName());
        if (attrId == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }
}
