// Stand-in for the RongCloud IM kit (io.rong.imkit), not served by a registry: the "picture" extension of the
// chat input. The stand-in's conversation screen has text input only, so it is only kept.
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }
}
