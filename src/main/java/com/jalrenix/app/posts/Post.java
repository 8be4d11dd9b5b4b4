package com.jalrenix.app.posts;

/**
 * A wall post for a social network: text, a link or video (url), or an image (url is a local
 * file path). cut shortens the message to a network's limit.
 */
public final class Post {
	public enum Type {
		TEXT, LINK, VIDEO, IMAGE
	}

	private final Type type;
	private String message;
	private final String url;

	public Post(Type type, String message, String url) {
		this.type = type;
		this.message = message;
		this.url = url;
	}

	public Type getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}

	public void cut(int limit) {
		cutWithPostfix(limit, "");
	}

	/**
	 * A message longer than limit keeps its first characters and ends with the postfix, the whole
	 * limit characters long.
	 */
	public void cutWithPostfix(int limit, String postfix) {
		if (message != null && message.length() > limit) {
			int keep = Math.max(0, limit - postfix.length());
			message = message.substring(0, keep) + postfix.substring(0, Math.min(postfix.length(), limit));
		}
	}

	@Override
	public String toString() {
		return type + ": " + message + (url == null ? "" : " " + url);
	}
}
