/*
 * Sorts circle members by the same rule as PinyinComparator, passing each member's initial and
 * pinyin key to its shared compareKeys method.
 */
package com.gx.lyf.utils;

import com.gx.lyf.model.ContactsModel;

import java.util.Comparator;

/**
 * PinyinComparator for the contacts tab's circle members.
 */
public class ContactsPinyinComparator implements Comparator<ContactsModel.ResultBean.CircleBean> {

    @Override
    public int compare(ContactsModel.ResultBean.CircleBean a, ContactsModel.ResultBean.CircleBean b) {
        return PinyinComparator.compareKeys(a.getFirstPinYin(), a.getPinYin(), b.getFirstPinYin(), b.getPinYin());
    }
}
