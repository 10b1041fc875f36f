/*
 * Checks that the English seed data matches the Korean. Both have the same number of table
 * statements, and each pair is equal once the first quoted value after VALUES is blanked out. The
 * English statements contain no Hangul syllables, and the user data is identical.
 */
package com.altatix.remocon.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDataTest {

	private static String brandless(String sql) {
		// Replaces only the first quoted value after "VALUES (" with "?"; "VALUES ('X', 3)"
		// becomes "VALUES (?, 3)".
		return sql.replaceFirst("VALUES \\('[^']*',", "VALUES (?,");
	}

	/** en (and zh, which extends it) keeps kr's tables, codes and slots, with English names only. */
	@Test
	public void englishDataKeepsTheKoreanTablesAndCodes() {
		DatabaseData kr = new DatabaseData_kr(), en = new DatabaseData_en();
		assertEquals(kr.getTableData().length, en.getTableData().length);
		for (int i = 0; i < kr.getTableData().length; i++) {
			assertEquals(brandless(kr.getTableData()[i]), brandless(en.getTableData()[i]));
			// (?s) lets . match line breaks, so a Hangul syllable anywhere in a multi-line
			// statement is caught.
			assertFalse(en.getTableData()[i], en.getTableData()[i].matches("(?s).*[\uAC00-\uD7AF].*"));
		}
		assertArrayEquals(kr.getUserData(), en.getUserData());
	}
}
