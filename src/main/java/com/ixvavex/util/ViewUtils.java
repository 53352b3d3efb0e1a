/*
 * Binds views by reflection: each field annotated with ViewInject is filled with the view found by
 * the annotation's id and can be given a shared click listener. Fields are gathered from the
 * instance's class upward until stopCls is reached. The lookup root is container when given,
 * otherwise the instance itself, which must then be a View or an Activity. The three-argument
 * overload sets stopCls to the direct superclass, so only the concrete class's own fields are
 * bound.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewUtils {

    /**
     * 获取所有已经被ViewInject注解标识的View并将相应的view赋于值
     * @param instance:需要findViewById的类的实例
     * @param container:如果类实例中前有View的配置信息,如activity中的view,另外直接查询的view只填写null
     * @param listener：用于设置Click监听事件
     */
    public static void bindViewIds(Object instance, Class<?> stopCls, View container, View.OnClickListener listener) {

        List<Field> fields = new ArrayList<Field>();
        Class<?> cls = instance.getClass();

        //将本类及父类直到stopCls之前的所有Field收集起来
        while (!cls.equals(stopCls)) {
            // Fields of stopCls and its ancestors are excluded; stopCls must be in the instance's
            // superclass chain for the loop to end normally.
            Field[] fieldsTmp = cls.getDeclaredFields();
            if (fieldsTmp != null && fieldsTmp.length > 0) {
                Collections.addAll(fields, fieldsTmp);
            }
            cls = cls.getSuperclass();
        }

        Object containerView = instance;

        if (container != null) {
            containerView = container;
        }

        for (Field field : fields) {
            try {
                field.setAccessible(true);

                //如果本field已经被赋值了,略过
                if (field.get(instance) != null) {
                    continue;
                }

                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null) {
                    int id = viewInject.id();

                    View view = null;
                    // If the root is neither a View nor an Activity, view stays null and the field
                    // is set to null.
                    if (containerView instanceof View) {
                        view = ((View) containerView).findViewById(id);
                    } else if (containerView instanceof Activity) {

                        view = ((Activity) containerView).findViewById(id);
                    }
                    field.set(instance, view);

                    // A listener is attached only when one is given, bindClick is true and a view
                    // was found; a missing id leaves the field null and unlistened.
                    if (listener != null && viewInject.bindClick()) {
                        Object obj = field.get(instance);
                        if (obj instanceof View) {
                            ((View) obj).setOnClickListener(listener);

                        }
                    }
                }


            } catch (Exception e) {
                // Any reflection or lookup failure stops the whole bind, so fields after it are
                // not processed.
                throw new RuntimeException("bindViewIds failed for field " + field.getName(), e);
            }
        }
    }


    public static void bindViewIds(Object instance, View container, View.OnClickListener listener) {
        Class<?> clsStop = instance.getClass().getSuperclass();

        bindViewIds(instance, clsStop, container, listener);

    }


}
