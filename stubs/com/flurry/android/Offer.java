// Stand-in for a Flurry AppCircle offer (see AppCircle).
package com.flurry.android;

public final class Offer {
	private final long id;
	private final String name;
	private final String description;
	private final int price;
	private final AdImage image;

	public Offer(long id, String name, String description, int price, AdImage image) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.price = price;
		this.image = image;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/** In cents. */
	public int getPrice() {
		return price;
	}

	public AdImage getImage() {
		return image;
	}
}
