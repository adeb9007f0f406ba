/*
 * Replacement for xUtils' DbUtils (xUtils is not served; written from the app's callers, not the
 * vendor's code): stores entity objects in an SQLite database, one shared instance per database
 * name. A table is created on first use from the entity's fields: the field "id" is the
 * INTEGER PRIMARY KEY AUTOINCREMENT, other fields of type long, boolean (0/1) or String become
 * columns named by @Column, else by the field. Values are bound as SQL parameters.
 * All access is synchronized on the instance.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

	public static class DaoConfig {
		private final Context context;
		private String dbName;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}
	}

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase db;
	private final Set<Class<?>> createdTables = new HashSet<Class<?>>();
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(DaoConfig config) {
		// Keyed by the database file, so another app data directory gets its own connection.
		String path = config.context.getDatabasePath(config.dbName).getPath();
		DbUtils dbUtils = INSTANCES.get(path);
		if (dbUtils == null) {
			SQLiteDatabase db = config.context.getApplicationContext()
					.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
			dbUtils = new DbUtils(db);
			INSTANCES.put(path, dbUtils);
		}
		return dbUtils;
	}

	/** When allowed, updateAll and save each run in one transaction. */
	public synchronized void configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
	}

	public synchronized long count(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		Cursor cursor = null;
		try {
			createTableIfNeeded(type);
			cursor = db.rawQuery("SELECT COUNT(*) FROM \"" + tableName(type) + "\"" + selector.toClauses(),
					selector.getArgs());
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		List<T> rows = new ArrayList<T>();
		Cursor cursor = null;
		try {
			createTableIfNeeded(type);
			cursor = db.rawQuery("SELECT * FROM \"" + tableName(type) + "\"" + selector.toClauses(),
					selector.getArgs());
			List<Field> fields = columnFields(type);
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(columnName(field));
					if (index >= 0 && !cursor.isNull(index)) {
						readColumn(cursor, index, field, entity);
					}
				}
				rows.add((T) entity);
			}
			return rows;
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Writes only the named columns of each entity, to the row with the entity's id. */
	public synchronized void updateAll(List<?> entities, String... columns) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		inTransaction(() -> {
			for (Object entity : entities) {
				Class<?> type = entity.getClass();
				createTableIfNeeded(type);
				ContentValues values = new ContentValues();
				for (String column : columns) {
					Field field = fieldOfColumn(type, column);
					if (field == null) {
						throw new DbException("no column " + column + " in " + type.getName());
					}
					putColumn(values, column, field, entity);
				}
				Field key = keyField(type);
				db.update(tableName(type), values, "\"" + columnName(key) + "\" = ?",
						new String[] { String.valueOf(key.get(entity)) });
			}
		});
	}

	/** Inserts the entity as a new row and sets its id field to the generated key. */
	public synchronized void save(Object entity) throws DbException {
		inTransaction(() -> {
			Class<?> type = entity.getClass();
			createTableIfNeeded(type);
			ContentValues values = new ContentValues();
			Field key = keyField(type);
			for (Field field : columnFields(type)) {
				if (!field.equals(key)) {
					putColumn(values, columnName(field), field, entity);
				}
			}
			long rowId = db.insertOrThrow(tableName(type), null, values);
			// Here save sets the id, unlike xUtils' save, which leaves it unset; xUtils sets it
			// only in saveBindingId. With no key field the row is still inserted and nothing is
			// set.
			if (key != null) {
				key.setLong(entity, rowId);
			}
		});
	}

	/** A write that inTransaction runs. */
	private interface Write {
		void run() throws DbException, IllegalAccessException;
	}

	/** Runs the write, in one transaction when allowed; SQL and reflection failures become DbException. */
	private void inTransaction(Write write) throws DbException {
		boolean transaction = allowTransaction;
		if (transaction) {
			db.beginTransaction();
		}
		try {
			write.run();
			if (transaction) {
				db.setTransactionSuccessful();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} finally {
			if (transaction) {
				db.endTransaction();
			}
		}
	}

	private void createTableIfNeeded(Class<?> type) {
		if (createdTables.contains(type)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
		Field key = keyField(type);
		boolean first = true;
		for (Field field : columnFields(type)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append('"').append(columnName(field)).append("\" ");
			if (field.equals(key)) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(sqlType(field.getType()));
			}
		}
		sql.append(')');
		db.execSQL(sql.toString());
		createdTables.add(type);
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getSimpleName();
	}

	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null ? column.column() : field.getName();
	}

	/** The stored fields: non-static, non-transient, of a supported type; made accessible. */
	private static List<Field> columnFields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null) {
				continue;
			}
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static Field keyField(Class<?> type) {
		for (Field field : columnFields(type)) {
			// Only a field named exactly id is the key here, whereas xUtils also takes a field
			// annotated @Id or named _id.
			if (field.getName().equals("id")) {
				return field;
			}
		}
		return null;
	}

	private static Field fieldOfColumn(Class<?> type, String column) {
		for (Field field : columnFields(type)) {
			if (columnName(field).equals(column)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Only long, boolean and String fields are stored here, and fields of other types, such as
	 * int, double or Date, are skipped. xUtils converts those types too.
	 */
	private static String sqlType(Class<?> fieldType) {
		if (fieldType == long.class || fieldType == boolean.class) {
			return "INTEGER";
		}
		if (fieldType == String.class) {
			return "TEXT";
		}
		return null;
	}

	private static void putColumn(ContentValues values, String column, Field field, Object entity)
			throws IllegalAccessException {
		Class<?> fieldType = field.getType();
		if (fieldType == long.class) {
			values.put(column, field.getLong(entity));
		} else if (fieldType == boolean.class) {
			values.put(column, field.getBoolean(entity) ? 1 : 0);
		} else {
			values.put(column, (String) field.get(entity));
		}
	}

	private static void readColumn(Cursor cursor, int index, Field field, Object entity)
			throws IllegalAccessException {
		Class<?> fieldType = field.getType();
		if (fieldType == long.class) {
			field.setLong(entity, cursor.getLong(index));
		} else if (fieldType == boolean.class) {
			field.setBoolean(entity, cursor.getInt(index) != 0);
		} else {
			field.set(entity, cursor.getString(index));
		}
	}
}
