// Stand-in for the maker's component library: the app-wide event bus (onEvent/onEventMainThread subscribers) on an RxJava subject.
package com.quarinex.component.eventbus;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class EventBus {

    private static final Subject<Object> BUS = PublishSubject.create().toSerialized();
    private static final Map<Object, Disposable> SUBSCRIBERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> STICKY = new LinkedHashMap<>();

    private EventBus() {
    }

    public static void register(final Object subscriber) {
        if (subscriber == null || SUBSCRIBERS.containsKey(subscriber)) {
            return;
        }
        final List<Method> methods = findMethods(subscriber.getClass());
        if (methods.isEmpty()) {
            return;
        }
        Disposable d = BUS.subscribe(event -> dispatch(subscriber, methods, event), Throwable::printStackTrace);
        SUBSCRIBERS.put(subscriber, d);
        // the latest sticky event of each type reaches a late subscriber too
        List<Object> sticky;
        synchronized (STICKY) {
            sticky = new ArrayList<>(STICKY.values());
        }
        for (Object event : sticky) {
            dispatch(subscriber, methods, event);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        Disposable d = SUBSCRIBERS.remove(subscriber);
        if (d != null) {
            d.dispose();
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return subscriber != null && SUBSCRIBERS.containsKey(subscriber);
    }

    public static void post(Object event) {
        if (event != null) {
            BUS.onNext(event);
        }
    }

    public static void postSticky(Object event) {
        if (event == null) {
            return;
        }
        synchronized (STICKY) {
            STICKY.put(event.getClass(), event);
        }
        post(event);
    }

    public static void removeStickyEvent(Class<?> type) {
        synchronized (STICKY) {
            STICKY.remove(type);
        }
    }

    private static List<Method> findMethods(Class<?> clazz) {
        List<Method> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            String pkg = c.getName();
            if (pkg.startsWith("android.") || pkg.startsWith("androidx.") || pkg.startsWith("java.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                String name = m.getName();
                if (!name.startsWith("onEvent") || m.getParameterTypes().length != 1
                        || Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                if (!name.equals("onEvent") && !name.equals("onEventMainThread")
                        && !name.equals("onEventBackgroundThread") && !name.equals("onEventAsync")) {
                    continue;
                }
                if (m.getParameterTypes()[0].isPrimitive() || overridden(result, m)) {
                    continue;
                }
                m.setAccessible(true);
                result.add(m);
            }
        }
        return result;
    }

    private static boolean overridden(List<Method> found, Method m) {
        for (Method f : found) {
            if (f.getName().equals(m.getName()) && f.getParameterTypes()[0] == m.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    private static void dispatch(final Object subscriber, List<Method> methods, final Object event) {
        for (final Method m : methods) {
            if (!m.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            switch (m.getName()) {
                case "onEventMainThread":
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        invoke(subscriber, m, event);
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> invoke(subscriber, m, event));
                    }
                    break;
                case "onEventBackgroundThread":
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Schedulers.single().scheduleDirect(() -> invoke(subscriber, m, event));
                    } else {
                        invoke(subscriber, m, event);
                    }
                    break;
                case "onEventAsync":
                    Schedulers.io().scheduleDirect(() -> invoke(subscriber, m, event));
                    break;
                default:
                    invoke(subscriber, m, event);
                    break;
            }
        }
    }

    private static void invoke(Object subscriber, Method m, Object event) {
        // an unregistered subscriber gets nothing still queued for it
        if (!SUBSCRIBERS.containsKey(subscriber)) {
            return;
        }
        try {
            m.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // a failing subscriber is logged, as the bus keeps delivering to the others
            e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
