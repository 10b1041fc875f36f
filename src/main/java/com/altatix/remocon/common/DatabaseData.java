/*
 * Contract for each locale's seed data: the database file name, its version, and the insert
 * statements for the tables.
 */
package com.altatix.remocon.common;

/**
 * Seed data of the app's database for one locale: its file name, version, the device code tables
 * and the _USER slot table.
 */
public interface DatabaseData {
	public int getVersion();
	public String getDBName();
	public String[] getTableData();
	public String[] getUserData();
}
