/*
 * Wraps a context so that everything except the layout inflater comes from the base context. The
 * inflater is a clone bound to this wrapper; it is created on the first request and reused after
 * that. Views inflated through it therefore receive this wrapper as their context.
 */
package com.raldanor.resloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/**
 * The context ReflectResource resolves names through: the given activity's resources, assets and
 * package, and an inflater bound to this context.
 */
public class ProxyContextImpl extends ContextWrapper {
    private final boolean debug;
    private LayoutInflater inflater;

    public ProxyContextImpl(Context base, boolean debug) {
        super(base);
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
