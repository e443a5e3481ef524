/*
 * Reads and writes an object's fields by name through getter and setter methods, and falls back to
 * direct field access when no such method is declared. Accessor names are derived from the field
 * name and from whether the field is a primitive boolean. getterName and setterName repeat the
 * same derivations for a Field. supportedTypes lists the value classes that isSupportedType
 * accepts.
 */
package com.app.common.db.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {

    private static String simpleName = ReflectUtils.class.getSimpleName();

    private static List<Class> supportedTypes = new ArrayList<>();

    static {
        supportedTypes.add(Integer.class);
        supportedTypes.add(Double.class);
        supportedTypes.add(Long.class);
        supportedTypes.add(Float.class);
        supportedTypes.add(String.class);
        supportedTypes.add(Short.class);
        supportedTypes.add(BigDecimal.class);
    }

    public static <T> Object getFieldValue(T t, String fieldName)
            throws IllegalAccessException, NoSuchFieldException, InvocationTargetException {
        Object fieldValue = null;
        try {
            // Only a primitive boolean has the simple name "boolean", so a Boolean field uses the
            // get prefix. An unknown field name throws NoSuchFieldException to the caller, because
            // only NoSuchMethodException is caught.
            String fieldType = t.getClass().getDeclaredField(fieldName).getType().getSimpleName();

            // A boolean active gives isActive, a boolean isOpen keeps isOpen, a boolean _flag
            // gives is_flag, and a String name gives getName.
            String getterName = fieldType.equals("boolean") ?
                    (fieldName.startsWith("is") ? fieldName : fieldName.startsWith("_") ? "is" + fieldName : "is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length()))
                    : "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());

            // getDeclaredMethod sees only methods declared on the object's own class, so a getter
            // inherited from a superclass is not found and the field is read directly instead.
            Method methodGet = t.getClass().getDeclaredMethod(getterName);
            fieldValue = methodGet.invoke(t);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            try {
                // Direct read, made accessible so that a private field is read too.
                Field field = t.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                fieldValue = field.get(t);
            } catch (Exception e0) {
                e0.printStackTrace();
                // If the direct read also fails, null is returned.
                fieldValue = null;
            }
        }
        return fieldValue;
    }

    // 拿到一个Field对应的getter()名称;
    private static String getterName(Field field, String fieldName) {
        String fieldType = field.getType().getSimpleName();
        // Uses the same name derivation as getFieldValue.
        String getterName = fieldType.equals("boolean") ?
                (fieldName.startsWith("is") ? fieldName : fieldName.startsWith("_") ? "is" + fieldName : "is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length()))
                : "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());

        return getterName;
    }

    /**
     * 通过 setter 赋值，找不到 setter 时直接设置字段；boolean 字段以 is 开头时，setter 名称去掉 is
     */
    public static <T> void setFieldValue(T t, String fieldName, Class<?> parameterType, Object fieldValue)
            throws IllegalAccessException, NoSuchFieldException, InvocationTargetException {
        try {
            String fieldType = t.getClass().getDeclaredField(fieldName).getType().getSimpleName();

            // For a boolean starting with "is", everything after the first 's' is kept, so isOpen
            // gives setOpen. A boolean _flag gives set_flag, and active, like a field of any other
            // type, gives setActive.
            String setterName = fieldType.equals("boolean") ?
                    (fieldName.startsWith("is") ? "set" + fieldName.substring(fieldName.indexOf('s') + 1, fieldName.length()) : fieldName.startsWith("_") ? "set" + fieldName : "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length()))
                    : "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());

            // parameterType must match the setter's declared parameter exactly, for example
            // int.class and not Integer.class for a primitive int. Otherwise the method is not
            // found and the direct write below runs.
            Method methodSet = t.getClass().getDeclaredMethod(setterName, parameterType);
            methodSet.invoke(t, fieldValue);
        } catch (NoSuchMethodException e) {
            // This write does not call setAccessible, so for a field not accessible from here an
            // IllegalAccessException reaches the caller.
            t.getClass().getDeclaredField(fieldName).set(t, fieldValue);
        }
    }

    // 判断是否为该项目支持的类型
    private static boolean isSupportedType(Class clazz) {
        return supportedTypes.contains(clazz);
    }

    private static String setterName(Field field, String fieldName) {
        String fieldType = field.getType().getSimpleName();
        // Uses the same name derivation as setFieldValue.
        String setterName = fieldType.equals("boolean") ?
                (fieldName.startsWith("is") ? "set" + fieldName.substring(fieldName.indexOf('s') + 1, fieldName.length()) : fieldName.startsWith("_") ? "set" + fieldName : "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length()))
                : "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());

        return setterName;
    }


}
