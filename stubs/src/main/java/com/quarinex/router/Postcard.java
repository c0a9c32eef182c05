// Stand-in for the maker's route builder: collects extras and flags for one route key or link, then opens it.
package com.quarinex.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class Postcard {
    private final Router router;
    private final String target;
    private final Bundle extras = new Bundle();
    private int flags;

    Postcard(Router router, String target) {
        this.router = router;
        this.target = target;
    }

    public Bundle getExtras() {
        return extras;
    }

    private Postcard put(String key, Object value) {
        if (value == null) {
            extras.putString(key, null);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            extras.putString(key, JSON.toJSONString(value));
        }
        return this;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withBundle(Bundle bundle) {
        return with(bundle);
    }

    public Postcard withExtras(Bundle bundle) {
        return with(bundle);
    }

    public Postcard with(String key, Object value) {
        return put(key, value);
    }

    public Postcard param(String key, Object value) {
        return put(key, value);
    }

    public Postcard putParam(String key, Object value) {
        return put(key, value);
    }

    public Postcard withParam(String key, Object value) {
        return put(key, value);
    }

    public Postcard putExtra(String key, Object value) {
        return put(key, value);
    }

    public Postcard putString(String key, String value) {
        return put(key, value);
    }

    public Postcard withString(String key, String value) {
        return put(key, value);
    }

    public Postcard withCharSequence(String key, CharSequence value) {
        return put(key, value);
    }

    public Postcard withInt(String key, int value) {
        return put(key, value);
    }

    public Postcard withLong(String key, long value) {
        return put(key, value);
    }

    public Postcard withBoolean(String key, boolean value) {
        return put(key, value);
    }

    public Postcard withSerializable(String key, Object value) {
        return put(key, value);
    }

    public Postcard withObject(String key, Object value) {
        return put(key, value);
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Postcard flags(int flags) {
        return withFlags(flags);
    }

    public Postcard greenChannel() {
        return this;
    }

    public Object navigate(Context context) {
        return router.open(context, target, extras, flags, -1);
    }

    public Object navigation(Context context) {
        return navigate(context);
    }

    public Object start(Context context) {
        return navigate(context);
    }

    public Object open(Context context) {
        return navigate(context);
    }

    public Object startForResult(Activity activity, int requestCode) {
        return router.open(activity, target, extras, flags, requestCode);
    }
}
