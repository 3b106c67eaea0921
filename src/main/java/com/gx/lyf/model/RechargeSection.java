package com.gx.lyf.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the recharge grid: a section header ("充话费", "充流量") or a top-up package.
 */
public class RechargeSection extends SectionEntity<PhoneChargeModel> {

    /**
     * isMore is accepted for the callers' sake; no header shows a "more" link.
     */
    public RechargeSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
    }

    public RechargeSection(PhoneChargeModel t) {
        super(t);
    }
}
