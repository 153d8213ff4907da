/*
 * Drives DatabaseHandler's wrapper methods against the records table: insert, raw query, update by
 * a where clause, deleteRow by a key column, and the null result of a failing query. Each test
 * gets a fresh handler over the Robolectric application. The static record helper is also used by
 * KalmaTest to seed rows.
 */
package com.melveza.khawaboonkitabeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	/**
	 * Sets only category, detail and url; _id and favourite are filled by the table, and favourite
	 * reads back as 0.
	 */
	static ContentValues record(int category, String detail, String url) {
		ContentValues values = new ContentValues();
		values.put("category", category);
		values.put("detail", detail);
		values.put("url", url);
		return values;
	}

	@Test
	public void recordsTableKeepsInsertedUpdatedAndDeletedRows() {
		db.insert("records", record(5, "a.png", "a.png"));
		db.insert("records", record(5, "b.png", "b.png"));

		Cursor rows = db.query("select * from records where category=5 order by _id");
		assertEquals(2, rows.getCount());
		// The cursor is read without any move, so query hands back a cursor already on its first
		// row.
		assertEquals("a.png", rows.getString(rows.getColumnIndex("url")));
		assertEquals(0, rows.getInt(rows.getColumnIndex("favourite")));
		String firstId = rows.getString(rows.getColumnIndex("_id"));

		ContentValues favourite = new ContentValues();
		favourite.put("favourite", 1);
		// update returns how many rows it changed: only the a.png row here.
		assertEquals(1, db.update("records", favourite, "url='a.png'"));
		// The single remaining row below shows that the row with firstId was removed.
		assertFalse(db.deleteRow("records", "_id", firstId));

		rows = db.query("select * from records where category=5");
		assertEquals(1, rows.getCount());
		assertEquals("b.png", rows.getString(rows.getColumnIndex("detail")));
	}

	@Test
	public void queryWithAnSqlErrorGivesNull() {
		// The SQL error is not thrown to the caller; query returns null instead.
		assertNull(db.query("select * from no_such_table"));
	}
}
