/*
 * Resolves a user id into a display name and avatar for the IM SDK by searching locally cached
 * data in a fixed order. The order is the signed-in user's own profile, then a per-user JSON entry
 * for ids containing "lyf_", then the cached friend list, and finally the cached circle list. The
 * first match wins, and null is returned when nothing matches.
 */
package com.gx.lyf.rongim;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gx.lyf.common.User;
import com.gx.lyf.model.ContactsModel;
import com.gx.lyf.model.Peocircle;
import com.gx.lyf.utils.SpUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 设置用户信息提供者，以提供给融云SDK，在需要的时候能够获取用户信息。
 */
public class MyUserInfoProvider implements RongIM.UserInfoProvider {



    /**
     * Used only to read cached preferences and the current user's details; it is held for the
     * provider's lifetime.
     */
    private Context context;

    public MyUserInfoProvider(Context context){
        this.context = context;
    }
    @Override
    public UserInfo getUserInfo(String userId) {
        String json = SpUtils.getString(context, "UserInfo");
        String corclesjson = SpUtils.getString(context,"CorclesInfo");
        String id = User.getUserId(context);
        String name = User.getUserNickname(context);
        String img = User.getUserAvatar(context);
        UserInfo info = null;
        if (id.equals(userId)){
            info = new UserInfo(id,name,Uri.parse(img));
        }else {
            // Such ids are looked up under their own preference key; a hit returns at once, while
            // a miss falls through to the friend list.
            if (userId.contains("lyf_")){
                String json2 = SpUtils.getString(context, userId);
                Log.i("tag",json2);
                if (!TextUtils.isEmpty(json2)){
                    Peocircle bean = JSON.parseObject(json2, Peocircle.class);
                    info = new UserInfo(userId,bean.getNickname(),Uri.parse(bean.getAvatar()));
                    return info;
                }
            }
            if (!TextUtils.isEmpty(json)){
                List<Peocircle> datas = JSON.parseArray(json, Peocircle.class);
                for (Peocircle bean :
                        datas) {
                    if (bean.getFriend_id().equals(userId)){
                        // Friends show their remark rather than a nickname as the display name.
                        info = new UserInfo(bean.getFriend_id(),bean.getRemark(),Uri.parse(bean.getAvatar()));
                        break;
                    }
                }
            }
        }
        // Reached for any id the earlier lookups missed; this JSON is a single object whose circle
        // member holds the list to scan.
        if (info == null&&!TextUtils.isEmpty(corclesjson)){
            ContactsModel.ResultBean data = JSON.parseObject(corclesjson, ContactsModel.ResultBean.class);
            List<ContactsModel.ResultBean.CircleBean> datasCorcles = data.getCircle();
            for (int i = 0; i < datasCorcles.size(); i++) {
                if (datasCorcles.get(i).getUser_id().equals(userId)){
                    info = new UserInfo(datasCorcles.get(i).getUser_id(),datasCorcles.get(i).getNickname(), Uri.parse(datasCorcles.get(i).getAvatar()));
                    break;
                }
            }
        }
        return info;
    }
}
