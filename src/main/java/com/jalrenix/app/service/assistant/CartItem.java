package com.jalrenix.app.service.assistant;

/**
 * Something the user can buy in the catalog.
 */
public interface CartItem {

  long getId();

  int getPrice();

  String getTitle();

  String getCategory();
}
