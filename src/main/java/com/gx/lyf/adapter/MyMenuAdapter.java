/*
 * Renders a sectioned menu: header rows show the section title, and item rows show the wrapped
 * MyMenu's name and icon, with debug logging of each bound position.
 */
package com.gx.lyf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gx.lyf.R;
import com.gx.lyf.model.MyMenu;
import com.gx.lyf.model.MyMenuSection;

import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

public class MyMenuAdapter extends BaseSectionQuickAdapter<MyMenuSection> {
    Context mContext;
    int morderMsg; //订单消息

    public MyMenuAdapter(int layoutResId, int sectionHeadResId, List<MyMenuSection> data, Context context, int orderMsg) {
        super(layoutResId, sectionHeadResId, data);
        mContext = context;
        morderMsg = orderMsg;
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, MyMenuSection myMenuSection) {
        baseViewHolder.setText(R.id.title, myMenuSection.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyMenuSection myMenuSection) {
        // t holds the MyMenu for an item row; header rows go to convertHead instead.
        MyMenu menu = myMenuSection.t;
        baseViewHolder.setText(R.id.name, menu.getName());
        ImageView icon = (ImageView) baseViewHolder.getView(R.id.icon);
        // getIcon() is used as a drawable resource id.
        icon.setImageResource(menu.getIcon());
        View bottom_line=(View)baseViewHolder.getView(R.id.bottom_line);
        TextView item_dot=(TextView) baseViewHolder.getView(R.id.item_dot);
        FrameLayout item_dot_view=(FrameLayout) baseViewHolder.getView(R.id.item_dot_view);
        if("我的订单".equals(menu.getName())){
        }
        KJLoger.debug("log:" + baseViewHolder.getPosition());
        // For ids that are multiples of four, e.g. 0, 4 or 8, this writes an extra debug line; the
        // row's views stay as bound above.
        if (menu.getId() % 4 == 0) {
            KJLoger.debug("log:GONE");
        }
    }


}
