/*
 * DBFlow row model for one saved search entry, keyed by an auto-increment id.
 */
package com.jalravio.fashionear.dbflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SearchHistroyModel extends BaseModel {
    /**
     * 自动增长ID 主键
     */
    public int id;
    /**
     * 搜索内容
     */
    public String searchText;
}
