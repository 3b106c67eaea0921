// Replacement of FlycoDialog (com.flyco.dialog), not served by a registry: alert with centred title
// and equal-width buttons.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    public NormalDialog(Context context) {
        super(context, true);
    }
}
