/*
 * One callback that receives the open database and the version it had before the upgrade.
 */
package com.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库版本升级时调用，oldVersion 为升级前的版本
 */
public interface UpgradeListener {

	void onUpgrade(SQLiteDatabase db, int oldVersion);
}
