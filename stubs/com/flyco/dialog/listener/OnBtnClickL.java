// Replacement of FlycoDialog (com.flyco.dialog), not served by a registry: alert button callback.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
