/*
 * Applies schema changes for a given database version by adding columns to the package and
 * phone-book tables.
 */
package cn.mirelia.panda;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseUpgrader implements com.data.UpgradeListener {

	@Override
	public final void onUpgrade(SQLiteDatabase db, int version) {
		// Cases fall through: version 1 adds packagesort and then also runs the version 2 to 4
		// block; any other version changes nothing.
		switch (version) {
		case 1:
			// Each statement has its own catch, so one failing statement does not stop the ones
			// after it.
			try {
				db.execSQL("ALTER TABLE panda_package ADD COLUMN packagesort INTEGER DEFAULT 0");
			} catch (Exception e) {
			  
			}
			
		case 2:
		case 3:
		case 4:
			try {
				db.execSQL("ALTER TABLE panda_package ADD COLUMN downtime BIGINT DEFAULT 0");
			} catch (Exception e) {
				
			}
			try {
				db.execSQL("ALTER TABLE panda_local_phone_book ADD COLUMN downtime BIGINT DEFAULT 0");
			} catch (Exception e) {
				
			}
			try {
				db.execSQL("ALTER TABLE panda_local_phone_book ADD COLUMN isupload INTEGER DEFAULT 0");
			} catch (Exception e) {
				
			}
			try {
				db.execSQL("ALTER TABLE panda_local_phone_book ADD COLUMN scanetime BIGINT DEFAULT 0");
			} catch (Exception e) {
				
			}
			break;
		}
	}
}
