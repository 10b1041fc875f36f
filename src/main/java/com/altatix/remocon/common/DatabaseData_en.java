package com.altatix.remocon.common;

/** Placeholder (issue 2). */
public class DatabaseData_en extends DatabaseData_kr {
	@Override public String getDBName() { return "remocon_en.db"; }
}
