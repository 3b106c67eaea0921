/*
 * Hosts three child tabs, contacts, conversation list and friends, inside one container. It
 * switches between them by hiding all of them and then showing or lazily adding the chosen one.
 * Radio buttons and event-bus events both drive the same pair of calls: changeSelect for the
 * highlighted button and selectFragment for the visible child. It registers for events when its
 * view is inflated, unregisters in onDestroy, and toggles two red-dot views from badge events. It
 * also broadcasts "setOffMessage" when inflated or shown and "setOnMessage" when hidden.
 */
package com.gx.lyf.rongim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.gx.lyf.R;
import com.gx.lyf.entity.CartUpdate;
import com.gx.lyf.event.GetFriendCountBean;
import com.gx.lyf.event.GetMessageBean;
import com.gx.lyf.event.GetRecBean;
import com.gx.lyf.event.HongDianBean;
import com.gx.lyf.event.NoLoginBean;
import com.gx.lyf.ui.BaseSupportFragment;
import com.gx.lyf.ui.fragment.ContactsFragment;
import com.gx.lyf.ui.fragment.FriendFragment;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class OpentwoFragment extends BaseSupportFragment {
    /**
     * Selection ids for changeSelect differ from selectFragment positions: contact is 1 and
     * position 0, message is 3 and position 1, friend is 2 and position 2.
     */
    private static final int RB_CONTACT = 1;
    private static final int RB_FRIEND = 2;
    private static final int RB_MSG = 3;
    /**
     * Each child is null until its tab is first chosen, then kept and only hidden or shown.
     */
    private FriendFragment friendFragment;
    private ContactsFragment contactsFragment;
    private ConversationListStaticFragment conversationListStaticFragment;
    private RadioButton rbContact;
    private RadioButton rbFriend;
    private RadioButton rbMsg;
    private View hongdian_view;
    private View hongdian_view1;
    private boolean msg;
    private CartUpdate mCartUpdate;
    /**
     * Latest friend count from GetFriendCountBean; handed to the friend tab only when that tab is
     * first created.
     */
    private String msgCount;
    public void setmCartUpdate(CartUpdate mCartUpdate) {
        this.mCartUpdate = mCartUpdate;
    }
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    boolean mShowIcon;
    /**
     * The flag is stored on the instance directly rather than in the fragment arguments.
     */
    public static OpentwoFragment getInstance(boolean show_navIcon)
    {
        OpentwoFragment instance = new OpentwoFragment();
        instance.mShowIcon = show_navIcon;
        return instance;
    }
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rongyun_head, null);
        hongdian_view = view.findViewById(R.id.hongdian_view);
        hongdian_view1 = view.findViewById(R.id.hongdian_view1);
        // The ids do not follow tab order: rb1 is contacts, rb2 messages and rb3 friends, matching
        // the cases in widgetClick.
        rbContact = (RadioButton) view.findViewById(R.id.rb1);
        rbFriend = (RadioButton) view.findViewById(R.id.rb3);
        rbMsg = (RadioButton) view.findViewById(R.id.rb2);
        initActionBar(view.findViewById(R.id.linearlayout));

        //注册事件
        if (!EventBus.getDefault().isRegistered(OpentwoFragment.this)){
            EventBus.getDefault().register(OpentwoFragment.this);
        }
