/*
 * Moves data between model objects and database rows by reflection. cursorToList walks a Cursor
 * and fills one new instance per row, choosing a Cursor getter from each field's declared type.
 * toMap, toSelectedMap and toContentValues go the other way: they read field values through
 * ReflectUtils and key them by the column name that ModelUtils.getColumnName gives each field.
 * Every path skips fields marked DbIgnore and static fields, and only the class's own declared
 * fields take part. Dates travel as epoch milliseconds in both directions.
 */
package com.app.common.db.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.framework.data.orm.annotation.DbIgnore;
import com.app.common.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelConverter {

	private static String logTag = ModelConverter.class.getSimpleName();

	/**
	 * cursor结果集转换List<T>
	 * 
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchFieldException
	 * @throws NoSuchMethodException 
	 * @throws InvocationTargetException 
	 */
	private static <T> List<T> cursorToList(Cursor cursor, Class<T> classOfT)
			throws IllegalAccessException, InstantiationException,
			NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

		// A null cursor yields an empty list rather than null. Reading starts from the cursor's
		// current position, and the cursor is not closed here.
		List<T> list = new ArrayList<T>();

		if (cursor != null) {
			// Each row needs a public no-argument constructor. Without one, getConstructor throws
			// NoSuchMethodException and the whole conversion aborts, so no partial list is
			// returned.
			while (cursor.moveToNext()) {
				// 通过反射创建对象
				T classObject = classOfT.getConstructor().newInstance();

				// getDeclaredFields leaves out inherited fields, so fields declared in a
				// superclass of the model are never filled.
				Field[] fields = classOfT.getDeclaredFields();
				for (Field field : fields) {
					if(field.getAnnotation(DbIgnore.class) != null){
						continue;
					}
					if(Modifier.isStatic(field.getModifiers())){
						continue;
					}
					
					String fieldName = field.getName();
					// Dispatch is on the simple type name. Both java.util.Date and java.sql.Date
					// therefore reach the Date branch and are told apart by their full name there.
					String simpleName = field.getType().getSimpleName();
					field.setAccessible(true);
					String columnName = ModelUtils.getColumnName(field);
				
					if (simpleName.equals("String")) {
						String value = cursor.getString(cursor.getColumnIndex(columnName));

						// A NULL String column leaves the field at whatever the constructor set,
						// instead of writing null into it.
						if (value != null) {
							ReflectUtils.setFieldValue(classObject, fieldName, String.class, value);
						}

					} else if (simpleName.equals("int")) {
						int value = cursor.getInt(cursor
								.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, int.class, value);

					} else if (simpleName.equals("Integer")) {						
						// Wrapper fields are filled from a primitive read. Integer, and likewise
						// the Float, Double, Boolean, Long and Short branches, therefore never
						// receive null from this method.
						int value = cursor.getInt(cursor
								.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, Integer.class, value);

					} else if (simpleName.equals("float")) {

						float value = cursor.getFloat(cursor
								.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, float.class, value);

					} else if (simpleName.equals("Float")) {
						float value = cursor.getFloat(cursor
								.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, Float.class, value);

					} else if (simpleName.equals("double")) {
						double value = cursor.getDouble(cursor
								.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, double.class, value);

					} else if (simpleName.equals("Double")) {
						double value = cursor.getDouble(cursor
								.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, Double.class, value);

					} else if (simpleName.equals("boolean")) {
						int value = cursor.getInt(cursor
								.getColumnIndex(columnName));
						Logger.d("查询到的value-- boolean value: " + value);

						// Booleans are stored as integers and any positive value counts as true.
						// For example, 1 gives true, while 0 and -1 both give false.
						if (value > 0) {
							ReflectUtils.setFieldValue(classObject, fieldName, boolean.class, true);
						} else {
							ReflectUtils.setFieldValue(classObject, fieldName, boolean.class, false);
						}

					} else if (simpleName.equals("Boolean")) {
						int value = cursor.getInt(cursor
								.getColumnIndex(columnName));
						Logger.d("查询到的value-- boolean value: " + value);

						if (value > 0) {
							ReflectUtils.setFieldValue(classObject, fieldName, Boolean.class, true);
						} else {
							ReflectUtils.setFieldValue(classObject, fieldName, Boolean.class, false);
						}

					} else if (simpleName.equals("Date")) {
						// The column holds epoch milliseconds. For example, 86400000 becomes a
						// Date one day after the epoch.
						long value = cursor.getLong(cursor
								.getColumnIndex(columnName));

						// A class from another package that is also named Date passes the
						// simple-name test but neither full-name test, so its field is left unset.
						if (field.getType().getName()
								.equals("java.util.Date")) {
							ReflectUtils.setFieldValue(classObject, fieldName, Date.class, new Date(value));
							
						} else if (field.getType().getName()
								.equals("java.sql.Date")) {
							ReflectUtils.setFieldValue(classObject, fieldName, java.sql.Date.class, new java.sql.Date(value));
						}

					} else if (simpleName.equals("long")) {
						long value = cursor.getLong(cursor
								.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, long.class, value);

					} else if (simpleName.equals("Long")) {
						long value = cursor.getLong(cursor
								.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, Long.class, value);

					} else if (simpleName.equals("short")) {
						short value = cursor.getShort(cursor.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, short.class, value);
						
					} else if (simpleName.equals("Short")) {
						short value = cursor.getShort(cursor.getColumnIndex(columnName));
						ReflectUtils.setFieldValue(classObject, fieldName, Short.class, value);
					
					} else if (simpleName.equals("BigDecimal")) {
						// The value is read as a double and rebuilt from its decimal string, so
						// precision is limited to a double's. For example, 0.1 becomes the string
						// "0.1" and then BigDecimal 0.1, not the long binary expansion that new
						// BigDecimal(0.1) would give.
						double value = cursor.getDouble(cursor
								.getColumnIndex(columnName));
						Logger.e("查询到的value-- BigDecimal value: " + value);

						ReflectUtils.setFieldValue(classObject, fieldName, BigDecimal.class, new BigDecimal(""+ value));

					}else if (field.getType().getSimpleName().equalsIgnoreCase("byte[]")) {
						
						try {
							// Unlike the other branches, byte arrays fall back to the field name
							// when no column name is mapped, use getColumnIndexOrThrow, and set
							// the field directly. Any exception, including a missing column, is
							// caught and leaves the field unset.
							if(columnName == null || columnName.equals("")){
								columnName = field.getName();
							}
							byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(columnName));
							field.set(classObject, blob);
						} catch (Exception e) {
						}
				} else {
						// Other declared types, such as char, byte or nested objects, are only
						// logged and keep their default value.
						Logger.d("读取数据库,不支持的类型： " + simpleName);
					}

				}// for

				list.add(classObject);

			}
		}
		return list;
	}
	
	

	/**
	 * 将对象类型转换为Map<String, Object>类型
	 * 
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws InvocationTargetException 
	 */
	public static <T> Map<String, Object> toMap(T model)
			throws IllegalAccessException, NoSuchFieldException, InvocationTargetException {

		// The runtime class is used, so a subclass instance contributes only the fields the
		// subclass itself declares.
		@SuppressWarnings("unchecked")
		Class<T> classOfT = (Class<T>) model.getClass();

		Map<String, Object> values = new HashMap<String, Object>();

		Field[] fields = classOfT.getDeclaredFields();
		for (Field field : fields) {
			DbIgnore dbColumnIgnore = field.getAnnotation(DbIgnore.class);
			if (dbColumnIgnore != null) {
				continue;
			}

			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}

			String fieldName = field.getName();
			field.setAccessible(true);

			// Values are stored as they are, null included, so every non-ignored, non-static field
			// appears as a key. If two fields map to the same column, the one visited later
			// overwrites the earlier.
			Object value = ReflectUtils.getFieldValue(model, fieldName);
			values.put(ModelUtils.getColumnName(field), value);
		}

		return values;
	}

	/**
	 * 将对象类型中指定字段转换为Map<String, Object>类型
	 * 
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws InvocationTargetException 
	 */
	public static <T> Map<String, Object> toSelectedMap(T model,
			String[] fieldNames) throws IllegalAccessException,
			NoSuchFieldException, InvocationTargetException {

		@SuppressWarnings("unchecked")
		Class<T> classOfT = (Class<T>) model.getClass();

		Map<String, Object> values = new HashMap<String, Object>();

		// Names are Java field names, not column names, while the result is keyed by column name.
		// A null array throws NullPointerException, and a name repeated in the array just writes
		// the same key twice.
		for (int i = 0; i < fieldNames.length; i++) {
			// An unknown name throws NoSuchFieldException. A named field marked DbIgnore, or
			// a static field such as serialVersionUID, is skipped without error.
			Field field = classOfT.getDeclaredField(fieldNames[i]);
			DbIgnore dbColumnIgnore = field.getAnnotation(DbIgnore.class);
			if (dbColumnIgnore != null) {
				continue;
			}
			// ignore static fields such as serialVersionUID
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);

			Object value =ReflectUtils.getFieldValue(model, fieldNames[i]);
			values.put(ModelUtils.getColumnName(field), value);
		}

		return values;
	}

	/**
	 * 将对象类型转换为ContentValues类型
	 * 
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws InvocationTargetException 
	 */
	public static <T> ContentValues toContentValues(T model)
			throws IllegalAccessException, NoSuchFieldException,
			InvocationTargetException {

		ContentValues values = new ContentValues();

		Field[] fields = model.getClass().getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {
			DbIgnore dbColumnIgnore = fields[i]
					.getAnnotation(DbIgnore.class);
			if (dbColumnIgnore != null) {
				continue;
			}
			if (Modifier.isStatic(fields[i].getModifiers())) {
				Logger.d("serialVersionUID 跳过");
				continue;
			}

			String fieldName = fields[i].getName();
			Logger.f("fieldName："+ fieldName);
		
			String columnName = ModelUtils.getColumnName(fields[i]);

			fields[i].setAccessible(true);
			// The branches below test the runtime value, not the declared field type.
			Object value = ReflectUtils.getFieldValue(model, fieldName);

			if (value instanceof String) {
				Logger.e("String： " + value);
				String string = (String) value;
				values.put(columnName, string);

			} else if (value instanceof Integer) {
				Logger.e("Integer: " + value);
				Integer Integer = (Integer) (value);
				values.put(columnName, Integer);

			} else if (value instanceof Double) {
				Logger.e("Double: " + value);
				Double Double = (Double) (value);
				values.put(columnName, Double);
				
			}else if (value instanceof Float) {
				Logger.e("Float: " + value);
				Float Float = (Float) (value);
				values.put(columnName, Float);
				
			}else if (value instanceof Short) {
				Logger.e("Float: " + value);
				Short Short = (Short) (value);
				values.put(columnName, Short);

			}  else if (value instanceof Boolean) {
				// The Boolean object is put as is. cursorToList reads it back through the value >
				// 0 test on an integer column.
				Logger.e("Boolean: " + value);
				Boolean Boolean = (Boolean) (value);
				values.put(columnName, Boolean);

			} else if (value instanceof java.sql.Date) {
				java.sql.Date date = (java.sql.Date) value;
				Logger.e("java.sql.Date："+ date.getTime());
				values.put(columnName, date.getTime());

			} else if (value instanceof Date) {
				Date date = (Date) (value);
				Logger.e("java.util.Date："+ date.getTime());
				values.put(columnName, date.getTime());

			}else if (value instanceof Long) {
				Logger.e("Long："+ value);
				values.put(columnName, (Long) (value));
				
			} else if (value instanceof BigDecimal) {
				Logger.e("BigDecimal："+ value);
				BigDecimal b = (BigDecimal) value;
				// A BigDecimal is stored as a double, which is what cursorToList reads back.
				// Digits beyond double precision are therefore lost; for example,
				// 0.12345678901234567890 keeps about 17 significant digits.
				values.put(columnName, b.doubleValue());
				
			} else if (value instanceof byte[]) {
				Logger.e("byte[]："+ value);
				values.put(columnName, (byte[]) (value));
				
			} else if (value == null) {
				Logger.f("空值字段");
			} else {
				// Other value types, such as Character, Byte or nested objects, are logged and
				// left out of the result.
				Logger.d("unKnow: "+ value.toString());
			}
		}

		return values;

	}

}
