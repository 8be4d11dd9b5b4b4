package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.cache.EventsCache;
import com.jalrenix.app.push.EventPush;
import com.jalrenix.app.service.friends.Person;
import com.jalrenix.app.service.vkontakte.BaseSocialService;
import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.AssistantListSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * The "events" service: birthdays of the user's friends on the connected social networks in the
 * coming week, kept in the events cache (cache/EventsCache), so they are read back after a
 * restart. Variables: count, list (items "name" with the date as value). Its push reminds of each
 * event once: the cache marks the events it was notified of.
 */
public class EventsService extends BaseService implements AssistantListSource {

  static final int DAYS = 7;

  private final EventsCache cache;

  public EventsService(MAssistantService service) {
    super(service);
    cache = new EventsCache(service);
    new EventPush(this, service);
  }

  @Override
  public String getServiceName() {
    return "events";
  }

  /**
   * Reads the friends again (network) and stores those whose birthday is within DAYS from today;
   * the events of past days are forgotten.
   */
  public void updateEvents() {
    SocialNetworkService networks = (SocialNetworkService) service.getService("sn");
    cache.removeBefore(today().getTimeInMillis());
    if (networks != null) {
      for (Iterator i = networks.getProfiles().iterator(); i.hasNext();) {
        BaseSocialService network = (BaseSocialService) i.next();
        List friends = Boolean.TRUE.equals(network.isLoggedIn()) ? network.getFriends() : null;
        for (int j = 0; friends != null && j < friends.size(); j++) {
          Person friend = (Person) friends.get(j);
          Calendar day = nextDay(friend);
          if (day != null) {
            cache.add(friend.getId(), friend.getNetwork(), "birthday", friend.getName(), day.getTimeInMillis(), true);
          }
        }
      }
    }
  }

  private static Calendar today() {
    Calendar day = Calendar.getInstance();
    day.set(Calendar.HOUR_OF_DAY, 0);
    day.set(Calendar.MINUTE, 0);
    day.set(Calendar.SECOND, 0);
    day.set(Calendar.MILLISECOND, 0);
    return day;
  }

  /** The start of the day within DAYS from today on which the friend has a birthday, else null. */
  private static Calendar nextDay(Person friend) {
    if (friend.getBirthday() == null) {
      return null;
    }
    Calendar day = today();
    Calendar birthday = Calendar.getInstance();
    birthday.setTime(friend.getBirthday());
    for (int i = 0; i <= DAYS; i++) {
      if (day.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
          && day.get(Calendar.DAY_OF_MONTH) == birthday.get(Calendar.DAY_OF_MONTH)) {
        return day;
      }
      day.add(Calendar.DAY_OF_MONTH, 1);
    }
    return null;
  }

  /** Whether there are events the user was not notified of yet. */
  public boolean hasEvents() {
    return !cache.read(true).isEmpty();
  }

  /** The push notified the user of the events. */
  public void markNotified() {
    cache.markNotified();
  }

  @Override
  public List getItems() {
    List items = new ArrayList();
    for (Object[] event : cache.read(false)) {
      AssistantListItem item = new AssistantListItem();
      item.setText((String) event[0]);
      item.setValue(String.valueOf(event[1]));
      items.add(item);
    }
    return items;
  }

  @Override
  public Object getVariable(String name) {
    if ("count".equals(name)) {
      return Integer.valueOf(cache.read(false).size());
    } else if ("list".equals(name)) {
      return this;
    }
    return super.getVariable(name);
  }
}
