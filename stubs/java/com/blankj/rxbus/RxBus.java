// Stand-in for Blankj RxBus (com.blankj.rxbus.RxBus): a small replacement written for this app
// (only the members the app calls).
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tagged event bus: post(event, tag) delivers the event on the main thread to every callback
 * subscribed with that tag, until its subscriber unregisters.
 */
public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Map<Object, List<Subscription>> subscriptions = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final String tag;
        final Callback callback;

        Subscription(String tag, Callback callback) {
            this.tag = tag;
            this.callback = callback;
        }
    }

    public synchronized <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        List<Subscription> list = subscriptions.get(subscriber);
        if (list == null) {
            list = new ArrayList<>();
            subscriptions.put(subscriber, list);
        }
        list.add(new Subscription(tag, callback));
    }

    public synchronized void unregister(Object subscriber) {
        subscriptions.remove(subscriber);
    }

    public void post(final Object event, String tag) {
        final List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (List<Subscription> list : subscriptions.values()) {
                for (Subscription subscription : list) {
                    // Matches on tag alone, unlike Blankj RxBus, which also delivers only events
                    // of the callback's type parameter; here an event of another type posted with
                    // the same tag still reaches onEvent and can fail there with a
                    // ClassCastException.
                    if (subscription.tag.equals(tag)) {
                        targets.add(subscription);
                    }
                }
            }
        }
        for (final Subscription subscription : targets) {
            mainHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    if (isSubscribed(subscription)) {
                        subscription.callback.onEvent(event);
                    }
                }
            });
        }
    }

    private synchronized boolean isSubscribed(Subscription subscription) {
        for (List<Subscription> list : subscriptions.values()) {
            if (list.contains(subscription)) {
                return true;
            }
        }
        return false;
    }
}
