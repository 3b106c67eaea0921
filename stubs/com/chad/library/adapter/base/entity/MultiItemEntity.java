// Replacement of BaseRecyclerViewAdapterHelper 1.x (com.chad.library), not served by a registry:
// an item that names its own view type.
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
