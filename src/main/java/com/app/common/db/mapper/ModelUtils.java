/*
 * Reads the mapping annotations on entity classes and turns them into table names, primary key
 * choices, column lists and CREATE TABLE SQL. isIgnored, isSimpleType and getColumnName decide
 * which fields become columns and under what name. CursorMapper uses the same three methods when
 * it reads rows back, so changing them changes both the schema side and the read side. getColumns
 * leaves out the field chosen by getPrimaryKeyName. buildCreateTableSql takes its key and columns
 * from TableRegistry's TableInfo rather than calling these methods itself.
 */
package com.app.common.db.mapper;

import android.database.Cursor;

import com.framework.data.orm.annotation.ColumnDef;
import com.framework.data.orm.annotation.DbIgnore;
import com.framework.data.orm.annotation.PrimaryKey;
import com.framework.data.orm.annotation.Table;
import com.framework.data.orm.model.ColumnInfo;
import com.framework.data.orm.model.FieldInfo;
import com.framework.data.orm.model.RowMap;
import com.framework.data.orm.model.TableInfo;
import com.framework.data.orm.exception.DatabaseException;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ModelUtils {

    /**
     * 数据行解析为自定义<String, String>列表;
     *
     * @param c 数据行;
     *
     * @return rows 解析结果;
     */
    private static RowMap<String> rowToMap(Cursor c) {
        // Returns null for a null cursor or one with no columns. Otherwise every column of the
        // current row is stored as text under its column name, and the cursor is not moved.
        if (c != null && c.getColumnCount() > 0) {
            RowMap<String> rows = new RowMap<String>();
            int columnCount = c.getColumnCount();
            for (int i = 0; i < columnCount; ++i) {
                rows.put(c.getColumnName(i), c.getString(i));
            }
            return rows;
        } else {
            return null;
        }
    }

    /**
     * 功能描述：获取数据表名称;
     *
     * @param clazz 实体类;
     *
     * @return 表名称;
     */
    public static String getTableName(final Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // With no non-empty @Table name, the fully qualified class name is lowercased and its dots
        // are replaced, so com.app.model.User becomes com_app_model_user.
        if (table == null || TextUtils.isEmpty(table.name())) {
            return clazz.getName().toLowerCase().replace('.', '_');
        } else {
            return table.name();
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
    public static <T> List<T> cursorToList(Class<T> clazz, Cursor cursor) {
        List<T> list = new ArrayList<T>();
        // An empty cursor gives an empty list. Each row is mapped by CursorMapper.cursorToObject
        // at the cursor's current position.
        if (cursor.moveToFirst()) {
            do {
                list.add(CursorMapper.cursorToObject(clazz, cursor));
            } while (cursor.moveToNext());
        }
        return list;
    }


    public static boolean isIgnored(Field field) {
        // Static fields are treated like @DbIgnore fields, so they never become columns and are
        // never bound from a cursor.
        return field.getAnnotation(DbIgnore.class) != null || Modifier.isStatic(field.getModifiers());
    }

    public static Field getPrimaryKeyField(Class<?> clazz) {
        Field tmpField = null;
        Field[] fields = clazz.getDeclaredFields();
        if (fields == null) {
            throw new RuntimeException("this model[" + clazz + "] has no field");
        }

        //找到ID主键
        for (Field field : fields) {
            if (hasPrimaryKeyAnnotation(field)) {
                tmpField = field;
                break;
            }
        }
        if (tmpField == null) {
            for (Field field : fields) {
                if ("_id".equals(field.getName())) {
                    tmpField = field;
                    break;
                }
            }
            if (tmpField == null) {
                for (Field field : fields) {
                    if ("id".equals(field.getName())) {
                        tmpField = field;
                        break;
                    }
                }
            }
        }

        return tmpField;
    }

    public static boolean isAutoIncrement(Field field) {
        PrimaryKey pk = field.getAnnotation(PrimaryKey.class);
        // A field without @PrimaryKey is never auto-increment.
        return pk != null ? pk.autoIncrement() : false;
    }

    public static String getPrimaryKeyName(Class<?> clazz) {
        Field keyField = getPrimaryKeyField(clazz);
        // When no key field is found, the name "id" is still returned, the same name
        // buildCreateTableSql uses for its default key column.
        return keyField == null ? "id" : keyField.getName();
    }

    public static boolean isSimpleType(Field field) {
        Class<?> type = field.getType();
        // type.isPrimitive() admits every primitive, including char and boolean, so any primitive
        // field counts as simple.
        return type.equals(String.class) ||
                type.equals(Integer.class) ||
                type.equals(Byte.class) ||
                type.equals(Long.class) ||
                type.equals(Double.class) ||
                type.equals(Float.class) ||
                type.equals(Character.class) ||
                type.equals(Short.class) ||
                type.equals(Boolean.class) ||
                type.equals(Date.class) ||
                type.equals(java.util.Date.class) ||
                type.equals(java.sql.Date.class) ||
                (type.isPrimitive());
    }

    public static List<ColumnInfo> getColumns(Class<?> clazz) {
        List<ColumnInfo> arrayList = new ArrayList<ColumnInfo>();
        try {
            Field[] fields = clazz.getDeclaredFields();
            String pk = getPrimaryKeyName(clazz);
            for (Field field : fields) {
                if (isIgnored(field)) {
                    continue;
                }

                if (isSimpleType(field)) {
                    // The key is matched by field name, because getPrimaryKeyName returns a field
                    // name, so a key whose column is renamed by an annotation is still skipped.
                    if (field.getName().equals(pk)) {
                        continue; // 已经单独处理了
                    }

                    FieldInfo model = new FieldInfo();
                    model.setColumnName(getColumnName(field));
                    model.setFieldName(field.getName());
                    model.setType(field.getType());

                    ColumnDef columnAnnotation = field.getAnnotation(ColumnDef.class);
                    // A blank or whitespace-only defaultValue is stored as null; a non-blank
                    // default is kept as written, without trimming.
                    String column_def_default = columnAnnotation == null || columnAnnotation.defaultValue().trim().length() == 0 ? null : columnAnnotation.defaultValue();
                    model.setDefaultValue((Object) column_def_default);
                    arrayList.add(model);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the fields is rethrown unchecked, with the original
            // exception as its cause.
            throw new RuntimeException(e.getMessage(), e);
        }
        return arrayList;
    }

    public static boolean isNumericType(Field field) {
        Class<?> type = field.getType();
        // Primitives are matched by their type names. byte, char, boolean and their wrappers do
        // not count as numeric here.
        return type.getName().equals("int") ||
                type.getName().equals("short") ||
                type.getName().equals("long") ||
                type.getName().equals("double") ||
                type.getName().equals("float") ||
                type.equals(Integer.class) ||
                type.equals(Long.class) ||
                type.equals(Double.class) ||
                type.equals(Float.class) ||
                type.equals(Short.class);
    }

    public static String buildCreateTableSql(Class<?> clazz) throws DatabaseException {
        TableRegistry.getInstance();
        TableInfo table = TableRegistry.getTableInfo(clazz);
        FieldInfo pkModel = table.getPrimaryKey();
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(table.getTableName()).append(" ( ");
        // An int or Integer key becomes an INTEGER key, with AUTOINCREMENT only when the key is
        // flagged so; a key of any other type becomes TEXT. Without a key, the table gets an
        // auto-increment "id" column.
        if (pkModel != null) {
            Class pk_type = pkModel.getType();
            if (pk_type == int.class || pk_type == Integer.class) {
                if (pkModel.isAutoIncrement()) {
                    sb.append("\"").append(pkModel.getColumnName()).append("\"    INTEGER PRIMARY KEY AUTOINCREMENT,");

                } else {
                    sb.append("\"").append(pkModel.getColumnName()).append("\"    INTEGER PRIMARY KEY,");
                }
            } else {
                sb.append("\"").append(pkModel.getColumnName()).append("\"    TEXT PRIMARY KEY,");
            }
        } else {
            sb.append("\"id\"    INTEGER PRIMARY KEY AUTOINCREMENT,");
        }
        // Columns are written with no declared type, which SQLite accepts.
        for (ColumnInfo column : table.getColumns()) {
            sb.append("\"").append(column.getColumnName());
            sb.append("\",");
        }
        // Every clause above ends in a comma, so this always removes exactly one trailing comma.
        // For an auto-increment key id and columns name and age, the result is CREATE TABLE IF NOT
        // EXISTS user ( "id"    INTEGER PRIMARY KEY AUTOINCREMENT,"name","age" ).
        sb.deleteCharAt(sb.length() - 1);
        sb.append(" )");
        return sb.toString();
    }

    public static String getColumnName(Field field) {
        String columnName;
        ColumnDef columnAnnotation = field.getAnnotation(ColumnDef.class);
        // The name comes from a non-blank @ColumnDef name, then a non-blank @PrimaryKey name, then
        // the field name. An annotation name is returned untrimmed.
        if (columnAnnotation != null && columnAnnotation.name().trim().length() != 0) {
            columnName = columnAnnotation.name();
        } else {
            PrimaryKey pkAnnotation = field.getAnnotation(PrimaryKey.class);
            if (pkAnnotation != null && pkAnnotation.name().trim().length() != 0) {
                columnName = pkAnnotation.name();
            } else {
                columnName = field.getName();
            }
        }
        return columnName;
    }

    private static boolean hasPrimaryKeyAnnotation(Field field) {
        return field.getAnnotation(PrimaryKey.class) != null;
    }

    private static String getColumnDefaultValue(Field field) {
        String result_default = null;
        ColumnDef columnAnnotation = field.getAnnotation(ColumnDef.class);
        // Follows the same rule as the inline default in getColumns: a blank default yields null.
        if (columnAnnotation != null && columnAnnotation.defaultValue().trim().length() != 0) {
            result_default = columnAnnotation.defaultValue();
        }
        return result_default;
    }

}
