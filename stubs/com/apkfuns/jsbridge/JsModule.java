// Replacement of JsBridge 1.x (com.apkfuns.jsbridge), not served by a registry: a module whose
// public static methods page scripts can call as <protocol>.<moduleName>.<method>(...).
package com.apkfuns.jsbridge;

public interface JsModule {
    String getModuleName();
}
