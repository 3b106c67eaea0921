// Stand-in for the RongCloud IM library (io.rong.imlib), not served by a registry: a public service account's
// profile.
package io.rong.imlib.model;

import android.net.Uri;

public class PublicServiceProfile {
    private final String targetId;
    private final String name;
    private final Uri portraitUri;
    private final String introduction;
    private final Conversation.ConversationType conversationType;

    public PublicServiceProfile(String targetId, String name, Uri portraitUri, String introduction,
                                Conversation.ConversationType conversationType) {
        this.targetId = targetId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.introduction = introduction;
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    /** Null when the account has no portrait. */
    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }
}
