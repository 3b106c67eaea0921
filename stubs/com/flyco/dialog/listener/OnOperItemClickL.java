// Replacement of FlycoDialog (com.flyco.dialog), not served by a registry: action sheet item callback.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
