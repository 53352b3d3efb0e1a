/*
 * Thin wrapper around the platform LayoutInflater for a given context, forwarding each call
 * unchanged. Overloads without a root pass null, and those without an attach flag leave the choice
 * to the framework. Instances exist only through from(), which sets the wrapped inflater before
 * any other method can run.
 */
package com.ixvavex.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;

public final class LayoutInflater2 {
    /**
     * Assigned only in from(); the private constructor leaves it null.
     */
    private LayoutInflater mLayoutInflater;

    private LayoutInflater2() {
    }

    public static LayoutInflater2 from(Context context) {
        LayoutInflater2 layoutInflater2 = new LayoutInflater2();
        layoutInflater2.mLayoutInflater = LayoutInflater.from(context);
        return layoutInflater2;
    }

    /**
     * With a null root the framework cannot build layout params for the inflated root, so the root
     * element's layout_* attributes are ignored and the view is not attached anywhere.
     */
    public View inflate(@LayoutRes int resource) {
        return mLayoutInflater.inflate(resource, null);
    }

    public View inflate(XmlPullParser parser) {
        return mLayoutInflater.inflate(parser, null);
    }

    /**
     * In the framework, a non-null root here means attachToRoot is true, so the returned view is
     * root itself rather than the newly inflated view.
     */
    public View inflate(@LayoutRes int resource, @Nullable ViewGroup root) {
        return mLayoutInflater.inflate(resource, root);
    }

    public View inflate(XmlPullParser parser, @Nullable ViewGroup root) {
        return mLayoutInflater.inflate(parser, root);
    }

    /**
     * With attachToRoot false, root only supplies layout params and the inflated view is returned
     * unattached.
     */
    public View inflate(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        return mLayoutInflater.inflate(resource, root, attachToRoot);
    }

    public View inflate(XmlPullParser parser, @Nullable ViewGroup root, boolean attachToRoot) {
        return mLayoutInflater.inflate(parser, root, attachToRoot);
    }

    @Nullable
    public View createView(String name, @Nullable String prefix, AttributeSet attrs) throws ClassNotFoundException, InflateException {
        return mLayoutInflater.createView(name, prefix, attrs);
    }

    /**
     * Returns a plain LayoutInflater, not another wrapper.
     */
    public LayoutInflater cloneInContext(Context newContext) {
        return mLayoutInflater.cloneInContext(newContext);
    }

    public Context getContext() {
        return mLayoutInflater.getContext();
    }

    public LayoutInflater.Factory getFactory() {
        return mLayoutInflater.getFactory();
    }

    public LayoutInflater.Factory getFactory2() {
        return mLayoutInflater.getFactory2();
    }

    /**
     * The framework allows a factory to be set only once per inflater; setting it a second time
     * throws IllegalStateException.
     */
    public void setFactory(LayoutInflater.Factory factory) {
        mLayoutInflater.setFactory(factory);
    }

    public void setFactory2(LayoutInflater.Factory2 factory) {
        mLayoutInflater.setFactory2(factory);
    }

    public LayoutInflater.Filter getFilter() {
        return mLayoutInflater.getFilter();
    }

    public void setFilter(LayoutInflater.Filter filter) {
        mLayoutInflater.setFilter(filter);
    }

}
