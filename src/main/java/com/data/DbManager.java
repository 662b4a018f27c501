/*
 * SQLite cache plus singleton. open builds the instance, and other code then calls getInstance.
 * Every bean read or write goes through toValues and query, which match bean fields to columns by
 * reflection. Most saves upsert by primary key, and reads build fresh bean lists. The user given
 * to setUser scopes loadFollows and the in-memory list that deleteFollow prunes, while the login
 * key is kept in SharedPreferences.
 */
package com.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.mirelia.panda.http.bean.RequestIsPandaUser;
import cn.mirelia.panda.http.bean.RequestIsPandaUserBean;
import cn.mirelia.panda.http.bean.RequestPackage;
import cn.mirelia.panda.http.bean.RequestPandaCenterDelBean;
import cn.mirelia.panda.http.bean.RequestPandaCenterReplyBean;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.http.bean.RequestReplyBean;
import cn.mirelia.panda.http.bean.RequestTopicBean;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.LocalPhoneBook;
import cn.mirelia.panda.http.bean.db.RequestPandaCenterDel;
import cn.mirelia.panda.http.bean.db.RequestPandaCenterReply;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.http.bean.db.RequestReply;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.ui.listview.ListItem;
import cn.mirelia.panda.ui.listview.ListItemCollection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：素材包、通讯录、关注、话题、评论和消息的缓存，以及当前用户和登录 key。
 * 表的列与实体的字段同名。
 */
public final class DbManager extends SQLiteOpenHelper {

	/**
	 * Raising VERSION makes SQLiteOpenHelper call onUpgrade the next time the database opens.
	 */
	public static final int VERSION = 5;
	//每页话题数
	private static final int PAGE_SIZE = 15;

	/**
	 * Each open call replaces the instance; getInstance returns null until open has run.
	 */
	private static DbManager instance;

	private final UpgradeListener upgradeListener;
	private final Context context;
	/**
	 * Scopes loadFollows and the in-memory pruning done in deleteFollow.
	 */
	private RequestUser user;
	private List<RequestRelation> follows;

	private DbManager(Context context, String name, UpgradeListener listener) {
		super(context, name, null, VERSION);
		this.context = context;
		this.upgradeListener = listener;
	}

	public static DbManager open(Context context, String name, UpgradeListener listener) {
		instance = new DbManager(context, name, listener);
		return instance;
	}

