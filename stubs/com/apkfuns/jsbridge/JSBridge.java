// Replacement of JsBridge 1.x (com.apkfuns.jsbridge), not served by a registry: injects a script
// object per module whose methods send prompt() messages, and runs those messages on the modules'
// public static methods.
package com.apkfuns.jsbridge;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Page script calls {@code <protocol>.<module>.<method>(args...)}; function arguments become
 * JSCallbacks. The call reaches Java as a prompt() message {@code <protocol>://<json>}, which the
 * web view's WebChromeClient.onJsPrompt hands to {@link #callJava(WebView, Object, String)}.
 * A module method is {@code public static void name(Host host, ...)}: after the host, each
 * JSCallback parameter takes the next function argument and every other parameter the next plain
 * argument (a String parameter takes objects as JSON text, an int one takes numbers).
 */
public class JSBridge {
    private static final JsBridgeConfig sConfig = new JsBridgeConfig();

    public static JsBridgeConfig getConfig() {
        return sConfig;
    }

    /** Puts the bridge object on the page; call when the page has loaded. */
    public static void injectJs(WebView webView) {
        webView.loadUrl("javascript:" + script());
    }

    static String script() {
        String protocol = sConfig.getProtocol();
        StringBuilder js = new StringBuilder();
        js.append("(function(){var cbs={},seq=0;")
                .append("function call(m,f,args){var a=[];for(var i=0;i<args.length;i++){var v=args[i];")
                .append("if(typeof v==='function'){var id='cb'+(++seq);cbs[id]=v;a.push({__callback__:id});}")
                .append("else{a.push(v===undefined?null:v);}}")
                .append("return prompt(").append(JSONObject.quote(protocol + "://"))
                .append("+JSON.stringify({module:m,method:f,args:a}));}")
                .append("var p=window[").append(JSONObject.quote(protocol)).append("]||{};")
                .append("p.__callback=function(id,args){var f=cbs[id];if(f){f.apply(null,args);}};");
        for (Map.Entry<String, Class<? extends JsModule>> entry : sConfig.getModules().entrySet()) {
            String module = JSONObject.quote(entry.getKey());
            js.append("p[").append(module).append("]={");
            boolean first = true;
            for (String name : methodNames(entry.getValue())) {
                if (!first) {
                    js.append(',');
                }
                first = false;
                js.append(JSONObject.quote(name)).append(":function(){return call(").append(module).append(',')
                        .append(JSONObject.quote(name)).append(",arguments);}");
            }
            js.append("};");
        }
        js.append("window[").append(JSONObject.quote(protocol)).append("]=p;})();");
        return js.toString();
    }

    /**
     * Runs one prompt() message from the page. Returns null when the message is not a bridge call
     * (the prompt should then be handled normally), else the method's result as a string ("" for
     * void), or an error text when the module or method is unknown.
     */
    public static String callJava(WebView webView, Object host, String message) {
        String prefix = sConfig.getProtocol() + "://";
        if (message == null || !message.startsWith(prefix)) {
            return null;
        }
        String moduleName;
        String methodName;
        JSONArray args;
        try {
            JSONObject call = new JSONObject(message.substring(prefix.length()));
            moduleName = call.getString("module");
            methodName = call.getString("method");
            args = call.optJSONArray("args");
        } catch (JSONException e) {
            return "error: bad message";
        }
        Class<? extends JsModule> module = sConfig.getModules().get(moduleName);
        if (module == null) {
            return "error: no module " + moduleName;
        }
        Method method = findMethod(module, methodName, host);
        if (method == null) {
            return "error: no method " + moduleName + "." + methodName;
        }

        Deque<Object> values = new ArrayDeque<>();
        Deque<String> callbacks = new ArrayDeque<>();
        for (int i = 0; args != null && i < args.length(); i++) {
            Object arg = args.opt(i);
            if (arg instanceof JSONObject && ((JSONObject) arg).has("__callback__")) {
                callbacks.add(((JSONObject) arg).optString("__callback__"));
            } else {
                values.add(arg);
            }
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        params[0] = host;
        for (int i = 1; i < types.length; i++) {
            if (types[i] == JSCallback.class) {
                params[i] = new JSCallback(webView, callbacks.poll());
            } else {
                params[i] = convert(values.poll(), types[i]);
            }
        }
        try {
            Object result = method.invoke(null, params);
            return result == null ? "" : String.valueOf(result);
        } catch (IllegalAccessException e) {
            return "error: " + e;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static Set<String> methodNames(Class<?> module) {
        Set<String> names = new LinkedHashSet<>();
        for (Method method : module.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length > 0) {
                names.add(method.getName());
            }
        }
        return names;
    }

    private static Method findMethod(Class<?> module, String name, Object host) {
        for (Method method : module.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) && types.length > 0
                    && (host == null || types[0].isInstance(host))) {
                return method;
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (type == int.class) {
            return value instanceof Number ? ((Number) value).intValue()
                    : value == null ? 0 : Integer.parseInt(value.toString());
        }
        if (type == String.class) {
            return value == null ? null : value.toString();
        }
        return value;
    }
}
