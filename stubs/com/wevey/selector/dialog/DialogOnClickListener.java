// Replacement of wevey selector (com.wevey.selector.dialog), not served by a registry: the two
// buttons' callbacks of an MDAlertDialog.
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogOnClickListener {
    void clickLeftButton(View view);

    void clickRightButton(View view);
}