	public static DbManager getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
		// Seeds the sample package into a new database; getLocalPackages always lists it by name,
		// whether or not it is downloaded.
		savePackage(db, new RequestPandaPackage(123491L, "sucaiyl", "素材样例"));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The listener migrates first. createTables then only adds tables that are missing,
		// because of IF NOT EXISTS, and never changes existing ones.
		upgradeListener.onUpgrade(db, oldVersion);
		// 旧版本里还没有的表
		createTables(db);
	}

	private static void createTables(SQLiteDatabase db) {
		// Column names must equal the bean field names exactly, because toValues and query match
		// them by name.
		db.execSQL("CREATE TABLE IF NOT EXISTS panda_package (packageId INTEGER PRIMARY KEY, packageName TEXT, packageTitle TEXT,"
				+ " packageDesc TEXT, packageSize TEXT, packageImageUrl TEXT, packageLargeimgUrl TEXT, packageUrl1080 TEXT,"
				+ " element_cj_num INTEGER, element_js_num INTEGER, element_dj_num INTEGER, element_db_num INTEGER,"
				+ " cjStrs TEXT, jsStrs TEXT, djStrs TEXT, dbStrs TEXT, isDown INTEGER DEFAULT 0, singler INTEGER DEFAULT 0,"
				+ " updatePackage INTEGER DEFAULT 0, packagesort INTEGER DEFAULT 0, downtime BIGINT DEFAULT 0)");
		// The phone number is the key, so saveContacts and savePandaUsers find rows by userphone.
		db.execSQL("CREATE TABLE IF NOT EXISTS panda_local_phone_book (contactId INTEGER, username TEXT, userphone TEXT PRIMARY KEY,"
				+ " firstName TEXT, flag INTEGER DEFAULT -1, userid INTEGER DEFAULT 0, downtime BIGINT DEFAULT 0,"
				+ " isupload INTEGER DEFAULT 0, scanetime BIGINT DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + RequestRelation.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, flag INTEGER,"
				+ " local_user_id INTEGER, user_id INTEGER, user_name TEXT, user_img TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS panda_topic (topic_id INTEGER PRIMARY KEY, topic_title TEXT, topic_img TEXT,"
				+ " topic_time TEXT, topic_userid INTEGER, topic_username TEXT, topic_userimg TEXT, topic_click_count INTEGER,"
				+ " topic_reply_count INTEGER, topic_share_count INTEGER, topic_nums INTEGER, user_is_click INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS panda_reply (replyid INTEGER PRIMARY KEY, topicid INTEGER, userid INTEGER,"
				+ " username TEXT, userimg TEXT, content TEXT, replytime TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS panda_center_reply (_id INTEGER PRIMARY KEY AUTOINCREMENT, local_user_id INTEGER,"
				+ " type INTEGER, flag INTEGER, user_id INTEGER, user_name TEXT, user_img TEXT, user_reply_content TEXT,"
				+ " topic_id INTEGER, topic_img TEXT, inputtime TEXT)");
	}

	/* ---------- 当前用户与登录 key ---------- */

	public void setUser(RequestUser user) {
		this.user = user;
	}

	// key 与用户信息同存（PrefsHelper 的 ukey），应用的各个进程都读得到
	public void saveUserKey(String key) {
		userPrefs().edit().putString("ukey", key).commit();
	}

	public String getUserKey() {
		// Returns null when no key has been saved.
		return userPrefs().getString("ukey", null);
	}

	private SharedPreferences userPrefs() {
		return context.getSharedPreferences("com_mirelia_panda_USERINFO", Context.MODE_APPEND);
	}

	/* ---------- 素材包 ---------- */

	public void savePackages(RequestPackage bean) {
		if (bean != null && bean.getList() != null) {
			for (RequestPandaPackage pkg : bean.getList()) {
				// Each package goes through the same upsert as savePackage, without a transaction,
				// so a failure partway through leaves the earlier rows saved.
				savePackage(getWritableDatabase(), pkg);
			}
		}
	}

	/**
	 * 保存包详情（singler 为 1）
	 */
	public void savePackage(RequestPandaPackage pkg) {
		savePackage(getWritableDatabase(), pkg);
	}

	private static void savePackage(SQLiteDatabase db, RequestPandaPackage pkg) {
		ContentValues values = toValues(pkg);
		// 下载状态只在本地修改；列表里的包不带详情
		values.remove("isDown");
		// A new row therefore starts with the table defaults, isDown 0 and downtime 0; only
		// updatePackage changes them.
		values.remove("downtime");
		// For a list entry, singler and the detail columns are left as stored, so a saved detail
		// survives a later list refresh; a detail save (singler 1) overwrites them.
		if (pkg.getSingler() != 1) {
			for (String key : new String[] { "singler", "cjStrs", "jsStrs", "djStrs", "dbStrs" }) {
				values.remove(key);
			}
		}
		String[] args = { String.valueOf(pkg.getPackageId()) };
		// Update first, and insert only when no row matched. This is an upsert on packageId that
		// keeps every column absent from values.
		if (db.update("panda_package", values, "packageId=?", args) == 0) {
			db.insert("panda_package", null, values);
		}
	}

	/**
	 * 保存包的下载状态（isDown、downtime）
	 */
	public void updatePackage(RequestPandaPackage pkg) {
		ContentValues values = new ContentValues();
		values.put("isDown", pkg.getIsDown());
		values.put("downtime", pkg.getDowntime());
		// No row is created for a package that was never saved.
		getWritableDatabase().update("panda_package", values, "packageId=?", new String[] { String.valueOf(pkg.getPackageId()) });
	}

	public List<RequestPandaPackage> getPackages() {
		// packagesort orders the rows first, and packageId breaks ties.
		return query(RequestPandaPackage.class, "SELECT * FROM panda_package ORDER BY packagesort, packageId");
	}

	/** 本地的素材包：已下载的和自带的素材样例 */
	public List<RequestPandaPackage> getLocalPackages() {
		return query(RequestPandaPackage.class, "SELECT * FROM panda_package WHERE isDown=1 OR packageName=? ORDER BY packagesort, packageId", "sucaiyl");
	}

	public RequestPandaPackage getPackage(String packageName) {
		// first returns null when no row matches.
		return first(query(RequestPandaPackage.class, "SELECT * FROM panda_package WHERE packageName=?", packageName));
	}

	public RequestPandaPackage getPackage(long packageId) {
		return first(query(RequestPandaPackage.class, "SELECT * FROM panda_package WHERE packageId=?", String.valueOf(packageId)));
	}

	/* ---------- 通讯录 ---------- */

	/**
	 * 保存读到的通讯录：新号码等待上传匹配，本次没有读到的号码删除
	 */
	public void saveContacts(ListItemCollection contacts) {
		SQLiteDatabase db = getWritableDatabase();
		// One timestamp marks every number seen in this pass.
		String now = String.valueOf(System.currentTimeMillis());
		db.beginTransaction();
		try {
			for (ListItem item : contacts.getItems()) {
				UploadRequest contact = (UploadRequest) item.data;
				ContentValues values = new ContentValues();
				values.put("contactId", contact.getTimestamp());
				values.put("username", contact.getName());
				values.put("firstName", item.text);
				values.put("scanetime", now);
				// An existing number only gets its name, contactId and scan time refreshed;
				// isupload, flag and userid are kept.
				if (db.update("panda_local_phone_book", values, "userphone=?", new String[] { contact.getCode() }) == 0) {
					values.put("userphone", contact.getCode());
					// A new number gets isupload 1, which savePandaUsers clears once the server
					// reports its match.
					values.put("isupload", 1);
					db.insert("panda_local_phone_book", null, values);
				}
			}
			// Example: with three stored numbers and a scan that reads two, the third keeps its
			// older scanetime and is deleted here.
			db.delete("panda_local_phone_book", "scanetime<?", new String[] { now });
			// An exception skips this line, so endTransaction rolls back every change of the pass.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 记下服务器的匹配结果：号码对应的熊猫用户及关系
	 */
	public void savePandaUsers(RequestIsPandaUserBean bean) {
		if (bean == null || bean.getList() == null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		for (RequestIsPandaUser pandaUser : bean.getList()) {
			ContentValues values = new ContentValues();
			values.put("flag", pandaUser.getFlag());
			values.put("userid", pandaUser.getUserid());
			values.put("isupload", 0);
			values.put("downtime", System.currentTimeMillis());
			// A phone with no local row matches nothing and is ignored.
			db.update("panda_local_phone_book", values, "userphone=?", new String[] { pandaUser.getPhone() });
		}
	}

	public List<LocalPhoneBook> getPhoneBooks() {
		return query(LocalPhoneBook.class, "SELECT * FROM panda_local_phone_book ORDER BY firstName, username");
	}

	/* ---------- 关注 ---------- */

	/**
	 * 内存中的关注列表，loadFollows 之前为 null
	 */
	public List<RequestRelation> getFollows() {
		return follows;
	}

	/**
	 * 从数据库读出当前用户的关注列表
	 */
	public void loadFollows() {
		// With no user set, this loads the rows stored under local_user_id 0.
		long userId = user == null ? 0 : user.getUserid();
		follows = query(RequestRelation.class, "SELECT * FROM " + RequestRelation.TABLE + " WHERE local_user_id=?", String.valueOf(userId));
	}

	public void deleteFollow(long userId, long friendId) {
		getWritableDatabase().delete(RequestRelation.TABLE, "local_user_id=? AND user_id=?",
				new String[] { String.valueOf(userId), String.valueOf(friendId) });
		if (follows != null && user != null && user.getUserid() == userId) {
			// The loop runs backwards so that remove(i) does not skip the next element; the cached
			// list changes only when the current user deletes.
			for (int i = follows.size() - 1; i >= 0; i--) {
				if (follows.get(i).getUser_id() == friendId) {
					follows.remove(i);
				}
			}
		}
	}

	/* ---------- 话题与评论 ---------- */

	public void saveTopics(RequestTopicBean bean) {
		if (bean != null && bean.getList() != null) {
			SQLiteDatabase db = getWritableDatabase();
			for (RequestTopic topic : bean.getList()) {
				// REPLACE on the topic_id key overwrites a cached topic with the newer copy.
				db.insertWithOnConflict("panda_topic", null, toValues(topic), SQLiteDatabase.CONFLICT_REPLACE);
			}
		}
	}

	/**
	 * 缓存中 topicId 之后的一页话题（topicId 为 0 时为第一页）
	 */
	public RequestTopicBean getTopics(long topicId) {
		RequestTopicBean bean = new RequestTopicBean();
		// A topicId of 0 becomes Long.MAX_VALUE, so every id passes the filter. Ids are sorted in
		// descending order, so passing the last id of one page returns the next older page.
		// Example: with ids 40 down to 1 cached, 0 gives 40..26 and 26 gives 25..11.
		bean.setList(query(RequestTopic.class, "SELECT * FROM panda_topic WHERE topic_id<? ORDER BY topic_id DESC LIMIT " + PAGE_SIZE,
				String.valueOf(topicId == 0 ? Long.MAX_VALUE : topicId)));
		return bean;
	}

	public RequestTopic getTopic(long topicId) {
		return first(query(RequestTopic.class, "SELECT * FROM panda_topic WHERE topic_id=?", String.valueOf(topicId)));
	}

	/**
	 * 删除话题及其评论和相关消息
	 */
	public void deleteTopic(long topicId) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = { String.valueOf(topicId) };
		// Replies refer to their topic through topicid, messages through topic_id.
		db.delete("panda_topic", "topic_id=?", args);
		db.delete("panda_reply", "topicid=?", args);
		db.delete("panda_center_reply", "topic_id=?", args);
	}

	public void saveReplies(RequestReplyBean bean) {
		if (bean != null && bean.getList() != null) {
			SQLiteDatabase db = getWritableDatabase();
			for (RequestReply reply : bean.getList()) {
				ContentValues values = toValues(reply);
				// Every reply is stored under the bean's topicid, which overrides any value
				// toValues took from the reply.
				values.put("topicid", bean.topicid);
				db.insertWithOnConflict("panda_reply", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
		}
	}

	public List<RequestReply> getReplies(long topicId) {
		return query(RequestReply.class, "SELECT * FROM panda_reply WHERE topicid=? ORDER BY replyid", String.valueOf(topicId));
	}

	public void deleteReply(long userId, long replyId) {
		getWritableDatabase().delete("panda_reply", "replyid=?", new String[] { String.valueOf(replyId) });
	}

	/* ---------- 消息中心 ---------- */

	/**
	 * 保存用户 userId 收到的消息，type：1 赞 2 关注 3 评论
	 */
	public void saveMessages(RequestPandaCenterReplyBean bean, long userId, int type) {
		if (bean != null && bean.getList() != null) {
			SQLiteDatabase db = getWritableDatabase();
			for (RequestPandaCenterReply message : bean.getList()) {
				ContentValues values = toValues(message);
				values.put("local_user_id", userId);
				values.put("type", type);
				// A plain insert with a generated _id, so saving the same message twice stores two
				// rows.
				db.insert("panda_center_reply", null, values);
			}
		}
	}

	public List<RequestPandaCenterReply> getMessages(long userId) {
		// inputtime is compared as text; messages with the same time are ordered by _id, newest
		// insert first.
		return query(RequestPandaCenterReply.class, "SELECT * FROM panda_center_reply WHERE local_user_id=? ORDER BY inputtime DESC, _id DESC",
				String.valueOf(userId));
	}

	/**
	 * 服务器上已删除的话题或评论，清除本地缓存
	 */
	public void deleteMessages(RequestPandaCenterDelBean bean) {
		if (bean != null && bean.getList() != null) {
			for (RequestPandaCenterDel del : bean.getList()) {
				// A nonzero reply id deletes only that reply; otherwise the whole topic is deleted
				// together with its replies and messages.
				if (del.getReply_id() != 0) {
					deleteReply(0, del.getReply_id());
				} else {
					deleteTopic(del.getTopic_id());
				}
			}
		}
	}

	/* ---------- 字段与列的对应 ---------- */

	private static boolean isColumn(Field field) {
		Class<?> type = field.getType();
		// _id is skipped so that autoincrement keys are generated. Only primitives, String,
		// Integer and Long count, so nested objects and lists are never stored.
		return !Modifier.isStatic(field.getModifiers()) && !field.getName().equals("_id")
				&& (type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class);
	}

	private static ContentValues toValues(Object bean) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : bean.getClass().getDeclaredFields()) {
				if (isColumn(field)) {
					field.setAccessible(true);
					Object value = field.get(bean);
					// field.get boxes a primitive boolean; it is stored as 1 or 0, which is what
					// query reads back with == 1.
					if (value instanceof Boolean) {
						value = ((Boolean) value) ? 1 : 0;
					}
					// Values are stored as strings, and the column affinity converts them. Every
					// field that counts as a column must exist in the target table, or the insert
					// or update fails.
					values.put(field.getName(), value == null ? null : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			// Rethrown unchecked so that callers need no handling.
			throw new IllegalStateException(e);
		}
		return values;
	}

	private <T> List<T> query(Class<T> type, String sql, String... args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				// Each bean type needs a no-argument constructor; if one is missing, the failure
				// surfaces as IllegalStateException.
				T bean = type.getDeclaredConstructor().newInstance();
				for (Field field : type.getDeclaredFields()) {
					// A field with no result column of the same name keeps its default, so a
					// partial SELECT still works.
					int index = cursor.getColumnIndex(field.getName());
					if (index < 0 || Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					field.setAccessible(true);
					Class<?> fieldType = field.getType();
					if (fieldType == String.class) {
						field.set(bean, cursor.getString(index));
					} else if (fieldType == long.class || fieldType == Long.class) {
						field.set(bean, cursor.getLong(index));
					} else if (fieldType == boolean.class) {
						// A boolean is true only when the stored value is 1.
						field.set(bean, cursor.getInt(index) == 1);
					} else {
						// int, Integer and any other remaining type are read with getInt.
						field.set(bean, cursor.getInt(index));
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			// The cursor is closed even when building a bean fails.
			cursor.close();
		}
		return list;
	}

	private static <T> T first(List<T> list) {
		// Returns null for an empty list.
		return list.isEmpty() ? null : list.get(0);
	}
}
