package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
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
 * coming week. Variables: count, list (items "name" with the date as value). Its push reminds of
 * them.
 */
public class EventsService extends BaseService implements AssistantListSource {

  static final int DAYS = 7;

  private volatile List events = new ArrayList();

  public EventsService(MAssistantService service) {
    super(service);
    new EventPush(this, service);
  }

  @Override
  public String getServiceName() {
    return "events";
  }

  /** Reads the friends again (network); keeps those whose birthday is within DAYS from today. */
  public void updateEvents() {
    SocialNetworkService networks = (SocialNetworkService) service.getService("sn");
    List found = new ArrayList();
    if (networks != null) {
      for (Iterator i = networks.getProfiles().iterator(); i.hasNext();) {
        BaseSocialService network = (BaseSocialService) i.next();
        List friends = Boolean.TRUE.equals(network.isLoggedIn()) ? network.getFriends() : null;
        for (int j = 0; friends != null && j < friends.size(); j++) {
          Person friend = (Person) friends.get(j);
          if (isSoon(friend)) {
            found.add(friend);
          }
        }
      }
    }
    events = found;
  }

  static boolean isSoon(Person friend) {
    if (friend.getBirthday() == null) {
      return false;
    }
    Calendar birthday = Calendar.getInstance();
    birthday.setTime(friend.getBirthday());
    Calendar day = Calendar.getInstance();
    for (int i = 0; i <= DAYS; i++) {
      if (day.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
          && day.get(Calendar.DAY_OF_MONTH) == birthday.get(Calendar.DAY_OF_MONTH)) {
        return true;
      }
      day.add(Calendar.DAY_OF_MONTH, 1);
    }
    return false;
  }

  public boolean hasEvents() {
    return !events.isEmpty();
  }

  @Override
  public List getItems() {
    List items = new ArrayList();
    for (Iterator i = events.iterator(); i.hasNext();) {
      Person friend = (Person) i.next();
      AssistantListItem item = new AssistantListItem();
      item.setText(friend.getName());
      item.setValue(String.valueOf(friend.getBirthday().getTime()));
      items.add(item);
    }
    return items;
  }

  @Override
  public Object getVariable(String name) {
    if ("count".equals(name)) {
      return Integer.valueOf(events.size());
    } else if ("list".equals(name)) {
      return this;
    }
    return super.getVariable(name);
  }
}
