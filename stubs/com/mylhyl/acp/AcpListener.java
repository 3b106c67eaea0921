// Replacement of Acp (com.mylhyl.acp), not served by a registry: result of a permission request.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
