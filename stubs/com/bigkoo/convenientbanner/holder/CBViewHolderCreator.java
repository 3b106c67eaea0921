// Replacement of ConvenientBanner (com.bigkoo.convenientbanner), not served by a registry: makes a page holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
