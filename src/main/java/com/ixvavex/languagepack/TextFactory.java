/*
 * A LayoutInflater factory that builds views itself by reflection. A bare tag name is tried under
 * the android.widget., android.view. and android.webkit. prefixes in that order. If no prefix
 * succeeds, or the name already contains a dot, the name is loaded as given. Constructors taking
 * (Context, AttributeSet) are cached in a static map by class name. Returning null lets
 * LayoutInflater fall back to its own creation.
 */
package com.ixvavex.languagepack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class TextFactory implements LayoutInflater.Factory2 {

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        //根据tag创建出相应的view
        View view = createViewFormTag(name, context, attrs);
        // Reached for dotted names, or for bare names no prefix resolved; a bare name is then
        // tried unqualified, which usually fails and returns null.
        if (view == null) {
            //如果没有创建出view，就尝试根据name来创建
            view = createView(name, context, attrs);
        }

        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // This overload always defers to the inflater.
        return null;
    }

    private static final Class<?>[] mConstructorSignature = new Class[]{
            Context.class, AttributeSet.class};

    /**
     * Shared by every instance; failed lookups are not stored, so a missing class is searched
     * again on each inflation.
     */
    private static final HashMap<String, Constructor<? extends View>> mConstructorMap = new HashMap<>();

    private final String[] viewPackagePrefixes = new String[]{
            "android.widget.",
            "android.view.",
            "android.webkit.",
    };

    private View createView(String name, Context context, AttributeSet attrs) {
        View view = null;
        //拿到这个view的构造器
        Constructor<? extends View> constructor = findConstructor(context, name);
        try {
            //用构造器创建出view
            view = constructor.newInstance(context, attrs);
        } catch (Throwable e) {
        }
        return view;
    }

    private Constructor<? extends View> findConstructor(Context context, String name) {
        Constructor<? extends View> constructor = mConstructorMap.get(name);
        if (constructor == null) {
            try {
                //拿到这个view的class
                Class viewClass = context.getClassLoader().loadClass(name);
                //拿到它的构造器
                constructor = viewClass.asSubclass(View.class).getConstructor(mConstructorSignature);
                //存放起来
                mConstructorMap.put(name, constructor);
            } catch (Throwable e) {

            }
        }

        return constructor;
    }

    private View createViewFormTag(String name, Context context, AttributeSet attrs) {
        //名字包含"."说明是完整类名，这里不处理
        if (-1 != name.indexOf('.')) {
            return null;
        }

        //遍历前缀names，创建相应的view
        View view = null;
        // Example: "TextView" resolves as android.widget.TextView on the first try, while "View"
        // fails there and resolves as android.view.View on the second.
        for (int i = 0; i < viewPackagePrefixes.length; ++i) {
            view = createView(viewPackagePrefixes[i] + name, context, attrs);
            if (view != null) {
                break;
            }
        }

        return view;
    }
}
