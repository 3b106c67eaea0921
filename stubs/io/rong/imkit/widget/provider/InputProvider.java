// Stand-in for the RongCloud IM kit (io.rong.imkit), not served by a registry: an extension of the chat input.
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
    private final RongContext context;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** An entry of the input's extension panel. */
    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract CharSequence obtainPluginTitle(Context context);
    }
}
