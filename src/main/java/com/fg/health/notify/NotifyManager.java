/*
 * Keeps listeners in a static, unsynchronised map by string key, and setting "frag_change" again
 * replaces the earlier listener.
 */
package com.fg.health.notify;

import java.util.HashMap;

public final class NotifyManager {

    public static HashMap<String, NotifyListener> listeners = new HashMap<>();

    public static void setFragmentChangeListener(NotifyListener listener) {
        listeners.put("frag_change", listener);
    }

    public static void notifyFragmentChange() {
        if (listeners.containsKey("frag_change")) {
            listeners.get("frag_change");
        }
    }

}
