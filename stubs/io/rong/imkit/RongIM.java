// Stand-in for the RongCloud IM kit (io.rong.imkit), not served by a registry: the app's entry to the in-process
// IM service of RongIMClient, with a user-info cache and simple chat screens. Callbacks arrive on the main thread.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        /** Returns null when the user is unknown. */
        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();

    private final RongIMClient client = RongIMClient.getInstance();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new HashMap<>();
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private OnReceiveUnreadCountChangedListener unreadListener;
    private Conversation.ConversationType[] unreadTypes;
    private int lastUnreadCount = -1;

    private RongIM() {
        client.addOnDataChangedListener(new RongIMClient.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                reportUnreadCount(false);
            }
        });
    }

    /** Called by the Application once. */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- connection ----

    /** The token is "&lt;user_id&gt;:&lt;random&gt;"; see RongIMClient.connect. */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return INSTANCE;
    }

    public void disconnect() {
        client.disconnect();
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    // ---- user info ----

    /** With isCacheUserInfo, what the provider answers is kept in the cache. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        synchronized (INSTANCE) {
            INSTANCE.userInfoProvider = provider;
            INSTANCE.cacheUserInfo = isCacheUserInfo;
        }
        INSTANCE.client.notifyDataChanged();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        synchronized (this) {
            currentUserInfo = userInfo;
            if (userInfo != null && userInfo.getUserId() != null) {
                userInfoCache.put(userInfo.getUserId(), userInfo);
            }
        }
        client.notifyDataChanged();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        synchronized (this) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        client.notifyDataChanged();
    }

    /**
     * From the cache, else from the provider; null when neither knows the user. An answer of the provider for
     * another id is not used.
     */
    public synchronized UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            UserInfo answer = userInfoProvider.getUserInfo(userId);
            if (answer != null && userId.equals(answer.getUserId())) {
                info = answer;
                if (cacheUserInfo) {
                    userInfoCache.put(userId, info);
                }
            }
        }
        return info;
    }

    /** Whether sent messages carry the sender's user info. */
    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    // ---- unread count ----

    /** The listener is told the unread count over the given types now and whenever it changes. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        synchronized (this) {
            unreadListener = listener;
            unreadTypes = types;
        }
        reportUnreadCount(true);
    }

    private void reportUnreadCount(boolean always) {
        final OnReceiveUnreadCountChangedListener listener;
        final int count;
        synchronized (this) {
            if (unreadListener == null) {
                return;
            }
            count = client.getUnreadCount(unreadTypes);
            if (!always && count == lastUnreadCount) {
                return;
            }
            lastUnreadCount = count;
            listener = unreadListener;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onMessageIncreased(count);
            }
        });
    }

    // ---- conversations ----

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        client.getConversationList(callback, types);
    }

    /** Sends a text message from the connected user, with the user's info when attaching is on. */
    public void sendMessage(Conversation.ConversationType type, String targetId, String text,
                            RongIMClient.ResultCallback<Message> callback) {
        UserInfo senderInfo = null;
        if (messageAttachedUserInfo) {
            String userId = client.getCurrentUserId();
            senderInfo = currentUserInfo != null && currentUserInfo.getUserId() != null
                    && currentUserInfo.getUserId().equals(userId) ? currentUserInfo : getUserInfo(userId);
        }
        client.sendMessage(type, targetId, text, senderInfo, callback);
    }

    /** The title shown for a conversation: the discussion's name or the target user's name. */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.DISCUSSION) {
            Discussion discussion = client.getDiscussion(targetId);
            return discussion != null ? discussion.getName() : "讨论组";
        }
        UserInfo info = getUserInfo(targetId);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : targetId;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TYPE, type.getName());
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The map's keys are the names of the conversation types to list (ConversationType.getName()). */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        ArrayList<String> types = new ArrayList<>();
        if (supportedConversation != null) {
            types.addAll(supportedConversation.keySet());
        }
        Intent intent = new Intent(context, ConversationListActivity.class);
        intent.putStringArrayListExtra(ConversationListActivity.EXTRA_TYPES, types);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Kept per type; the stand-in's conversation screen has text input only. */
    public static void resetInputExtensionProvider(Conversation.ConversationType type,
                                                   InputProvider.ExtendProvider[] providers) {
        synchronized (INSTANCE) {
            INSTANCE.extendProviders.put(type, providers);
        }
    }

    // ---- discussions ----

    public void createDiscussion(String name, List<String> userIds,
                                 RongIMClient.CreateDiscussionCallback callback) {
        client.createDiscussion(name, userIds, callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds,
                                      RongIMClient.OperationCallback callback) {
        client.addMemberToDiscussion(discussionId, userIds, callback);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId,
                                           RongIMClient.OperationCallback callback) {
        client.removeMemberFromDiscussion(discussionId, userId, callback);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        client.quitDiscussion(discussionId, callback);
    }

    public void setDiscussionName(String discussionId, String name, RongIMClient.OperationCallback callback) {
        client.setDiscussionName(discussionId, name, callback);
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        client.getDiscussion(discussionId, callback);
    }

    // ---- public services ----

    public void getPublicServiceList(RongIMClient.ResultCallback<PublicServiceProfileList> callback) {
        client.getPublicServiceList(callback);
    }

    public void searchPublicService(RongIMClient.SearchType searchType, String keywords,
                                    RongIMClient.ResultCallback<PublicServiceProfileList> callback) {
        client.searchPublicService(searchType, keywords, callback);
    }
}
