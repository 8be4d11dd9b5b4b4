/*
 * Record of one queued notification. It holds the intent action, fixed at construction, the id,
 * the display texts and the dialog state. It also holds a priority, a lifetime in seconds and an
 * absolute expiry time in milliseconds. It is Serializable because NotificationHelper can read a
 * queue of these from a legacy object stream. NotificationStorage writes each field as an XML
 * attribute and rebuilds the record through the action-and-id constructor.
 */
package com.jalrenix.app.notifications;

import java.io.Serializable;

public final class TaskNotification implements Serializable
{
  private final String action;
  private int id;
  private String title;
  private String ticker;
  private String text;
  private String dialogState;
  private int priority;
  private long lifeTime;
  /**
   * Zero until NotificationHelper.add or restore sets it; cleanup treats zero as already expired.
   */
  private long dieAt;

  public TaskNotification(String action, int id)
  {
    this.id = id;
    this.action = action;
  }

  public TaskNotification(String action)
  {
    // Tasks with the same action get the same id, so cancelling by id removes all of them; a null
    // action throws NullPointerException here.
    this.id = action.hashCode();
    this.action = action;
  }

  public final int getId()
  {
    return this.id;
  }

  public final String getAction()
  {
    return this.action;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  public final String getTicker()
  {
    return this.ticker;
  }

  public final void setTicker(String ticker)
  {
    this.ticker = ticker;
  }

  /** The short line beside title and text: the helper shows it as the ticker. */
  public final void setSubText(String subText)
  {
    setTicker(subText);
  }

  public final String getText()
  {
    return this.text;
  }

  public final void setText(String text)
  {
    this.text = text;
  }

  public final String getDialogState()
  {
    return this.dialogState;
  }

  public final void setDialogState(String dialogState)
  {
    this.dialogState = dialogState;
  }

  public final int getPriority()
  {
    return this.priority;
  }

  public final void setPriority(int priority)
  {
    this.priority = priority;
  }

  public final long getLifeTime()
  {
    return this.lifeTime;
  }

  public final void setLifeTime(long lifeTime)
  {
    this.lifeTime = lifeTime;
  }

  /** The push's extra data, its interval in seconds: the notification is kept that long. */
  public final void setExtras(long interval)
  {
    setLifeTime(interval);
  }

  public final void setDieAt(long dieAt)
  {
    this.dieAt = dieAt;
  }

  public final long getDieAt()
  {
    return this.dieAt;
  }
}
