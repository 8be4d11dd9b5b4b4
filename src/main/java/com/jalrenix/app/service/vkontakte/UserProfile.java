/*
 * Mutable holder for one social-network account's display data: name, alias, gender, birthday,
 * city, country, the network and the string resource id of the network's name. VkontakteService
 * keeps a single instance, refills it from its preference store on every getProfile call and hands
 * out that same object, so callers share it and see later updates.
 */
package com.jalrenix.app.service.vkontakte;

public final class UserProfile {
	private String mName;
	private String mGender;
	private String mBirthday;
	private String mCity;
	private String mCountry;
	/**
	 * Android string resource id of the network's display name, e.g. R.string.sn_vkontakte; 0
	 * until set.
	 */
	private int mSNNameResId;
	private SocialNetwork mNetwork;
	private String mAlias;

	public final String getAlias() {
		return mAlias;
	}

	public final void setAlias(final String alias) {
		mAlias = alias;
	}

	public final String getCity() {
		return mCity;
	}

	public final void setCity(final String city) {
		mCity = city;
	}

	public final String getBirthday() {
		return mBirthday;
	}

	public final void setBirthday(String birthday) {
		mBirthday = birthday;
	}

	public final String getGender() {
		return mGender;
	}

	public final void setGender(final String gender) {
		mGender = gender;
	}

	public final SocialNetwork getNetwork() {
		return mNetwork;
	}

	public final void setNetwork(final SocialNetwork network) {
		mNetwork = network;
	}

	/** The key of the profile's network, which names its commands ("vkontakte"). */
	public final String getNamespace() {
		// String.valueOf gives the enum's toString, and the text "null" rather than a null
		// reference when no network has been set.
		return String.valueOf(mNetwork);
	}

	public final String getName() {
		return mName;
	}

	public final void setName(final String name) {
		mName = name;
	}

	public final String getCountry() {
		return mCountry;
	}

	public final void setCountry(final String country) {
		mCountry = country;
	}

	public final int getNetworkNameResId() {
		return mSNNameResId;
	}

	public final void setNetworkNameResId(int resId) {
		mSNNameResId = resId;
	}
}
