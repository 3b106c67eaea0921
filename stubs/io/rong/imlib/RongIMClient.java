// Stand-in for the RongCloud IM client library (io.rong.imlib), not served by a registry: an IM service kept in
// the process (no network). It answers from an in-memory store per user; callbacks arrive on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tokens come from the app's backend in the form "&lt;user_id&gt;:&lt;random&gt;"; connecting makes that user the
 * current one. Messages sent to a user or a discussion are also stored for the receivers, as unread.
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        NOT_IN_DISCUSSION(21406, "not a member of the discussion"),
        FORBIDDEN_IN_DISCUSSION(21407, "only the creator may do this"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum SearchType {
        EXACT, FUZZY
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public interface OnReceiveMessageListener {
        /** @return true when the app has handled the message itself */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SERVER_INVALID
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    /** Stand-in hook: told (on the main thread) after any change of conversations, messages or users. */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static OnReceiveMessageListener sReceiveMessageListener;
    private static ConnectionStatusListener sConnectionStatusListener;

    private static class UserStore {
        final Map<String, Conversation> conversations = new HashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        // received while this user was not the connected one
        final List<Message> pending = new ArrayList<>();
    }

    private final Map<String, UserStore> stores = new HashMap<>();
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    private final List<PublicServiceProfile> publicServices = Arrays.asList(
            new PublicServiceProfile("lyf_6", "系统消息", null, "系统通知与订单消息",
                    Conversation.ConversationType.APP_PUBLIC_SERVICE),
            new PublicServiceProfile("lyf_7", "客服助手", null, "在线客服与服务咨询",
                    Conversation.ConversationType.APP_PUBLIC_SERVICE));
    private final List<OnDataChangedListener> dataListeners = new CopyOnWriteArrayList<>();
    private String currentUserId;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static void fail(final OperationCallback callback, final ErrorCode code) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void succeed(final OperationCallback callback) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    // ---- connection ----

    /** Answers onSuccess(user id) or, for an empty or malformed token, onTokenIncorrect(). */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        int colon = token == null ? -1 : token.indexOf(':');
        if (colon <= 0 || colon == token.length() - 1) {
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTokenIncorrect();
                    }
                });
            }
            return INSTANCE;
        }
        final String userId = token.substring(0, colon);
        final List<Message> pending;
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
            UserStore store = INSTANCE.store(userId);
            pending = new ArrayList<>(store.pending);
            store.pending.clear();
        }
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        succeed(callback, userId);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = sReceiveMessageListener;
                for (int i = 0; listener != null && i < pending.size(); i++) {
                    listener.onReceived(pending.get(i), pending.size() - 1 - i);
                }
            }
        });
        INSTANCE.notifyDataChanged();
        return INSTANCE;
    }

    public void disconnect() {
        synchronized (this) {
            if (currentUserId == null) {
                return;
            }
            currentUserId = null;
        }
        notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyDataChanged();
    }

    /** The connected user's id, or null when not connected. */
    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Told of the messages that reached the user while another user was connected, when the user connects. */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    private static void notifyStatus(final ConnectionStatusListener.ConnectionStatus status) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = sConnectionStatusListener;
                if (listener != null) {
                    listener.onChanged(status);
                }
            }
        });
    }

    // ---- change listeners ----

    public void addOnDataChangedListener(OnDataChangedListener listener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeOnDataChangedListener(OnDataChangedListener listener) {
        dataListeners.remove(listener);
    }

    public void notifyDataChanged() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (OnDataChangedListener listener : dataListeners) {
                    listener.onDataChanged();
                }
            }
        });
    }

    // ---- conversations and messages ----

    private UserStore store(String userId) {
        UserStore store = stores.get(userId);
        if (store == null) {
            store = new UserStore();
            stores.put(userId, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private Conversation conversation(String userId, Conversation.ConversationType type, String targetId) {
        UserStore store = store(userId);
        String key = key(type, targetId);
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversation.setSentTime(System.currentTimeMillis());
            store.conversations.put(key, conversation);
        }
        return conversation;
    }

    private static boolean accepts(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** The connected user's conversations of the given types (all types when none), newest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        if (currentUserId == null) {
            return list;
        }
        for (Conversation conversation : store(currentUserId).conversations.values()) {
            if (accepts(types, conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        succeed(callback, getConversationList(types));
    }

    /** The connected user's conversation, or null when there is none. */
    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null) {
            return null;
        }
        return store(currentUserId).conversations.get(key(type, targetId));
    }

    /** The connected user's messages of a conversation, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null) {
            return new ArrayList<>();
        }
        List<Message> messages = store(currentUserId).messages.get(key(type, targetId));
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    /** Marks the connected user's conversation read; returns whether anything changed. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = getConversation(type, targetId);
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return false;
            }
            conversation.setUnreadMessageCount(0);
        }
        notifyDataChanged();
        return true;
    }

    /**
     * Sends a text message from the connected user. A private (or system) message is also stored for the target
     * user, a discussion message for every other member; the receivers' copies count as unread.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, String text, UserInfo senderInfo,
                            ResultCallback<Message> callback) {
        final Message sent;
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                return;
            }
            if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(text)) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            List<String> receivers = new ArrayList<>();
            if (type == Conversation.ConversationType.DISCUSSION) {
                Discussion discussion = discussions.get(targetId);
                if (discussion == null || !discussion.getMemberIdList().contains(currentUserId)) {
                    fail(callback, ErrorCode.NOT_IN_DISCUSSION);
                    return;
                }
                receivers.addAll(discussion.getMemberIdList());
            } else {
                receivers.add(targetId);
            }
            receivers.remove(currentUserId);
            long now = System.currentTimeMillis();
            sent = new Message(nextMessageId++, type, targetId, currentUserId, Message.MessageDirection.SEND, text,
                    now, senderInfo);
            append(currentUserId, sent, false);
            for (String receiver : receivers) {
                String target = type == Conversation.ConversationType.DISCUSSION ? targetId : currentUserId;
                Message copy = new Message(nextMessageId++, type, target, currentUserId,
                        Message.MessageDirection.RECEIVE, text, now, senderInfo);
                append(receiver, copy, true);
                store(receiver).pending.add(copy);
            }
        }
        succeed(callback, sent);
        notifyDataChanged();
    }

    private void append(String userId, Message message, boolean unread) {
        Conversation conversation = conversation(userId, message.getConversationType(), message.getTargetId());
        conversation.setLatestMessage(message);
        conversation.setSentTime(message.getSentTime());
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> messages = store(userId).messages.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            store(userId).messages.put(key, messages);
        }
        messages.add(message);
    }

    // ---- discussions ----

    private static Discussion copy(Discussion discussion) {
        return new Discussion(discussion.getId(), discussion.getName(), discussion.getCreatorId(),
                discussion.isOpen(), discussion.getMemberIdList());
    }

    /** The discussion as the connected user sees it, or null when unknown or not a member. */
    public synchronized Discussion getDiscussion(String discussionId) {
        Discussion discussion = discussionId == null ? null : discussions.get(discussionId);
        if (discussion == null || currentUserId == null
                || !discussion.getMemberIdList().contains(currentUserId)) {
            return null;
        }
        return copy(discussion);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                return;
            }
            Discussion discussion = discussionId == null ? null : discussions.get(discussionId);
            if (discussion == null) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            if (!discussion.getMemberIdList().contains(currentUserId)) {
                fail(callback, ErrorCode.NOT_IN_DISCUSSION);
                return;
            }
            succeed(callback, copy(discussion));
        }
    }

    /** The creator is the connected user; the members are the creator and userIds. */
    public void createDiscussion(String name, List<String> userIds, CreateDiscussionCallback callback) {
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                return;
            }
            if (TextUtils.isEmpty(name) || userIds == null || userIds.isEmpty()) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            LinkedHashSet<String> members = new LinkedHashSet<>();
            members.add(currentUserId);
            members.addAll(userIds);
            members.remove(null);
            String id = UUID.randomUUID().toString();
            discussions.put(id, new Discussion(id, name, currentUserId, true, new ArrayList<>(members)));
            for (String member : members) {
                conversation(member, Conversation.ConversationType.DISCUSSION, id);
            }
            succeed(callback, id);
        }
        notifyDataChanged();
    }

    /** Checks that the discussion exists and the connected user is a member; answers the error otherwise. */
    private Discussion memberDiscussion(String discussionId, OperationCallback callback) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return null;
        }
        Discussion discussion = discussionId == null ? null : discussions.get(discussionId);
        if (discussion == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return null;
        }
        if (!discussion.getMemberIdList().contains(currentUserId)) {
            fail(callback, ErrorCode.NOT_IN_DISCUSSION);
            return null;
        }
        return discussion;
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        synchronized (this) {
            Discussion discussion = memberDiscussion(discussionId, callback);
            if (discussion == null) {
                return;
            }
            if (userIds == null || userIds.isEmpty()) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            if (!discussion.isOpen() && !currentUserId.equals(discussion.getCreatorId())) {
                fail(callback, ErrorCode.FORBIDDEN_IN_DISCUSSION);
                return;
            }
            for (String userId : userIds) {
                if (userId != null && !discussion.getMemberIdList().contains(userId)) {
                    discussion.getMemberIdList().add(userId);
                    conversation(userId, Conversation.ConversationType.DISCUSSION, discussionId);
                }
            }
            succeed(callback);
        }
        notifyDataChanged();
    }

    /** Only the creator may remove a member; the removed member's conversation goes away. */
    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        synchronized (this) {
            Discussion discussion = memberDiscussion(discussionId, callback);
            if (discussion == null) {
                return;
            }
            if (!currentUserId.equals(discussion.getCreatorId())) {
                fail(callback, ErrorCode.FORBIDDEN_IN_DISCUSSION);
                return;
            }
            if (userId == null || userId.equals(currentUserId)) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            if (!discussion.getMemberIdList().remove(userId)) {
                fail(callback, ErrorCode.NOT_IN_DISCUSSION);
                return;
            }
            removeConversation(userId, Conversation.ConversationType.DISCUSSION, discussionId);
            succeed(callback);
        }
        notifyDataChanged();
    }

    /** The connected user leaves the discussion; its conversation goes away. */
    public void quitDiscussion(String discussionId, OperationCallback callback) {
        synchronized (this) {
            Discussion discussion = memberDiscussion(discussionId, callback);
            if (discussion == null) {
                return;
            }
            discussion.getMemberIdList().remove(currentUserId);
            removeConversation(currentUserId, Conversation.ConversationType.DISCUSSION, discussionId);
            succeed(callback);
        }
        notifyDataChanged();
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        synchronized (this) {
            Discussion discussion = memberDiscussion(discussionId, callback);
            if (discussion == null) {
                return;
            }
            if (TextUtils.isEmpty(name)) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            discussion.setName(name);
            succeed(callback);
        }
        notifyDataChanged();
    }

    private void removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        UserStore store = store(userId);
        store.conversations.remove(key(type, targetId));
        store.messages.remove(key(type, targetId));
    }

    // ---- public services ----

    /** All public service accounts the stand-in knows. */
    public void getPublicServiceList(ResultCallback<PublicServiceProfileList> callback) {
        succeed(callback, new PublicServiceProfileList(publicServices));
    }

    /** EXACT matches the whole id or name, FUZZY a part of the name; an empty query finds nothing. */
    public void searchPublicService(SearchType searchType, String keywords,
                                    ResultCallback<PublicServiceProfileList> callback) {
        List<PublicServiceProfile> found = new ArrayList<>();
        if (!TextUtils.isEmpty(keywords)) {
            for (PublicServiceProfile profile : publicServices) {
                boolean match = searchType == SearchType.FUZZY
                        ? profile.getName().contains(keywords)
                        : profile.getName().equals(keywords) || profile.getTargetId().equals(keywords);
                if (match) {
                    found.add(profile);
                }
            }
        }
        succeed(callback, new PublicServiceProfileList(found));
    }
}
