// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** 响应头。 */
public class Headers {
    private final Map<String, List<String>> fields;

    public Headers(Map<String, List<String>> fields) {
        this.fields = fields != null ? fields : Collections.<String, List<String>>emptyMap();
    }

    public List<String> get(String name) {
        return fields.get(name);
    }
}
