/*
 * Runtime-retained annotation giving an entrance and a strategy, each chosen from a one-value
 * enum.
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface YPlugin {
    enum Entrance { ACTIVITY }

    enum Policy { FORCE }

    Entrance entrance();

    Policy strategy();
}
