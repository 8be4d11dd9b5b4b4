package com.jalrenix.app.service.vkontakte;

/**
 * The social networks by the key SocialNetworkService files them under (getNetworkName(), the
 * entries of R.array.social_networks and the first part of "vkontakte.login"-like commands).
 */
public enum Network {
	facebook, vkontakte, odnoklassniki, renren, twitter
}
