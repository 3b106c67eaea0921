// Replacement of FlycoDialog (com.flyco.dialog), not served by a registry: a BaseDialog that sits at
// the bottom of the screen, full width unless widthScale() says otherwise.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    public BottomBaseDialog(Context context) {
        super(context);
        widthScale(1f);
        setDialogGravity(Gravity.BOTTOM);
    }
}
