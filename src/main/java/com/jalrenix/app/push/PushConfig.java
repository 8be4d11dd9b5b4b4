/*
 * A serializable holder for one push's settings, filled through setters and read through getters
 * with no checks or copies. It carries the scheduling type, texts, enabled flag, counts, interval,
 * start, end and next times, last run, days, time zone and priority. Until a setter runs, the
 * type, texts, times, days and time zone stay null and enabled is false. repeatCount and
 * defaultCount are 1, and interval is 86400 seconds, which is one day.
 */
package com.jalrenix.app.push;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Configuration for push message 
 */
public class PushConfig implements Serializable {
	private PushType type;
	private String tag;
	protected String title;
	
	private String label;
	protected String description;
	private String extra;

	private boolean enabled;

	/**
	 * repeatCount and defaultCount both start at 1, and neither setter rejects zero or negative
	 * values.
	 */
	protected int repeatCount = 1;
	/** How many times a day the push comes until the user sets a count; one by default. */
	protected int defaultCount = 1;
	/** DateUtils.DAY_IN_MILLIS / 1000 */
	protected long interval = 86400L;
	/**
	 * attempts and priority start at 0 and change only through their setters.
	 */
	private int attempts;

	protected Calendar start;

	protected Calendar end;
	protected Calendar next;
	/**
	 * lastRun and interval are stored as given; interval is in seconds, so 3600 means one hour.
	 */
	protected long lastRun;

	/**
	 * days is a raw List, so whoever calls setDays decides its element type.
	 */
	private List days;
	private TimeZone timeZone;
	private int priority;

	private String startText;
	private String endText;
	private String repeatText;
	
	public PushConfig() {
	}
	
	public final List getDays() {
		return days;
	}

	public final void setDays(List days) {
		this.days = days;
	}
	
	public final int getRepeatCount() {
		return repeatCount;
	}

	public final void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public final void setDefaultCount(int defaultCount) {
		this.defaultCount = defaultCount;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * The Calendar getters return the stored object itself, so changing that object changes this
	 * config.
	 */
	public final Calendar getStart() {
		return start;
	}

	public final void setStart(Calendar start) {
		this.start = start;
	}
	
	public final Calendar getEnd() {
		return end;
	}

	public final void setEnd(Calendar end) {
		this.end = end;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getAttempts() {
		return attempts;
	}

	public final void setAttempts(int attempts) {
		this.attempts = attempts;
	}

	public final long getInterval() {
		return interval;
	}

	public final void setInterval(long interval) {
		this.interval = interval;
	}

	public final String getStartText() {
		return startText;
	}

	public final void setStartText(String startText) {
		this.startText = startText;
	}

	public final String getEndText() {
		return endText;
	}

	public final void setEndText(String endText) {
		this.endText = endText;
	}

	public final String getRepeatText() {
		return repeatText;
	}

	public final void setRepeatText(String repeatText) {
		this.repeatText = repeatText;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final long getLastRun() {
		return lastRun;
	}

	public final void setLastRun(long lastRun) {
		this.lastRun = lastRun;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/** Whether the push is on until the user turns it on or off. */
	public final boolean isEnabledByDefault() {
		// Reads the same enabled field as isEnabled, so both return what setEnabled last stored.
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final Calendar getNext() {
		return next;
	}

	public final void setNext(Calendar next) {
		this.next = next;
	}

	public final PushType getType() {
		return type;
	}

	public final void setType(PushType type) {
		this.type = type;
	}
	
	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final TimeZone getTimeZone() { 
		return timeZone; 
	}
	
	/**
	 * TimeZone.getTimeZone returns GMT for an id it does not recognise, so a mistyped id gives GMT
	 * rather than null.
	 */
	public final void setTimeZoneId(String tz){
		this.timeZone = TimeZone.getTimeZone(tz);
	}
	
	public final void setTimeZone(TimeZone timeZone){
		this.timeZone = timeZone;
	}
}
