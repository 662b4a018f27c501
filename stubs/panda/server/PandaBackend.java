// Stands in for the app's backend (the HTTP API that PandaApi calls, its image host, the package
// catalogue and the update record): the state and the work behind every action, kept in memory.
// PandaServer carries the HTTP requests here; every reply is a map that it writes as JSON.
package panda.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

final class PandaBackend {
	static final String OK = "100000";
	static final String SESSION_GONE = "100031";
	static final int PAGE = 15;

	/** A refused request: its code and desc become the reply. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	static final class User {
		long id;
		int type; // 1 phone, 2 QQ, 3 Sina
		int sex;
		String phone = "", hash = "", weiboId = "", name = "", img = "", label = "", regDate, key;
	}

	static final class Topic {
		long id, userid;
		int shares;
		String imgId, title, mood, flag, time;
		final Set<Long> likes = new LinkedHashSet<Long>();
	}

	static final class Reply {
		long id, topicid, userid;
		String content, time;
	}

	static final class Event {
		int kind; // 1 like, 2 follow, 3 reply
		long owner, actor, topicid;
		String text = "", time;
		boolean read;
	}

	final String apiUrl;
	final String imageUrl;
	private final Random random = new Random();
	private long seq = 1;

	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<String, Long> keys = new HashMap<String, Long>();
	private final TreeMap<Long, Topic> topics = new TreeMap<Long, Topic>();
	private final Map<Long, Reply> replies = new LinkedHashMap<Long, Reply>();
	private final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();
	private final Map<String, Set<String>> books = new HashMap<String, Set<String>>();
	private final List<Event> events = new ArrayList<Event>();
	private final Map<Long, List<Map<String, Object>>> deletions = new HashMap<Long, List<Map<String, Object>>>();
	private final Map<Long, Long> timelineSeen = new HashMap<Long, Long>();
	final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
	private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	/** Accounts on the two sign-in sites: type (2 QQ, 3 Sina) → site id → {name, image}. */
	private final Map<Integer, Map<String, String[]>> openUsers = new HashMap<Integer, Map<String, String[]>>();

	/** Stored pictures: "large/<id>" and "small/<id>" → bytes. */
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** Package files: package name → "150/<file>" or "1080/<file>" → bytes; and the zips. */
	private final Map<String, Map<String, byte[]>> packageFiles = new HashMap<String, Map<String, byte[]>>();
	private final Map<String, byte[]> zips = new HashMap<String, byte[]>();
	private final List<Map<String, Object>> catalogue = new ArrayList<Map<String, Object>>();

	private final Map<String, Object> version = new LinkedHashMap<String, Object>();
	private byte[] apk;

	PandaBackend(String apiUrl, String imageUrl) {
		this.apiUrl = apiUrl;
		this.imageUrl = imageUrl;
		setVersion(1, false, "首个版本", PackageMaker.apk(1));
	}

	// ---------------------------------------------------------------- the actions

