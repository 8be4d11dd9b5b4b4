package com.jalrenix.app.service.assistant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A suit (outfit) of an assistant: a product whose animation config the assistant wears; the
 * journal's selected suit is what the catalog buys.
 */
public final class Suite implements CartItem {

  private final long id;
  private final int price;
  private final long configId;
  private final String imageUrl;
  private final String description;
  private final String name;
  private String imagePath;

  /** From the server: {"id", "name", "price", "configId", "image", "desc"}. */
  public Suite(JSONObject json) throws JSONException {
    id = json.getLong("id");
    price = json.getInt("price");
    configId = json.getLong("configId");
    imageUrl = json.getString("image");
    description = json.optString("desc", "");
    name = json.optString("name", "");
  }

  public String getName() {
    return name;
  }

  @Override
  public String getTitle() {
    return name;
  }

  @Override
  public String getCategory() {
    return "suite";
  }

  public long getId() {
    return id;
  }

  public int getPrice() {
    return price;
  }

  public long getConfigId() {
    return configId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getImagePath() {
    return imagePath;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public String getDescription() {
    return description;
  }
}
