// Stand-in for the Aliyun Sophix hotfix SDK (not served): no patches exist; the stub application hands over to the @SophixEntry class.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;

/**
 * Application named by the manifest. It creates the application class named by {@link SophixEntry}
 * on one of the subclass's nested classes, attaches it to the same base context and runs its
 * onCreate after its own.
 */
public class SophixApplication extends Application {
    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<?> entry = findEntry();
        if (entry == null) {
            return;
        }
        try {
            realApplication = (Application) entry.getDeclaredConstructor().newInstance();
            attach(realApplication, base);
        } catch (Exception e) {
            throw new RuntimeException("cannot start " + entry.getName(), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            realApplication.onCreate();
        }
    }

    private Class<?> findEntry() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /** Application.attach(Context) where the platform has it, else ContextWrapper.attachBaseContext. */
    private static void attach(Application app, Context base) throws Exception {
        Method method;
        try {
            method = Application.class.getDeclaredMethod("attach", Context.class);
        } catch (NoSuchMethodException e) {
            method = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        }
        method.setAccessible(true);
        method.invoke(app, base);
    }
}
