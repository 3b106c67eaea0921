// Replacement of JsBridge 1.x (com.apkfuns.jsbridge), not served by a registry: the bridge's global
// object name and its registered modules.
package com.apkfuns.jsbridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsBridgeConfig {
    private String mProtocol = "JsBridge";
    private final Map<String, Class<? extends JsModule>> mModules = new LinkedHashMap<>();

    JsBridgeConfig() {
    }

    /** The name of the object the injected script puts on window. */
    public JsBridgeConfig setProtocol(String protocol) {
        mProtocol = protocol;
        return this;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /** Each module class needs a public no-argument constructor, used to read its name. */
    @SafeVarargs
    public final JsBridgeConfig registerModule(Class<? extends JsModule>... modules) {
        for (Class<? extends JsModule> module : modules) {
            try {
                mModules.put(module.newInstance().getModuleName(), module);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create module " + module.getName(), e);
            }
        }
        return this;
    }

    Map<String, Class<? extends JsModule>> getModules() {
        return mModules;
    }
}
