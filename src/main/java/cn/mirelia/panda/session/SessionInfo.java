/*
 * Serializable holder for a login session's name, token, uid, avatar and nick, each stored as a
 * plain string.
 */
package cn.mirelia.panda.session;

import java.io.Serializable;

public final class SessionInfo implements Serializable {
	private String name;
	private String token;
	private String uid;

	
	private String avatar;


	private String nick;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getUid() {
		return uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}


	public final String getNick() {
		return nick;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}


	public final void setNick(String nick) {
		this.nick = nick;
	}

	@Override
	public final String toString() {
		return String
				.valueOf(name)
				+ "|"
				+ token
				+ "|" +

				uid

				+ "|" + avatar + "|" + nick;

	}

}