	/**
	 * Runs one API action. params are the query/form fields, files the multipart file parts.
	 */
	synchronized Map<String, Object> handle(String action, Map<String, String> p, Map<String, byte[]> files) {
		try {
			long keyUser = checkKey(action, p.get("key"));
			long viewer = keyUser != 0 ? keyUser : opt(p, "userid");
			switch (action) {
			case "sms":
				return sendSms(p);
			case "server_address":
				return ok("server_address", apiUrl, "image_address", imageUrl);
			case "getversion":
				return ok("version", new LinkedHashMap<String, Object>(version));
			case "login":
				return login(p);
			case "regphoneuser":
			case "regphoneuser2":
				return registerPhone(p, action.equals("regphoneuser"));
			case "regweibouser":
				return registerOpenUser(p);
			case "updateuser":
				return updateUser(p, files);
			case "other_userinfo":
				return withUser(ok(), user(num(p, "userid")), viewer, false);
			case "myfriends": {
				long me = user(num(p, "userid")).id;
				Set<Long> authors = new LinkedHashSet<Long>(following(me));
				authors.add(me);
				if (!p.containsKey("topicid") && !topics.isEmpty()) {
					timelineSeen.put(me, topics.lastKey());
				}
				return topicPage(t -> authors.contains(t.userid), p, me);
			}
			case "myfriend": {
				long author = user(num(p, "userid")).id;
				return topicPage(t -> t.userid == author, p, viewer);
			}
			case "user_click_list": {
				long who = user(num(p, "userid")).id;
				return topicPage(t -> t.likes.contains(who) || repliedBy(t.id, who), p, viewer);
			}
			case "user_discovery_list":
				return discover(p, viewer);
			case "gettopic": {
				List<Object> list = new ArrayList<Object>();
				list.add(topicJson(topic(num(p, "topicid")), opt(p, "userid")));
				return ok("list", list);
			}
			case "createtopic":
				return createTopic(p);
			case "deltopic":
				return deleteTopic(p);
			case "replys": {
				long topicid = topic(num(p, "topicid")).id;
				List<Object> list = new ArrayList<Object>();
				for (Reply r : replies.values()) {
					if (r.topicid == topicid) {
						list.add(replyJson(r));
					}
				}
				return ok("topicid", topicid, "list", list);
			}
			case "createreply":
				return createReply(p);
			case "delreply":
				return deleteReply(p);
			case "user_favour": {
				User u = user(num(p, "userid"));
				Topic t = topic(num(p, "topicid"));
				if (t.likes.add(u.id)) {
					event(1, t.userid, u.id, t.id, "");
				}
				return ok();
			}
			case "un_user_favour":
				topic(num(p, "topicid")).likes.remove(user(num(p, "userid")).id);
				return ok();
			case "user_favour_detail": {
				List<Object> list = new ArrayList<Object>();
				for (long id : topic(num(p, "topicid")).likes) {
					User u = users.get(id);
					list.add(map("user_id", u.id, "user_name", u.name, "user_img", u.img));
				}
				return ok("list", list);
			}
			case "user_report": {
				User u = user(num(p, "userid"));
				reports.add(map("userid", u.id, "topicid", topic(num(p, "topicid")).id, "time", now()));
				return ok();
			}
			case "share_weibo":
				user(num(p, "userid"));
				topic(num(p, "topicid")).shares++;
				return ok();
			case "guanzhu_user": {
				User u = user(num(p, "userid"));
				User friend = user(num(p, "friendid"));
				if (u.id == friend.id) {
					throw new Fail("100001", "不能关注自己");
				}
				if (following(u.id).add(friend.id)) {
					event(2, friend.id, u.id, 0, "");
				}
				return ok();
			}
			case "delfriend":
				following(user(num(p, "userid")).id).remove(num(p, "friendid"));
				return ok();
			case "my_guanzhu":
			case "my_fans":
			case "user_recommend":
				return relations(action, user(num(p, "userid")).id);
			case "search_panda_user":
				return search(user(num(p, "userid")).id, b64(p, "v1"));
			case "upload_panda_user": {
				long me = user(num(p, "userid")).id;
				Set<String> book = book(me, (int) num(p, "type"));
				for (String id : str(p, "msg").split(",")) {
					if (!id.trim().isEmpty()) {
						book.add(id.trim());
					}
				}
				return ok();
			}
			case "get_user_book":
				return userBook(user(num(p, "userid")).id, (int) num(p, "type"));
			case "user_comment":
				feedback.add(map("userid", user(num(p, "userid")).id, "msg", b64(p, "msg"), "contact", b64(p, "v1"),
						"time", now()));
				return ok();
			case "message":
				return counts(user(num(p, "userid")).id);
			case "message_reply":
				return messages(user(num(p, "userid")).id, 3);
			case "message_guanzhu":
				return messages(user(num(p, "userid")).id, 2);
			case "message_favour":
				return messages(user(num(p, "userid")).id, 1);
			case "message_del": {
				List<Map<String, Object>> list = deletions.remove(user(num(p, "userid")).id);
				return ok("list", list == null ? new ArrayList<Object>() : list);
			}
			case "packageinfo":
				return ok("list", new ArrayList<Object>(catalogue));
			case "packageinfo_detail": {
				for (Map<String, Object> pkg : catalogue) {
					if (pkg.get("packageId").equals(num(p, "packageid"))) {
						Map<String, Object> reply = ok();
						reply.putAll(pkg);
						return reply;
					}
				}
				throw new Fail("100007", "素材包不存在");
			}
			case "uploadimg": {
				byte[] file = files.get("file");
				if (file == null || file.length == 0) {
					throw new Fail("100001", "没有上传文件");
				}
				return ok("id", storeImage(file, ImageComposer.thumbnail(file)));
			}
			default:
				throw new Fail("100010", "未知接口: " + action);
			}
		} catch (Fail f) {
			return reply(f.code, f.getMessage());
		}
	}

