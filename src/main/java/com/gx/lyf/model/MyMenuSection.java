package com.gx.lyf.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the "我的" menu: a section header ("分润", "商城") or a menu entry.
 */
public class MyMenuSection extends SectionEntity<MyMenu> {

    /**
     * isMore is accepted for the callers' sake; no header shows a "more" link.
     */
    public MyMenuSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
    }

    public MyMenuSection(MyMenu t) {
        super(t);
    }
}
