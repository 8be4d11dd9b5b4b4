/*
 * Holds a friend's fixed id, network, name and birthday, plus two settable display fields;
 * instances come only from create.
 */
package com.jalrenix.app.service.friends;

import java.util.Date;

/**
 * A friend read from a social network, with the birthday the network gives.
 */
public final class Person {
	private final String id;
	private final String network;
	private final String name;
	private final Date birthday;
	/**
	 * Decides whether toString appends url.
	 */
	private boolean fromNetwork;
	private String url;

	private Person(String id, String network, String name, Date birthday) {
		this.id = id;
		this.network = network;
		this.name = name;
		this.birthday = birthday;
	}

	public static Person create(String id, String network, String name, Date birthday) {
		return new Person(id, network, name, birthday);
	}

	public void setFromNetwork(boolean fromNetwork) {
		this.fromNetwork = fromNetwork;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getNetwork() {
		return network;
	}

	public String getName() {
		return name;
	}

	public Date getBirthday() {
		return birthday;
	}

	@Override
	public String toString() {
		// Example: network "net", id "7", name "N", a null birthday and fromNetwork false give
		// "net/7 N null".
		return network + "/" + id + " " + name + " " + birthday + (fromNetwork ? " " + url : "");
	}
}