	/**
	 * The key check: a key that is not its user's newest session key answers 100031. Sign-in and
	 * the public calls are let through whatever key they carry.
	 */
	private long checkKey(String action, String key) {
		if (key == null || key.isEmpty() || action.matches("sms|server_address|getversion|login|regphoneuser2?|regweibouser|packageinfo.*")) {
			return 0;
		}
		Long id = keys.get(key);
		if (id == null || !key.equals(users.get(id).key)) {
			throw new Fail(SESSION_GONE, "您的账号已在其他设备登录");
		}
		return id;
	}

	private Map<String, Object> sendSms(Map<String, String> p) {
		if (!"androidsms".equals(p.get("inuser")) || !"YOUR_SMS_PASSWORD".equals(p.get("inpwd"))) {
			throw new Fail("100009", "短信接口验证失败");
		}
		String phone = str(p, "phone");
		if (!phone.matches("^1[3-9]\\d{9}$")) {
			throw new Fail("100001", "手机号不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000) });
		// Unlike a real SMS service, nothing reaches the phone: the code only goes to standard
		// output, and smsCode reads it back from smsCodes.
		System.out.println("[panda stub] SMS to " + phone + ": " + code);
		return ok();
	}

	String smsCode(String phone) {
		String[] sms = smsCodes.get(phone);
		return sms == null ? null : sms[0];
	}

	private void useSmsCode(String phone, String code) {
		String[] sms = smsCodes.get(phone);
		if (sms == null || !sms[0].equals(code) || Long.parseLong(sms[1]) < System.currentTimeMillis()) {
			throw new Fail("100004", "验证码错误或已失效");
		}
		smsCodes.remove(phone);
	}

	private Map<String, Object> login(Map<String, String> p) {
		User u = phoneUser(str(p, "phone"));
		if (u == null) {
			throw new Fail("100003", "用户不存在");
		}
		String v1 = p.get("v1");
		if (!u.hash.equals(p.get("v2")) || v1 != null && !u.hash.equals(hmacHex(decrypt(v1)))) {
			throw new Fail("100002", "密码错误");
		}
		newKey(u);
		return withUser(ok(), u, u.id, true);
	}

	private Map<String, Object> registerPhone(Map<String, String> p, boolean register) {
		String phone = str(p, "phone");
		String hash = str(p, "v1");
		User u = phoneUser(phone);
		if (register && u != null) {
			throw new Fail("100005", "该手机号已注册");
		}
		if (!register && u == null) {
			throw new Fail("100003", "用户不存在");
		}
		if (hash.length() != 32) {
			throw new Fail("100001", "密码不正确");
		}
		useSmsCode(phone, str(p, "msg"));
		if (register) {
			u = newUser(1);
			u.phone = phone;
			u.name = phone.substring(0, 3) + "****" + phone.substring(7);
		}
		u.hash = hash;
		newKey(u);
		return ok("userid", u.id, "userkey", u.key);
	}

	private Map<String, Object> registerOpenUser(Map<String, String> p) {
		int type = (int) num(p, "type");
		String siteId = str(p, "weibo_id");
		if (type != 2 && type != 3 || siteId.isEmpty()) {
			throw new Fail("100001", "参数错误");
		}
		User u = null;
		for (User each : users.values()) {
			if (each.type == type && each.weiboId.equals(siteId)) {
				u = each;
			}
		}
		if (u == null) {
			u = newUser(type);
			u.weiboId = siteId;
			u.name = b64(p, "username");
			u.img = p.getOrDefault("imgurl", "");
			u.sex = "1".equals(p.get("sex")) ? 1 : 0;
			addOpenUser(type, siteId, u.name, u.img);
		}
		newKey(u);
		return withUser(ok(), u, u.id, true);
	}

	private Map<String, Object> updateUser(Map<String, String> p, Map<String, byte[]> files) {
		User u = user(num(p, "userid"));
		String name = b64(p, "v1");
		if (!name.isEmpty()) {
			u.name = name;
		}
		u.label = b64(p, "v2");
		u.sex = (int) opt(p, "sex");
		byte[] file = files.get("file");
		if (file != null && file.length > 0) {
			u.img = imageUrl + "/large/" + storeImage(file, ImageComposer.thumbnail(file));
		}
		return withUser(ok(), u, u.id, true);
	}

	private Map<String, Object> discover(Map<String, String> p, long viewer) {
		int page = Math.max(1, (int) opt(p, "v1"));
		List<Object> list = new ArrayList<Object>();
		int skip = (page - 1) * PAGE;
		for (Topic t : topics.descendingMap().values()) {
			if (skip-- <= 0 && list.size() < PAGE) {
				list.add(topicJson(t, viewer));
			}
		}
		return ok("list", list, "next_page", topics.size() > page * PAGE ? page + 1 : 1);
	}

	private Map<String, Object> topicPage(Predicate<Topic> which, Map<String, String> p, long viewer) {
		long before = p.containsKey("topicid") ? num(p, "topicid") : Long.MAX_VALUE;
		List<Object> list = new ArrayList<Object>();
		for (Topic t : topics.headMap(before, false).descendingMap().values()) {
			if (which.test(t) && list.size() < PAGE) {
				list.add(topicJson(t, viewer));
			}
		}
		return ok("list", list);
	}

	private Map<String, Object> createTopic(Map<String, String> p) {
		User u = user(num(p, "userid"));
		String imgId = str(p, "imgid");
		if (!images.containsKey("large/" + imgId)) {
			throw new Fail("100007", "图片不存在");
		}
		Topic t = new Topic();
		t.id = seq++;
		t.userid = u.id;
		t.imgId = imgId;
		t.title = b64(p, "v1");
		t.mood = p.getOrDefault("mood", "");
		t.flag = p.getOrDefault("flag", "0");
		t.time = now();
		topics.put(t.id, t);
		return ok("topicid", t.id, "userTopicNum", topicCount(u.id));
	}

	private Map<String, Object> deleteTopic(Map<String, String> p) {
		User u = user(num(p, "userid"));
		Topic t = topic(num(p, "topicid"));
		if (t.userid != u.id) {
			throw new Fail("100006", "只能删除自己的帖子");
		}
		topics.remove(t.id);
		replies.values().removeIf(r -> r.topicid == t.id);
		events.removeIf(e -> e.topicid == t.id);
		deleted(u.id, t.id, 0);
		return ok("topicid", t.id, "userTopicNum", topicCount(u.id));
	}

	private Map<String, Object> createReply(Map<String, String> p) {
		User u = user(num(p, "userid"));
		Topic t = topic(num(p, "topicid"));
		String text = b64(p, "msg");
		if (text.trim().isEmpty()) {
			throw new Fail("100001", "评论不能为空");
		}
		Reply r = new Reply();
		r.id = seq++;
		r.topicid = t.id;
		r.userid = u.id;
		r.content = text;
		r.time = now();
		replies.put(r.id, r);
		event(3, t.userid, u.id, t.id, text);
		List<Object> list = new ArrayList<Object>();
		list.add(replyJson(r));
		return ok("topicid", t.id, "list", list);
	}

	private Map<String, Object> deleteReply(Map<String, String> p) {
		User u = user(num(p, "userid"));
		Reply r = replies.get(num(p, "replyid"));
		if (r == null) {
			throw new Fail("100007", "评论不存在");
		}
		Topic t = topics.get(r.topicid);
		if (r.userid != u.id && (t == null || t.userid != u.id)) {
			throw new Fail("100006", "只能删除自己的评论");
		}
		replies.remove(r.id);
		deleted(u.id, r.topicid, r.id);
		return ok();
	}

	/** Everyone else is told to purge the topic (replyid 0) or the reply from the local cache. */
	private void deleted(long actor, long topicid, long replyid) {
		for (long id : users.keySet()) {
			if (id != actor) {
				deletions.computeIfAbsent(id, k -> new ArrayList<Map<String, Object>>())
						.add(map("topic_id", topicid, "reply_id", replyid, "inputtime", now()));
			}
		}
	}

	private Map<String, Object> relations(String action, long me) {
		List<Object> list = new ArrayList<Object>();
		for (User u : users.values()) {
			boolean take;
			if (action.equals("my_guanzhu")) {
				take = following(me).contains(u.id);
			} else if (action.equals("my_fans")) {
				take = following(u.id).contains(me);
			} else {
				take = u.id != me && !following(me).contains(u.id);
			}
			if (take) {
				list.add(map("user_id", u.id, "user_name", u.name, "user_img", u.img, "flag", flag(me, u.id),
						"local_user_id", me));
			}
		}
		if (action.equals("user_recommend")) {
			list.sort((a, b) -> topicCount((Long) ((Map<?, ?>) b).get("user_id")) - topicCount((Long) ((Map<?, ?>) a).get("user_id")));
			list = list.subList(0, Math.min(20, list.size()));
		}
		return ok("list", list);
	}

	private Map<String, Object> search(long me, String word) {
		List<Object> list = new ArrayList<Object>();
		for (User u : users.values()) {
			if (!word.isEmpty() && (u.name.contains(word) || u.phone.contains(word))) {
				list.add(map("userid", u.id, "userName", u.name, "userImgUrl", u.img, "userPhone", u.phone,
						"userTopicsNum", topicCount(u.id), "flag", flag(me, u.id)));
			}
		}
		return ok("list", list);
	}

	/** Book type 1 holds phone numbers, 2 Sina uids (accounts of type 3), 3 QQ openids (type 2). */
	private Map<String, Object> userBook(long me, int type) {
		List<Object> list = new ArrayList<Object>();
		for (String id : book(me, type)) {
			User found = null;
			for (User u : users.values()) {
				if (type == 1 ? id.equals(u.phone) : u.type == 5 - type && id.equals(u.weiboId)) {
					found = u;
				}
			}
			list.add(map("phone", id, "flag", found == null ? -1 : flag(me, found.id), "userid", found == null ? 0 : found.id));
		}
		return ok("list", list);
	}

	private Map<String, Object> counts(long me) {
		int[] unread = new int[4];
		for (Event e : events) {
			if (e.owner == me && !e.read) {
				unread[e.kind]++;
			}
		}
		long seen = timelineSeen.getOrDefault(me, 0L);
		int newTopics = 0;
		for (Topic t : topics.tailMap(seen, false).values()) {
			if (following(me).contains(t.userid)) {
				newTopics++;
			}
		}
		List<Map<String, Object>> gone = deletions.get(me);
		return ok("center_id", me, "user_id", me, "inputtime", now(), "userReplyCount", unread[3],
				"userGuanzhuCount", unread[2], "userFavourCount", unread[1], "userDelCount", gone == null ? 0 : gone.size(),
				"userTopicCount", newTopics, "userFriendCountAdd", 0, "userFriendCountInvite", 0);
	}

	private Map<String, Object> messages(long me, int kind) {
		List<Object> list = new ArrayList<Object>();
		for (Event e : events) {
			if (e.owner == me && e.kind == kind && !e.read) {
				e.read = true;
				User actor = users.get(e.actor);
				Topic t = topics.get(e.topicid);
				list.add(map("user_id", actor.id, "user_name", actor.name, "user_img", actor.img, "user_reply_content", e.text,
						"topic_id", e.topicid, "topic_img", t == null ? "" : imageUrl + "/large/" + t.imgId, "inputtime", e.time,
						"flag", flag(me, actor.id), "type", kind));
			}
		}
		return ok("list", list);
	}

	// ---------------------------------------------------------------- genImage

	/** Composes the picture a publish describes and stores it as a large and a small JPEG. */
	synchronized Map<String, Object> genImage(String xml) {
		try {
			Element root;
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			} catch (Exception e) {
				throw new Fail("100001", "XML 无法解析");
			}
			if (!"androidclient".equals(ImageComposer.text(root, "inuser")) || !"YOUR_IMAGE_PASSWORD".equals(ImageComposer.text(root, "inpwd"))) {
				throw new Fail("100009", "图片接口验证失败");
			}
			checkKey("genImage", ImageComposer.text(root, "key"));
			user(Long.parseLong(ImageComposer.text(root, "userid").trim()));
			byte[][] picture = ImageComposer.compose(root, (tag, id) -> {
				byte[] bytes = tag.equals("TextView") || tag.equals("BackPhotoView") ? images.get("large/" + id) : elementFile(id);
				if (bytes == null) {
					throw new Fail("100007", "图片不存在: " + id);
				}
				return bytes;
			});
			return ok("id", storeImage(picture[0], picture[1]));
		} catch (Fail f) {
			return reply(f.code, f.getMessage());
		} catch (NumberFormatException e) {
			return reply("100001", "参数错误");
		}
	}

	/** An element or scene file by name: "<pkg>_<type>_<n>.png" from the 1080 folder of <pkg>. */
	private byte[] elementFile(String name) {
		Map<String, byte[]> files = packageFiles.get(name.split("_")[0]);
		if (files == null) {
			return null;
		}
		String other = name.endsWith(".png") ? name.replaceAll("\\.png$", ".jpg") : name.replaceAll("\\.jpg$", ".png");
		byte[] bytes = files.get("1080/" + name);
		return bytes != null ? bytes : files.get("1080/" + other);
	}

	private String storeImage(byte[] large, byte[] small) {
		String id = String.valueOf(seq++);
		images.put("large/" + id, large);
		images.put("small/" + id, small);
		return id;
	}

	synchronized byte[] image(String path) {
		return images.get(path);
	}

	/** The share page: "<sharer's userid><topicid><sort>" with no separators, sort being the last digit. */
	synchronized String sharePage(String code) {
		String digits;
		try {
			digits = decrypt(code);
		} catch (Fail f) {
			return null;
		}
		for (int i = 1; i < digits.length() - 1; i++) {
			try {
				Topic t = topics.get(Long.parseLong(digits.substring(i, digits.length() - 1)));
				if (t != null && users.containsKey(Long.parseLong(digits.substring(0, i)))) {
					return "<html><head><meta charset=\"utf-8\"><title>" + t.title + "</title></head><body><h1>"
							+ users.get(t.userid).name + "</h1><img src=\"" + imageUrl + "/large/" + t.imgId + "\"><p>" + t.title
							+ "</p></body></html>";
				}
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- the sign-in sites

	synchronized void addOpenUser(int type, String id, String name, String img) {
		openUsers.computeIfAbsent(type, k -> new LinkedHashMap<String, String[]>()).put(id, new String[] { name, img });
	}

	/** Weibo friendships/friends.json: every other Sina account the server knows, by cursor. */
	synchronized Map<String, Object> weiboFriends(Map<String, String> p) {
		List<Object> all = new ArrayList<Object>();
		for (Map.Entry<String, String[]> e : openUsers.getOrDefault(3, new HashMap<String, String[]>()).entrySet()) {
			// Unlike Weibo's friendships/friends.json, which lists only the accounts the given uid
			// follows, this ignores who follows whom; ids that are not all digits are skipped
			// because each id is sent as a number.
			if (!e.getKey().equals(p.get("uid")) && e.getKey().matches("\\d+")) {
				all.add(map("id", Long.parseLong(e.getKey()), "screen_name", e.getValue()[0], "profile_image_url", e.getValue()[1]));
			}
		}
		int from = Math.min(all.size(), (int) opt(p, "cursor"));
		int to = Math.min(all.size(), from + Math.max(1, (int) opt(p, "count")));
		return map("users", all.subList(from, to), "next_cursor", to < all.size() ? to : 0, "previous_cursor", 0,
				"total_number", all.size());
	}

	/** Weibo users/show.json and QQ user/get_user_info: the profile of a known account (type 3 Sina, 2 QQ). */
	synchronized Map<String, Object> openProfile(int type, String id) {
		String[] u = openUsers.getOrDefault(type, new HashMap<String, String[]>()).get(id);
		if (type == 3) {
			return u == null ? map("error", "User does not exists!", "error_code", 20003)
					: map("id", id, "screen_name", u[0], "avatar_large", u[1], "gender", "n");
		}
		return u == null ? map("ret", 100030, "msg", "no such user") : map("ret", 0, "msg", "", "nickname", u[0], "figureurl_qq_2", u[1], "gender", "");
	}

	/** QQ relation/get_idollist: every other QQ account the server knows, by start index. */
	synchronized Map<String, Object> qqIdols(Map<String, String> p) {
		List<Object> all = new ArrayList<Object>();
		for (Map.Entry<String, String[]> e : openUsers.getOrDefault(2, new HashMap<String, String[]>()).entrySet()) {
			if (!e.getKey().equals(p.get("openid"))) {
				all.add(map("nick", e.getValue()[0], "head", e.getValue()[1], "sex", 0, "state", 0, "fansnum", 0, "openid", e.getKey()));
			}
		}
		int from = Math.min(all.size(), (int) opt(p, "startindex"));
		int to = Math.min(all.size(), from + Math.max(1, (int) opt(p, "reqnum")));
		return map("ret", 0, "errcode", 0, "msg", "ok",
				"data", map("hasnext", to < all.size() ? 0 : 1, "curnum", to - from, "info", all.subList(from, to)));
	}

	// ---------------------------------------------------------------- packages and the update

	/** Adds a package zip (150/ and 1080/ folders of "<name>_<type>_<n>" files) to the catalogue. */
	synchronized void addPackage(String name, String title, String desc, byte[] zip) {
		Map<String, byte[]> files = unzip(name, zip);
		zips.put(name, zip);
		Map<String, Object> pkg = map("packageId", (long) catalogue.size() + 1, "packageName", name, "packageTitle", title,
				"packageDesc", desc, "packageSize", String.format("%.2f", zip.length / 1048576.0));
		String base = apiUrl + "/pkg/" + name;
		pkg.put("packageUrl1080", base + ".zip");
		for (String type : new String[] { "cj", "js", "dj", "db" }) {
			List<String> thumbs = new ArrayList<String>();
			for (String file : files.keySet()) {
				if (file.startsWith("150/") && file.contains("_" + type + "_")) {
					thumbs.add(base + "/" + file);
				}
			}
			pkg.put(type + "list", thumbs);
			pkg.put("element_" + type + "_num", thumbs.size());
		}
		List<?> scenes = (List<?>) pkg.get("cjlist");
		pkg.put("packageImageUrl", scenes.isEmpty() ? "" : scenes.get(0));
		pkg.put("packageLargeimgUrl", scenes.isEmpty() ? "" : ((String) scenes.get(0)).replace("/150/", "/1080/"));
		catalogue.add(pkg);
	}

	/** Makes a package's files known to genImage without listing it (the app's bundled packages). */
	synchronized Map<String, byte[]> unzip(String name, byte[] zip) {
		Map<String, byte[]> files = new TreeMap<String, byte[]>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				if (!e.isDirectory()) {
					files.put(e.getName(), in.readAllBytes());
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("not a zip: " + name, e);
		}
		packageFiles.put(name, files);
		return files;
	}

	synchronized byte[] packageFile(String path) {
		if (path.endsWith(".zip")) {
			return zips.get(path.substring(0, path.length() - 4));
		}
		int slash = path.indexOf('/');
		Map<String, byte[]> files = slash < 0 ? null : packageFiles.get(path.substring(0, slash));
		return files == null ? null : files.get(path.substring(slash + 1));
	}

	synchronized byte[] apk(String path) {
		return ((String) version.get("url")).endsWith(path) ? apk : null;
	}

	synchronized void setVersion(int code, boolean forced, String description, byte[] apk) {
		this.apk = apk;
		version.put("versioncode", String.valueOf(code));
		version.put("is_update", forced ? 1 : 0);
		version.put("description", description);
		version.put("url", apiUrl + "/apk/panda-" + code + ".apk");
	}

	// ---------------------------------------------------------------- helpers

	private User newUser(int type) {
		User u = new User();
		u.id = seq++;
		u.type = type;
		u.regDate = now();
		users.put(u.id, u);
		return u;
	}

	private void newKey(User u) {
		u.key = UUID.randomUUID().toString().replace("-", "");
		keys.put(u.key, u.id);
	}

	private User phoneUser(String phone) {
		for (User u : users.values()) {
			if (u.type == 1 && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	private User user(long id) {
		User u = users.get(id);
		if (u == null) {
			throw new Fail("100003", "用户不存在");
		}
		return u;
	}

	private Topic topic(long id) {
		Topic t = topics.get(id);
		if (t == null) {
			throw new Fail("100007", "帖子不存在");
		}
		return t;
	}

	private Set<Long> following(long id) {
		return follows.computeIfAbsent(id, k -> new LinkedHashSet<Long>());
	}

	private Set<String> book(long id, int type) {
		if (type < 1 || type > 3) {
			throw new Fail("100001", "参数错误");
		}
		return books.computeIfAbsent(id + ":" + type, k -> new LinkedHashSet<String>());
	}

	/** The relation as the viewer sees it: 0 self, 1 I follow, 2 not followed, 3 mutual. */
	private int flag(long me, long other) {
		if (me == other) {
			return 0;
		}
		boolean mine = following(me).contains(other);
		boolean theirs = following(other).contains(me);
		return mine ? (theirs ? 3 : 1) : 2;
	}

	private int topicCount(long userid) {
		int n = 0;
		for (Topic t : topics.values()) {
			n += t.userid == userid ? 1 : 0;
		}
		return n;
	}

	private boolean repliedBy(long topicid, long userid) {
		for (Reply r : replies.values()) {
			if (r.topicid == topicid && r.userid == userid) {
				return true;
			}
		}
		return false;
	}

	private void event(int kind, long owner, long actor, long topicid, String text) {
		if (owner == actor) {
			return;
		}
		Event e = new Event();
		e.kind = kind;
		e.owner = owner;
		e.actor = actor;
		e.topicid = topicid;
		e.text = text;
		e.time = now();
		events.add(e);
	}

	private Map<String, Object> withUser(Map<String, Object> reply, User u, long viewer, boolean own) {
		int fans = 0;
		for (long id : users.keySet()) {
			fans += following(id).contains(u.id) ? 1 : 0;
		}
		reply.putAll(map("userid", u.id, "username", u.name, "userphone", u.phone, "userImageUrl", u.img, "userLabel", u.label,
				"userSex", u.sex, "userType", u.type, "userTopicNum", topicCount(u.id), "userFansNum", fans,
				"userGuanZhuNum", following(u.id).size(), "userAccountId", String.valueOf(u.id), "userAccountNum", 0,
				"userRegDate", u.regDate, "userWeiboId", u.weiboId, "userKey", own ? u.key : null, "shareFlag", 0,
				"flag", flag(viewer, u.id)));
		return reply;
	}

	private Map<String, Object> topicJson(Topic t, long viewer) {
		User a = users.get(t.userid);
		int count = 0;
		for (Reply r : replies.values()) {
			count += r.topicid == t.id ? 1 : 0;
		}
		return map("topic_id", t.id, "topic_userid", t.userid, "topic_username", a.name, "topic_userimg", a.img,
				"topic_img", imageUrl + "/large/" + t.imgId, "topic_title", t.title, "topic_time", t.time,
				"topic_click_count", t.likes.size(), "topic_reply_count", count, "topic_share_count", t.shares,
				"user_is_click", t.likes.contains(viewer) ? 1 : 0, "topic_nums", topicCount(t.userid));
	}

	private Map<String, Object> replyJson(Reply r) {
		User u = users.get(r.userid);
		return map("replyid", r.id, "topicid", r.topicid, "userid", u.id, "username", u.name, "userimg", u.img,
				"content", r.content, "replytime", r.time);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> reply(String code, String desc) {
		return map("code", code, "desc", desc);
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = reply(OK, "成功");
		m.putAll(map(kv));
		return m;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String str(Map<String, String> p, String name) {
		String v = p.get(name);
		if (v == null) {
			throw new Fail("100001", "缺少参数 " + name);
		}
		return v;
	}

	private static long num(Map<String, String> p, String name) {
		try {
			return Long.parseLong(str(p, name).trim());
		} catch (NumberFormatException e) {
			throw new Fail("100001", "参数错误 " + name);
		}
	}

	private static long opt(Map<String, String> p, String name) {
		return p.get(name) == null || p.get(name).isEmpty() ? 0 : num(p, name);
	}

	/** A parameter sent as StringUtils.base64Encode (Base64 of the UTF-8 bytes); absent is "". */
	private static String b64(Map<String, String> p, String name) {
		try {
			return new String(Base64.getDecoder().decode(p.getOrDefault(name, "").trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new Fail("100001", "参数错误 " + name);
		}
	}

	/** ApiCrypto.encrypt reversed: lower-case hex of AES-128/ECB/PKCS5Padding, key "cn.mirelia.panda". */
	static String decrypt(String hex) {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("cn.mirelia.panda".getBytes(StandardCharsets.US_ASCII), "AES"));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Fail("100002", "密码错误");
		}
	}

	/**
	 * HmacUtil.hmacHex: HMAC-MD5 with an empty key over the hex-decoded input (a non-hex digit
	 * counts as 0, an odd last character is dropped), as 32 upper-case hex digits.
	 */
	static String hmacHex(String input) {
		try {
			byte[] data = new byte[input.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) (hexDigit(input.charAt(2 * i)) * 16 + hexDigit(input.charAt(2 * i + 1)));
			}
			byte[] ipad = new byte[64], opad = new byte[64];
			java.util.Arrays.fill(ipad, (byte) 0x36);
			java.util.Arrays.fill(opad, (byte) 0x5c);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(ipad);
			byte[] inner = md5.digest(data);
			md5.update(opad);
			byte[] outer = md5.digest(inner);
			StringBuilder sb = new StringBuilder();
			for (byte b : outer) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static int hexDigit(char c) {
		return c >= '0' && c <= '9' ? c - '0' : c >= 'a' && c <= 'f' ? c - 'a' + 10 : c >= 'A' && c <= 'F' ? c - 'A' + 10 : 0;
	}
}
