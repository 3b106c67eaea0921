// Replacement of ConvenientBanner (com.bigkoo.convenientbanner), not served by a registry: page tap
// callback.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
