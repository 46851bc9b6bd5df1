/*
 * Reads a class's runtime PageInfo annotation, inherited ones included, or null when there is
 * none.
 */
package com.milavan.ap.base.annotation;

public class PageInfoParser {

    public static PageInfo parseAnnotation(Class<?> cls) {
        return cls.getAnnotation(PageInfo.class);
    }
}
