// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** 模型基类：通过本类对应表的适配器保存或更新自身。 */
public class BaseModel {

    public boolean save() {
        return adapter().save(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<Object> adapter() {
        return (ModelAdapter<Object>) (ModelAdapter<?>) FlowManager.getModelAdapter(getClass());
    }
}
