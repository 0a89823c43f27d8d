// Stand-in for the DBFlow library: small working replacement written from the app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/** FlowManager 的配置：只携带应用的 Context。 */
public class FlowConfig {
    private final Context context;

    FlowConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
