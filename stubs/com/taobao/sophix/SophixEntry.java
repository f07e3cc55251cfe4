// Stand-in for the Aliyun Sophix hotfix SDK (not served): no patches exist; the stub application hands over to the @SophixEntry class.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the real application class, on a nested class of the {@link SophixApplication} subclass. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<?> value();
}
