package cn.mirelia.panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.data.DbManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A store made at version 1 is opened at version 5: DatabaseUpgrader adds its columns and the rows stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseUpgraderTest {

	@Test
	public void upgradeFromVersionOneAddsColumns() {
		Application app = RuntimeEnvironment.getApplication();
		// Created under the same name that is later passed to DbManager.open, without going
		// through DbManager.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("cn.mirelia.mirelia.db"), null);
		old.execSQL("CREATE TABLE panda_package (packageId INTEGER PRIMARY KEY, packageName TEXT, packageTitle TEXT)");
		old.execSQL("CREATE TABLE panda_local_phone_book (contactId INTEGER, username TEXT, userphone TEXT, firstName TEXT,"
				+ " flag INTEGER, userid INTEGER)");
		old.execSQL("INSERT INTO panda_package VALUES (7, 'girlslife', 'x')");
		old.execSQL("INSERT INTO panda_local_phone_book VALUES (1, 'a', '13800000000', 'A', -1, 0)");
		// Setting version 1 makes the later open an upgrade from 1; closing first releases the
		// file.
		old.setVersion(1);
		old.close();

		SQLiteDatabase db = DbManager.open(app, "cn.mirelia.mirelia.db", new DatabaseUpgrader()).getWritableDatabase();

		// After the open, the stored version must equal DbManager.VERSION.
		assertEquals(DbManager.VERSION, db.getVersion());
		assertTrue(columns(db, "panda_package").containsAll(List.of("packagesort", "downtime")));
		assertTrue(columns(db, "panda_local_phone_book").containsAll(List.of("downtime", "isupload", "scanetime")));
		// The row inserted before the upgrade must still read back.
		assertEquals("girlslife", DbManager.getInstance().getPackage(7L).getPackageName());
		// The old phone-book row must read 0 from the added isupload column.
		assertEquals(0, DbManager.getInstance().getPhoneBooks().get(0).getIsupload());
	}

	@Test
	public void aDowntimeColumnAlreadyThereKeepsTheOthersComing() {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("cn.mirelia.mirelia.db"), null);
		old.execSQL("CREATE TABLE panda_package (packageId INTEGER PRIMARY KEY, packageName TEXT, packageTitle TEXT)");
		// This schema already has downtime, so the upgrade from 4 must still add isupload and
		// scanetime even though downtime exists.
		old.execSQL("CREATE TABLE panda_local_phone_book (contactId INTEGER, username TEXT, userphone TEXT, firstName TEXT,"
				+ " flag INTEGER, userid INTEGER, downtime BIGINT DEFAULT 0)");
		old.setVersion(4);
		old.close();

		SQLiteDatabase db = DbManager.open(app, "cn.mirelia.mirelia.db", new DatabaseUpgrader()).getWritableDatabase();

		assertTrue(columns(db, "panda_local_phone_book").containsAll(List.of("isupload", "scanetime")));
	}

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<String>();
		// Gives one row per column, with the column's name in the name field; try-with-resources
		// closes the cursor.
		try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		}
		return names;
	}
}
