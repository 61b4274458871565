// Stands in for AndBase's AbIocView: marks a view field filled by AbActivity.setAbContentView.
package com.ab.view.ioc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AbIocView {
    int id();

    String click() default "";
}
