/*
 * Finds the actual type argument that a handler's class, or its nearest superclass doing so,
 * passes to ResponseHandler. It walks up the class chain and throws IllegalArgumentException when
 * no level declares it.
 */
package com.cyvaza.sdk;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeResolver {

    /**
     * 取 handler 的类（或其父类）实现 ResponseHandler 时给出的第 index 个实际类型参数
     */
    public static Type resolve(Object handler, int index) {
        for (Class<?> clazz = handler.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            // Only interfaces declared directly on each class are checked, so ResponseHandler
            // reached only through another interface is not found.
            for (Type type : clazz.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseHandler.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[index];
                }
            }
        }
        throw new IllegalArgumentException("无法解析泛型参数：" + handler.getClass().getName());
    }
}
