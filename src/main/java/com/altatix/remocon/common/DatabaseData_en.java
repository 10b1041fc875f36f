/*
 * Builds the English seed data from the Korean set when the class loads. The Korean statements are
 * copied, and each listed model name in their VALUES lists is swapped for its English name. The
 * version and the _USER rows come from the Korean set unchanged.
 */
package com.altatix.remocon.common;

/**
 * DatabaseData implementation with the tables, codes and _USER rows of DatabaseData_kr under its
 * own database file name, the Korean model names given in English.
 */
public class DatabaseData_en implements DatabaseData {
	/**
	 * Database file name, reported by getDBName.
	 */
	private static final String		DB_NAME					= "remocon_en.db";
	/**
	 * Each Korean model name of DatabaseData_kr and its English name. Latin names stay as they are.
	 */
	private static final String[][]	MODEL_NAMES = {
		{ "KT 올레", "KT olleh" },
		{ "SK Broadband 하나 TV", "SK Broadband Hana TV" },
		{ "강남케이블", "Gangnam Cable" },
		{ "광주케이블", "Gwangju Cable" },
		{ "귀뚜라미 homsys", "Kiturami homsys" },
		{ "나우", "Now" },
		{ "대륭", "Daeryung" },
		{ "대우 carrier", "Daewoo carrier" },
		{ "대한", "Daehan" },
		{ "동국", "Dongkuk" },
		{ "롯데", "Lotte" },
		{ "만도WINIA", "Mando WINIA" },
		{ "범양", "Bumyang" },
		{ "부산케이블", "Busan Cable" },
		{ "삼성", "Samsung" },
		{ "성북케이블", "Seongbuk Cable" },
		{ "세우", "Sewoo" },
		{ "센츄리", "Century" },
		{ "송파케이블", "Songpa Cable" },
		{ "스카이미디어", "Sky Media" },
		{ "스퀴어", "Squire" },
		{ "아남(ANAM)", "ANAM" },
		{ "엘지", "LG" },
		{ "이마트", "E-mart" },
		{ "제니스", "Zenith" },
		{ "충남케이블", "Chungnam Cable" },
		{ "태광전자", "Taekwang Electronics" },
		{ "태평양", "Taepyeongyang" },
		{ "하이얼", "Haier" },
		{ "한강케이블", "Hangang Cable" },
	};
	/**
	 * This line must stay above DB_INSERT_DEVICE_TABLE_DATA because static fields initialize in
	 * textual order; swapping the two lines would call KR.getTableData on a null KR.
	 */
	private static final DatabaseData	KR					= new DatabaseData_kr();
	private static final String[]	DB_INSERT_DEVICE_TABLE_DATA = inEnglish(KR.getTableData());

	/**
	 * A copy of the statements with each model name in MODEL_NAMES replaced by its English name.
	 */
	private static String[] inEnglish(String[] statements) {
		String[] en = new String[statements.length];
		for (int i = 0; i < statements.length; i++) {
			en[i] = statements[i];
			for (String[] name : MODEL_NAMES) {
				// The match includes the text before the name and the closing quote and comma
				// after it, so only a first value equal to the whole name is changed. A longer
				// name that starts with a listed one, as "KT 올레" inside a longer value, stays
				// untouched. A statement with no listed name is copied as is.
				en[i] = en[i].replace("VALUES ('" + name[0] + "',", "VALUES ('" + name[1] + "',");
			}
		}
		return en;
	}

	/**
	 * The version of DatabaseData_kr, whose statements these are.
	 */
	@Override public int getVersion() { return KR.getVersion(); }
	@Override public String getDBName() { return DB_NAME; }
	@Override public String[] getTableData() { return DB_INSERT_DEVICE_TABLE_DATA; }
	@Override public String[] getUserData() { return KR.getUserData(); }
}
