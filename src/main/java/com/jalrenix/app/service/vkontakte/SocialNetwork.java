package com.jalrenix.app.service.vkontakte;

/**
 * The network a UserProfile comes from. toString() gives the network's key, so a profile names
 * the commands of its network ("vkontakte.remove").
 */
public enum SocialNetwork {
	FACEBOOK(Network.facebook), VKONTAKTE(Network.vkontakte), ODNOKLASSNIKI(Network.odnoklassniki), RENREN(
			Network.renren), TWITTER(Network.twitter);

	private final Network network;

	SocialNetwork(Network network) {
		this.network = network;
	}

	@Override
	public String toString() {
		return network.toString();
	}
}
