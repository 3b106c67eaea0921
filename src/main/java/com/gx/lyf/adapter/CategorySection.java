package com.gx.lyf.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.gx.lyf.model.CategoryListModel;

/**
 * A row of the category list: a header for a top category (with its tab index and its position in
 * the list) or one of its sub-categories.
 */
public class CategorySection extends SectionEntity<CategoryListModel> {

    private CategoryListModel categoryListModel;
    private int index;
    private int position;

    public CategorySection(boolean isHeader, CategoryListModel categoryListModel, String header, int index, int position) {
        super(isHeader, header);
        this.categoryListModel = categoryListModel;
        this.index = index;
        this.position = position;
    }

    public CategorySection(CategoryListModel categoryListModel) {
        super(categoryListModel);
    }

    public CategoryListModel getCategoryListModel() {
        return categoryListModel;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }
}
