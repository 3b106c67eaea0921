/*
 * Fills each message row with the message's title, content and add time as plain text; the
 * caller-supplied row layout must contain the title, content and addtime views.
 */
package com.gx.lyf.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageModel> {
    public MessageAdapter(int layoutResId, List<MessageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageModel message) {
        baseViewHolder.setText(R.id.title,message.getTitle());
        baseViewHolder.setText(R.id.content,message.getContent());
        baseViewHolder.setText(R.id.addtime,message.getAddtime());
    }
}