//開啟广播
        Intent intent = new Intent();
        intent.setAction("setOffMessage");

        getActivity().sendBroadcast(intent);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        rbContact.setOnClickListener(this);
        rbFriend.setOnClickListener(this);
        rbMsg.setOnClickListener(this);
        // Contacts is the default; a true msg argument then switches both the highlight and the
        // visible child to messages.
        changeSelect(RB_CONTACT);
        if (getArguments()!=null)
        {
            msg = getArguments().getBoolean("msg");
        }
        if (msg) {

            changeSelect(RB_MSG);
            selectFragment(1);
        }else {
            selectFragment(0);
        }
        initRongImConfig();
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.rb2:
                changeSelect(RB_MSG);
                selectFragment(1);
                break;
            case R.id.rb1:
                changeSelect(RB_CONTACT);
                selectFragment(0);
                break;
            case R.id.rb3:
                changeSelect(RB_FRIEND);
                selectFragment(2);
                break;
        }
    }

    /**
     * 私聊和讨论组的输入扩展只保留图片
     */
    private void initRongImConfig() {
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance())
        };
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider);
    }

    /**
     * Every call hides all existing children first, so exactly one is visible after commit; an
     * unknown position commits with all of them hidden.
     */
    private void selectFragment(int position) {
    FragmentManager fm = getChildFragmentManager();
    // 开启一个Fragment事务
    FragmentTransaction transaction = fm.beginTransaction();
    hideFragment(transaction);
    switch (position) {
        case 0:
            if (contactsFragment == null){
                contactsFragment = new ContactsFragment();
                transaction.add(R.id.fragmentlayout, contactsFragment);
            } else {
                transaction.show(contactsFragment);
                // Contacts reloads its data only when shown again, not on first creation.
                contactsFragment.refreshdata();
            }
            break;
        case 1:
            if (conversationListStaticFragment == null) {
                // 如果fragment为空，则创建一个并添加到界面上
                conversationListStaticFragment = new ConversationListStaticFragment();

                transaction.add(R.id.fragmentlayout, conversationListStaticFragment);
            } else {
                // 如果fragment不为空，则直接将它显示出来
                transaction.show(conversationListStaticFragment);
            }
            break;
        case 2:
            if (friendFragment == null) {
                friendFragment = new FriendFragment();
                // Only the literal "0" skips the argument; a count never received stays null and
                // is still passed.
                if (!"0".equals(msgCount)){
                    Bundle bundle = new Bundle();
                    bundle.putString("msg",msgCount);
                    friendFragment.setArguments(bundle);
                }
                transaction.add(R.id.fragmentlayout, friendFragment);
            } else {
                transaction.show(friendFragment);
            }
            break;
        default:
            break;
    }
    transaction.commit();
}

    private void hideFragment(FragmentTransaction transition) {
    // 如果不为空，就先隐藏起来
    if (contactsFragment != null) {
        transition.hide(contactsFragment);
    }
    if (friendFragment != null) {
        transition.hide(friendFragment);
    }
    if (conversationListStaticFragment != null) {
        transition.hide(conversationListStaticFragment);
    }
}

    public void onEvent(HongDianBean bean) {
        // Only tab position 2 affects this dot; other positions are ignored.
        if (bean.tabPostion==2){
            if (bean.haveMsg){
                hongdian_view.setVisibility(View.VISIBLE);
            }else{
                hongdian_view.setVisibility(View.INVISIBLE);
            }
        }
    }
    public void onEvent(GetFriendCountBean bean) {
        // A non-zero count shows the second dot and remembers the count; a "0" count hides it.
        if (!"0".equals(bean.count)&&hongdian_view1!=null){
            hongdian_view1.setVisibility(View.VISIBLE);
            msgCount = bean.count;
        }else{
            hongdian_view1.setVisibility(View.INVISIBLE);
        }
    }
    //消息跳到消息界面

    public void onEvent(GetMessageBean bean) {

        changeSelect(RB_MSG);
        selectFragment(1);
    }
    //接收消息

    public void onEvent(GetRecBean bean) {
        changeSelect(RB_MSG);
        selectFragment(1);
    }

    public void onEvent(NoLoginBean bean){
        // Clears both dots on logout; other values leave them as they are.
        if (bean.isOutLogin&&hongdian_view!=null){
           hongdian_view.setVisibility(View.INVISIBLE);
            hongdian_view1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selects exactly the button matching the id and clears the others; an id outside the three
     * constants clears all three.
     */
    public void changeSelect(int postion) {
        rbContact.setSelected(postion == RB_CONTACT);
        rbFriend.setSelected(postion == RB_FRIEND);
        rbMsg.setSelected(postion == RB_MSG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in inflaterView so events stop reaching a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(OpentwoFragment.this)){
            EventBus.getDefault().unregister(OpentwoFragment.this);
        }
    }

    public static final String TEST = "Test";
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Intent intent = new Intent();
        if (hidden){
            Log.d(TEST, "onHiddenChanged true: "+hidden);
            //關閉广播
            intent.setAction("setOnMessage");

            getActivity().sendBroadcast(intent);
        }else{
            Log.d(TEST, "onHiddenChanged: false "+hidden);

            //開啟广播
            intent.setAction("setOffMessage");

            getActivity().sendBroadcast(intent);
        }

    }

}
