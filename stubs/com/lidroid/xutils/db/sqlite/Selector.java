/*
 * Replacement for xUtils' Selector (xUtils is not served; written from the app's callers, not the
 * vendor's code): which entity rows a DbUtils query reads - one optional condition
 * "column op value" (value bound as a parameter; booleans as 1/0) and one optional order.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
	final Class<?> entityType;
	String whereColumn;
	String whereOp;
	Object whereValue;
	String orderColumn;
	boolean orderDesc;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * A second call replaces the condition; the xUtils Selector also offers and/or, limit and
	 * offset, which this stub lacks.
	 */
	public Selector where(String columnName, String op, Object value) {
		this.whereColumn = columnName;
		this.whereOp = op;
		this.whereValue = value;
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		this.orderColumn = columnName;
		this.orderDesc = desc;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The WHERE and ORDER BY part after the table name, with "?" for the value. */
	public String toClauses() {
		StringBuilder sql = new StringBuilder();
		if (whereColumn != null) {
			sql.append(" WHERE \"").append(whereColumn).append("\" ").append(whereOp).append(" ?");
		}
		if (orderColumn != null) {
			sql.append(" ORDER BY \"").append(orderColumn).append("\"").append(orderDesc ? " DESC" : " ASC");
		}
		return sql.toString();
	}

	/** The bound values of toClauses(). */
	public String[] getArgs() {
		if (whereColumn == null) {
			return new String[0];
		}
		Object value = whereValue;
		if (value instanceof Boolean) {
			value = ((Boolean) value) ? 1 : 0;
		}
		return new String[] { String.valueOf(value) };
	}
}
