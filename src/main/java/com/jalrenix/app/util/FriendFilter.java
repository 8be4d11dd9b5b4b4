package com.jalrenix.app.util;

import com.jalrenix.app.service.friends.Person;

/**
 * Chooses the friends of a social network that are kept.
 */
public interface FriendFilter {
    boolean accept(Person person);
}
