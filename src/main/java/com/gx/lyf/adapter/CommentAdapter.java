/*
 * Renders product reviews: avatar, nickname, a smile-bar rating, the review text and the reviewed
 * goods' attributes.
 */
package com.gx.lyf.adapter;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eugeneek.smilebar.SmileBar;
import com.gx.lyf.R;
import com.gx.lyf.model.CommentModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentModel> {

    Context mContext;
    Activity mActivity;
    int type;
    public CommentAdapter(int layoutResId, List<CommentModel> data, Context context, Activity activity,int type) {
        super(layoutResId, data);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentModel comment) {
        CircleImageView avatar_view = baseViewHolder.getView(R.id.user_avatar);
        SmileBar smileBar = baseViewHolder.getView(R.id.comment_starBar);
        // Glide is tied to the Activity rather than the stored context, so loads follow that
        // activity's lifecycle.
        Glide.with(mActivity).load(comment.getAvatar()).centerCrop().into(avatar_view);
        baseViewHolder.setText(R.id.user_nickname,comment.getNickname());
        // The rank arrives as a string. Values above 5 are capped, so "7" shows 5, while a null or
        // non-numeric rank makes parseInt throw NumberFormatException.
        int rating = Integer.parseInt(comment.getComment_rank());
        if(rating>5){
            rating = 5;
        }
        smileBar.setRating(rating);
        baseViewHolder.setText(R.id.comment,comment.getContents());
        baseViewHolder.setText(R.id.comment_goods_attr,comment.getGoods_attr());

    }
}
