/*
 * Immutable event pairing a target type string with a target id; both are fixed at construction
 * and only read through getters.
 */
package com.jalravio.fashionear.event;

/**
 * 网页分享链接打开应用时携带的跳转数据：type 是目标类型（"1".."7"），id 是目标 id。
 */
public class GetWebDataEvent {
    private String type;
    private String id;

    public GetWebDataEvent(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
