// Replacement for the mdroid helper library (not served): reads a field by name, private ones and those
// of superclasses included.
package com.mdroid.utils;

import java.lang.reflect.Field;

public class ReflectUtils {

    public static Object getFieldValue(Object object, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
