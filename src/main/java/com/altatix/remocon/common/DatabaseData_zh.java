/*
 * Reuses all of the English seed data and changes only the database file name.
 */
package com.altatix.remocon.common;

/** The Chinese locale's database: the English tables and codes under their own file name. */
public class DatabaseData_zh extends DatabaseData_en {
	@Override public String getDBName() { return "remocon_zh.db"; }
}
