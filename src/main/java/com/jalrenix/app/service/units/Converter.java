package com.jalrenix.app.service.units;

/**
 * One display unit of a quantity: converts values given in the base unit (degrees Celsius, metres
 * per second) into it.
 */
public final class Converter {

  private final String id;
  private final String description;
  private final String unitName;
  private final double factor;
  private final double offset;

  Converter(String id, String description, String unitName, double factor, double offset) {
    this.id = id;
    this.description = description;
    this.unitName = unitName;
    this.factor = factor;
    this.offset = offset;
  }

  public String getId() {
    return id;
  }

  public String getDescription() {
    return description;
  }

  public String getUnitName() {
    return unitName;
  }

  public Converter getUnit() {
    return this;
  }

  /** The base-unit value in this unit, rounded. */
  public int convert(int value) {
    return (int) Math.round(value * factor + offset);
  }
}
