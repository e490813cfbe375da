/*
 * Runtime-retained annotation that carries a name, so reflection can read it.
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface YFunction {
    String name();
}
