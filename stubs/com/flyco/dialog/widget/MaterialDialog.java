// Replacement of FlycoDialog (com.flyco.dialog), not served by a registry: alert with right-aligned
// text buttons.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context, false);
    }
}
