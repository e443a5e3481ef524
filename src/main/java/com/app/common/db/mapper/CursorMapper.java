/*
 * Maps rows of an Android Cursor onto new instances of an entity class by reflection.
 * cursorToObject builds one instance from the row the cursor currently points at. It asks
 * ModelUtils which fields to skip and which column each field reads, then hands each field to
 * bindField, which picks the Cursor getter from the field's type. cursorToList walks every row
 * from the first and collects one object per row.
 */
package com.app.common.db.mapper;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CursorMapper {

    /**
     * 功能描述： Cursor 游标转实体类对象;
     *
     * @param clazz  目标类;
     * @param cursor 游标;
     *
     * @return 目标类;
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T cursorToObject(Class<?> clazz, Cursor cursor) {

        // 获取该类所有字段, 遍历字段数组;
        Field[] fields = clazz.getDeclaredFields();
        Object result = null;
        try {
            // Needs a no-argument constructor that can be called from here; if instantiation
            // fails, the trace is printed and null is returned instead of an exception being
            // thrown.
            result = clazz.newInstance();
            // Only fields declared on clazz itself are seen, so fields inherited from a superclass
            // are never filled.
            for (Field field : fields) {
                field.setAccessible(true);
                // Static fields, @DbIgnore fields and any field whose type is not simple (String,
                // boxed or primitive values, dates) keep the value the constructor gave them.
                if (!ModelUtils.isIgnored(field) && ModelUtils.isSimpleType(field)) {
                    String columnName = ModelUtils.getColumnName(field);
                    field.setAccessible(true);
                    bindField(field, columnName, result, cursor);
                }
            }
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }

        return (T) result;
    }

    /**
     * 功能描述：游标的值映射到实体成员;
     *
     * @param field      实体成员;
     * @param columnName 映射的名称;
     * @param obj        相应实体对象;
     * @param cursor     游标;
     *
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void bindField(Field field, String columnName, T obj, Cursor cursor) {
        try {
            // A null or empty columnName falls back to the field name. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException; the catch below prints it and
            // leaves this field unset while the other fields still bind.
            int index = cursor.getColumnIndexOrThrow((columnName == null || columnName.equals("")) ? field.getName() : columnName);
            Class<?> type = field.getType();
            if (type.equals(String.class)) {
                field.set(obj, cursor.getString(index));
            } else if (type.equals(Integer.class) || type.equals(int.class)) {
                field.set(obj, cursor.getInt(index));
            } else if (type.equals(Float.class) || type.equals(float.class)) {
                field.set(obj, cursor.getFloat(index));
            } else if (type.equals(Double.class) || type.equals(double.class)) {
                field.set(obj, cursor.getDouble(index));
            } else if (type.equals(Short.class) || type.equals(short.class)) {
                field.set(obj, cursor.getShort(index));
            } else if (type.equals(Long.class) || type.equals(long.class)) {
                field.set(obj, cursor.getLong(index));
            } else if (type.equals(Byte.class) || type.equals(byte.class)) {
                // Bytes are read as a short and then narrowed, so a stored 300 becomes 44.
                field.set(obj, (byte) cursor.getShort(index));
            } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                try {
                    // Text "true", or an integer above zero as toContentValues stores booleans,
                    // gives true. A null value throws, and the fallback then reads an integer.
                    if (cursor.getString(index).equals("true") || cursor.getInt(index) > 0) {
                        field.set(obj, true);
                    } else {
                        field.set(obj, false);
                    }
                } catch (Exception ignored) {
                    if (cursor.getInt(index) > 0) {
                        field.set(obj, true);
                    } else {
                        field.set(obj, false);
                    }
                }
            } else if (type.equals(Date.class)) {
                // The column text is parsed by the Date(String) constructor, so it must be in a
                // form that constructor accepts.
                field.set(obj, new Date(cursor.getString(index)));
            }else if (type.equals(Character.class) || type.equals(char.class)) {
                // Only the first character left after trimming is kept, so "  ab" gives 'a'.
                field.set(obj, cursor.getString(index).trim().toCharArray()[0]);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述： Cursor 游标转实体类 列表;
     *
     * @param clazz  目标类;
     * @param cursor 游标;
     *
     * @return 目标类列表;
     */
    private static <T> List<T> cursorToList(Class<T> clazz, Cursor cursor) {
        List<T> list = new ArrayList<T>();
        // moveToFirst returns false on an empty cursor, which gives an empty list. Each
        // cursorToObject call reads whichever row the loop has just moved to.
        if (cursor.moveToFirst()) {
            do {
                list.add(cursorToObject(clazz, cursor));
            } while (cursor.moveToNext());
        }
        return list;
    }
}
