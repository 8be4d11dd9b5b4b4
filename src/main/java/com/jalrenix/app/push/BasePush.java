/*
 * Schedules and runs one configurable push notification. A subclass supplies storage, the dialog
 * id and the work done in onSchedule, while this class works out when the next run is due and
 * hands that time to the shared TaskScheduler. Every stored value is keyed by the config title
 * through key, so user overrides (enabled, count, start and end times, intervals) sit next to the
 * config defaults they replace. runIfDue either defers a run, or calls onSchedule, records
 * lastRunTime and schedules again. Preference changes, toggles and restored state end in
 * cancelPush plus doSchedule, and stamp changedAt for the informedChecker listener. With no config
 * loaded, most methods return null, 0 or do nothing.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.TaskScheduler;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.dialogs.StringUtils;
import com.jalrenix.app.notifications.NotificationHelper;
import com.jalrenix.app.notifications.TaskNotification;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.PushSettings;
import com.jalrenix.app.service.StatisticsService;
import com.jalrenix.app.service.listeners.ContentCheckListener;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.Calendars;
import com.jalrenix.app.util.Preferences;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Ordered by getPriority through compareTo, highest first.
 */
public abstract class BasePush extends BaseService implements ContentCheckListener, Comparable
{

    /**
     * Config loaded for this push; while it is null, scheduling, keys and the text getters return
     * early with null or defaults.
     */
    protected PushConfig pushInfo;
    /**
     * Id under which the statistics service counts this push; runIfDue reads that counter as the
     * time of the previous run.
     */
    private final String pushId;
    /**
     * Optional gate for isPushAllowed; in the id constructor it is set only after the chained
     * constructor, which may already have scheduled.
     */
    private PushSettings settings;
    protected static final String TAG = com.jalrenix.app.push.Push.class.getSimpleName();
    /**
     * Shared source for the random minute offset inside a chosen interval.
     */
    private static final Random random = new Random();
    protected TaskScheduler scheduler;

    @Override
    public int compareTo(Object obj)
    {
        // The cast comes before the null check, so an argument that is not a BasePush throws
        // ClassCastException, while null returns 1.
        BasePush basepush = (BasePush)obj;
        if (basepush == null)
        {
            return 1;
        } else
        {
            // Subtracting this push's value from the other's sorts descending: attempts 5 against
            // 2 gives 2 - 5 = -3, so the push with 5 comes first.
            return basepush.getPriority() - getPriority();
        }
    }

    /**
     * Every other constructor chains here; the scheduler is taken from the service once and kept
     * for the life of the push.
     */
    private BasePush(String s, MAssistantService mainservice)
    {
        super(mainservice);
        pushId = s;
        scheduler = mainservice.getScheduler();
    }

    /**
     * Loads the config from the dialog resource id i and may schedule at once; settings is
     * assigned only after that chained constructor returns.
     */
    public BasePush(String s, PushSettings pushsettings, MAssistantService mainservice, int i)
    {
        this(s, mainservice, i);
        settings = pushsettings;
    }

    /**
     * Takes a ready config and, unlike the id constructor, does not schedule; scheduling is left
     * to a later doSchedule call.
     */
    public BasePush(String s, PushSettings pushsettings, MAssistantService mainservice, PushConfig pushconfig)
    {
        this(s, mainservice);
        pushInfo = pushconfig;
        settings = pushsettings;
    }

    private BasePush(String s, MAssistantService mainservice, int i)
    {
        this(s, mainservice);
        // A non-positive id fails fast in debug builds; in release builds pushInfo stays null and
        // the push stays inert.
        if (i <= 0)
        {
            if (AppConfig.isDebug(mainservice))
            {
                throw new RuntimeException(String.format("Invalid dialog id [%s] for push %s", new Object[] {
                    Integer.valueOf(i), getClass().getName()
                }));
            }
        } else
        {
            // Only the first parsed config is used; a null or empty list leaves pushInfo null.
            List list = StringUtils.loadPushConfigs(mainservice, i);
            PushConfig pushconfig;
            if (list == null || list.isEmpty())
            {
                pushconfig = null;
            } else
            {
                pushconfig = (PushConfig)list.get(0);
            }
            pushInfo = pushconfig;
            if (pushInfo == null)
            {
                String tag = TAG;
                (new StringBuilder("Cannot parse push info for ")).append(getClass().getCanonicalName()).toString();
            } else
            if (isEnabled())
            {
                // Scheduling from the constructor calls isEnabled and doSchedule before subclass
                // constructors have run, so overrides see their own fields still unset.
                doSchedule();
            }
        }
    }

    // Moves the given day forward until the push is due again after its last run
    private void adjustForLastRun(Calendar calendar)
    {
        if (pushInfo == null)
        {
            return;
        }
        Calendar calendar1 = Calendar.getInstance();
        long l = getLastRunTime();
        // -1 means the push has never run; only then does the config's next date apply, and only
        // if it lies in the future.
        if (l == -1L)
        {
            if (pushInfo.next != null && pushInfo.next.after(calendar1))
            {
                // Day of year, month and year are copied; the time of day in calendar is left as
                // it is.
                calendar.set(6, pushInfo.next.get(6));
                calendar.set(2, pushInfo.next.get(2));
                calendar.set(1, pushInfo.next.get(1));
            }
        } else
        if (pushInfo.getPriority() > 1)
        {
            // For a priority above 1, the priority acts as a minimum number of days between runs.
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(l);
            if (calendar1.after(calendar2))
            {
                // Both sides are cut to midnight so the division by 86400000 ms counts calendar
                // days, not 24-hour spans.
                calendar1.set(11, 0);
                calendar1.set(12, 0);
                calendar1.set(13, 0);
                calendar1.set(14, 0);
                calendar2.set(11, 0);
                calendar2.set(12, 0);
                calendar2.set(13, 0);
                calendar2.set(14, 0);
                // Example: priority 3 and a last run one calendar day ago give 3 - 1 = 2, so
                // calendar moves two days ahead; after three or more days i is 0 or less and
                // calendar is left alone.
                int i = pushInfo.getPriority() - (int)((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / 86400000L);
                if (i > 0)
                {
                    calendar.add(6, i);
                }
            }
        }
    }

    /**
     * l is the earliest allowed run time in epoch milliseconds, or 0 for no limit; the method
     * picks one time and passes it to the scheduler, or schedules nothing.
     */
    protected void doSchedule(long l)
    {
        if (pushInfo == null)
        {
            return;
        }
        // A calendar stored in Preferences under the push title overrides every other rule below.
        Calendar calendar = Preferences.getInstance(context).getCalendar(getName2(), (Calendar) null);
        if (calendar != null)
        {
            if (calendar != null)
            {
                // A stored time already past is moved forward by one day, once.
                if (Calendar.getInstance().after(calendar))
                {
                    calendar.add(6, 1);
                }
                scheduler.schedule(this, Long.valueOf(calendar.getTimeInMillis()));
            }
            return;
        }
        // Priority 0 makes the push one-shot: once a last run is recorded, nothing is scheduled
        // again.
        if (getLastRunTime() != -1L && pushInfo.getPriority() == 0)
        {
            String tag = TAG;
            (new Object[1])[0] = getName2();
            return;
        }
        List list = null;
        if (pushInfo != null)
        {
            // Intervals stored under the intervals key are parsed in the config time zone and win
            // over the config's own days list.
            String s = getString(key("intervals"));
            (new StringBuilder("getIntervals() intervalsString = ")).append(s).toString();
            if (s != null)
            {
                list = TimeRange.parseRanges(s, pushInfo.getTimeZone());
            }
            if (list == null)
            {
                list = pushInfo.getDays();
            }
        }
        if (list != null && !list.isEmpty())
        {
            // Ranges are put in TimeRange's own order; the loop below searches them in that order
            // and list.get(0) is the fallback for the next day.
            Collections.sort(list);
            (new StringBuilder("doSchedule()  intervals:")).append(TimeRange.formatRanges(list)).toString();
            TimeZone timezone = pushInfo.getTimeZone();
            (new StringBuilder("doSchedule()  TimeZone: ")).append(timezone).toString();
            // calendar1 is the day to run on: now in the config zone, pushed forward by
            // adjustForLastRun.
            Calendar calendar1 = getCalendarFor(timezone);
            adjustForLastRun(calendar1);
            // calendar3 holds the earliest time of day a usable range may end at: now, or the time
            // l when it is set.
            Calendar calendar3 = getCalendarFor(timezone);
            if (l > 0L)
            {
                calendar3.setTimeInMillis(l);
            }
            long lastRun = getLastRunTime();
            Calendar lastRunDay;
            if (lastRun != -1L)
            {
                lastRunDay = getCalendarFor(timezone);
                lastRunDay.setTimeInMillis(lastRun);
                boolean today;
                // The last run matters only when it falls on the same year and day of year as
                // calendar1; once adjustForLastRun has moved calendar1 to a later day, it is
                // dropped.
                if (lastRunDay.get(1) == calendar1.get(1) && lastRunDay.get(6) == calendar1.get(6))
                {
                    today = true;
                } else
                {
                    today = false;
                }
                (new StringBuilder("doSchedule()  today = ")).append(today).toString();
                if (!today)
                {
                    lastRunDay = null;
                }
            } else
            {
                lastRunDay = null;
            }
            Iterator iterator = list.iterator();
            TimeRange timerange;
            while (true)
            {
                if (!iterator.hasNext())
                {
                    timerange = null;
                    break;
                }
                timerange = (TimeRange)iterator.next();
                // Skip ranges that end before the earliest allowed time
                if (timerange.end.get(11) < calendar3.get(11)
                        || timerange.end.get(11) == calendar3.get(11) && timerange.end.get(12) < calendar3.get(12))
                {
                    continue;
                }
                // Take the range unless today's last run already fell inside it
                if (lastRunDay == null || timerange.start.get(11) >= lastRunDay.get(11)
                        && (timerange.start.get(11) != lastRunDay.get(11) || timerange.start.get(12) > lastRunDay.get(12))
                        || timerange.end.get(11) <= lastRunDay.get(11)
                        && (timerange.end.get(11) != lastRunDay.get(11) || timerange.end.get(12) < lastRunDay.get(12)))
                {
                    break;
                }
            }
            Calendar start;
            if (timerange == null)
            {
                // No range fits today, so the first range is used on the next day, from its own
                // start.
                timerange = (TimeRange)list.get(0);
                start = timerange.start;
                // Field 5 is the day of month; adding to it rolls over month and year ends.
                calendar1.add(5, 1);
            } else
            {
                // Inside the chosen range, the window starts now unless the range itself starts
                // strictly later.
                start = getCalendarFor(timezone);
                if (timerange.start.get(11) >= start.get(11) && (timerange.start.get(11) != start.get(11) || timerange.start.get(12) > start.get(12)))
                {
                    start = timerange.start;
                }
            }
            // j is the window length in minutes; for range 10:00–12:00 and now 11:15, start is
            // 11:15 and j = 45.
            int i = (timerange.end.get(11) - start.get(11)) * 60;
            int j = timerange.end.get(12) + i - start.get(12);
            (new Object[1])[0] = Integer.valueOf(j);
            int k;
            if (j > 0)
            {
                // nextInt(j) gives 0 to j - 1, so the run lands at or after start and before the
                // range end; with j = 45 it falls between 11:15 and 11:59.
                k = random.nextInt(j);
            } else
            {
                k = 0;
            }
            (new Object[1])[0] = Integer.valueOf(k);
            // Only hour and minute are set; seconds and milliseconds stay those of the moment
            // calendar1 was created.
            calendar1.set(11, start.get(11));
            calendar1.set(12, start.get(12));
            calendar1.add(12, k);
            // Clamping to l can move the run past the end of the range.
            if (calendar1.getTimeInMillis() < l)
            {
                calendar1.setTimeInMillis(l);
            }
            scheduler.schedule(this, Long.valueOf(calendar1.getTimeInMillis()));
            (new StringBuilder("doSchedule()  scheduler: ")).append(calendar1.toString()).toString();
            logPush("schedule (has intervals)", pushInfo, calendar1.getTime());
            return;
        }
        TimeZone timezone1 = pushInfo.getTimeZone();
        (new StringBuilder("doSchedule()  TimeZone = ")).append(timezone1).toString();
        // Without intervals the push uses a start time, the user override first and the config
        // second; with no start at all, nothing is scheduled.
        Calendar calendar2 = getTimeStart();
        if (timezone1 != null && calendar2 != null)
        {
            calendar2.setTimeZone(timezone1);
        }
        if (calendar2 != null)
        {
            Calendar calendar4 = getTimeEnd();
            Calendar calendar5 = getCalendarFor(timezone1);
            adjustForLastRun(calendar5);
            // With no end time the push runs once a day at the start time, moved to tomorrow once
            // today's has passed or falls before l.
            if (calendar4 == null)
            {
                calendar5.set(11, calendar2.get(11));
                calendar5.set(12, calendar2.get(12));
                calendar5.set(13, 0);
                Calendar now = getCalendarFor(timezone1);
                Object aobj[] = {
                    getName2(), Calendars.formatDateTime(calendar5), Calendars.formatDateTime(now), Boolean.valueOf(!calendar5.after(now))
                };
                if (!calendar5.after(now) || calendar5.getTimeInMillis() < l)
                {
                    calendar5.add(5, 1);
                    Object aobj1[] = {
                        getName2(), Calendars.formatDateTime(calendar5)
                    };
                }
            } else
            {
                Integer integer = getCount();
                if (timezone1 != null)
                {
                    calendar4.setTimeZone(timezone1);
                }
                // Split the start..end window into count + 1 equal steps
                int j = (calendar4.get(11) * 60 + calendar4.get(12) - (calendar2.get(11) * 60 + calendar2.get(12))) / (integer.intValue() + 1);
                // Example: 09:00 to 21:00 with count 3 gives 720 / 4 = 180-minute steps, at 12:00,
                // 15:00 and 18:00. A window that ends before it starts, or is shorter than the steps,
                // takes a step of a day: the push comes once a day at its start.
                if (j <= 0)
                {
                    j = 1440;
                }
                Calendar now = getCalendarFor(timezone1);
                calendar5 = getCalendarFor(timezone1);
                adjustForLastRun(calendar5);
                calendar5.set(11, calendar2.get(11));
                calendar5.set(12, calendar2.get(12));
                calendar5.set(13, 0);
                // It advances until the slot is after now, at least 20 minutes ahead, and not before l.
                do
                {
                    // The step is added before the first check, so the start time itself is never
                    // chosen; only start + j and later slots are.
                    calendar5.add(12, j);
                } while (calendar5.before(now) || (calendar5.getTimeInMillis() - now.getTimeInMillis()) / 60000L < 20L || l > 0L && calendar5.getTimeInMillis() < l);
                Calendar end = getCalendarFor(timezone1);
                adjustForLastRun(end);
                end.set(11, calendar4.get(11));
                end.set(12, calendar4.get(12));
                end.set(13, 0);
                // Example with 09:00–21:00, step 180 and now 20:50: the loop passes 21:00, only 10
                // minutes ahead, and stops at 00:00 next day; that is after today's 21:00 end, so
                // it is reset to 12:00 on its own date, which is already tomorrow.
                if (calendar5.after(end))
                {
                    calendar5.set(11, calendar2.get(11));
                    calendar5.set(12, calendar2.get(12));
                    calendar5.set(13, 0);
                    calendar5.add(12, j);
                    // When the loop stayed on today, start + j is not after end and one day is
                    // added, giving start + j tomorrow.
                    if (!calendar5.after(end))
                    {
                        calendar5.add(5, 1);
                    }
                }
                // Spread by up to 20 minutes either way
                calendar5.add(12, (int)((Math.random() - Math.random()) * 20D));
            }
            (new StringBuilder("doSchedule()  scheduler: ")).append(calendar5.toString()).toString();
            scheduler.schedule(this, Long.valueOf(calendar5.getTimeInMillis()));
            logPush("schedule (no intervals)", pushInfo, calendar5.getTime());
        }
    }

    /**
     * The user's count, or the config's defaultCount when none is stored; 0 without a config.
     */
    private int getCount()
    {
        if (pushInfo == null)
        {
            return 0;
        } else
        {
            return getInt(key("count"), pushInfo.defaultCount);
        }
    }

    private void setCount(int i)
    {
        setInt(key("count"), i);
    }

    /**
     * A null zone falls back to the device default zone.
     */
    private Calendar getCalendarFor(TimeZone timezone)
    {
        if (timezone == null)
        {
            return Calendar.getInstance();
        } else
        {
            return Calendar.getInstance(timezone);
        }
    }

    /**
     * -1 means the push has never run; runIfDue writes the value after each run.
     */
    private long getLastRunTime()
    {
        return getLong(key("lastRunTime"), -1L);
    }

    /**
     * A stored override is tried first; the config end applies when the override is missing or
     * cannot be parsed.
     */
    private Calendar getTimeEnd()
    {
        Calendar calendar = parseCalendar(key("timeEnd"));
        if (calendar == null && pushInfo != null)
        {
            calendar = pushInfo.getEnd();
        }
        return calendar;
    }

    /**
     * Same lookup as getTimeEnd, for the start time.
     */
    private Calendar getTimeStart()
    {
        Calendar calendar = parseCalendar(key("timeStart"));
        if (calendar == null && pushInfo != null)
        {
            calendar = pushInfo.getStart();
        }
        return calendar;
    }

    /**
     * Builds a namespaced key: joinKey("News", "count") gives "News.count", and a null prefix
     * gives null. Pushes whose configs share a title therefore share every stored value.
     */
    public static String joinKey(String s, String s1)
    {
        String s2 = null;
        if (s != null)
        {
            StringBuilder stringbuilder = new StringBuilder(50);
            StringBuilder stringbuilder1 = new StringBuilder(50);
            stringbuilder1.append(s).append('.');
            s = stringbuilder1.toString();
            stringbuilder.append(s).append(s1);
            s2 = stringbuilder.toString();
        }
        return s2;
    }

    protected static void logPush(String s, PushConfig pushconfig, Date date)
    {
        if (pushconfig != null)
        {
            String s3;
            if (pushconfig.start != null)
            {
                if (pushconfig.end != null)
                {
                    s3 = String.format("'%s' (%s - %s)", new Object[] {
                        pushconfig.title, Calendars.formatTime(pushconfig.start), Calendars.formatTime(pushconfig.end)
                    });
                } else
                {
                    s3 = String.format("'%s' (%s)", new Object[] {
                        pushconfig.title, Calendars.formatTime(pushconfig.start)
                    });
                }
            } else
            {
                s3 = String.format("'%s'", new Object[] {
                    pushconfig.title
                });
            }
            if (date == null)
            {
                Object aobj[] = {
                    s3, s
                };
            } else
            {
                Object aobj[] = {
                    s3, s, date, date
                };
            }
        }
    }

    /**
     * Stored text is read first as a time, then as epoch milliseconds; the result is null when
     * nothing is stored or neither parse works.
     */
    private Calendar parseCalendar(String s)
    {
        String s1 = getString(s);
        if (s1 != null)
        {
            try
            {
                return Calendars.parseTime(s1);
            }
            catch (ParseException parseexception)
            {
                try
                {
                    return Calendars.parseMillis(s1);
                }
                catch (NumberFormatException numberformatexception) { }
            }
        }
        return null;
    }

    /**
     * The config's attempts count serves as ordering priority, 1 without a config; it is not
     * pushInfo.getPriority(), which the scheduling code reads instead.
     */
    private int getPriority()
    {
        if (pushInfo == null)
        {
            return 1;
        } else
        {
            return pushInfo.getAttempts();
        }
    }

    /**
     * Any notification already shown under id i is cancelled before the new one is shown; its text
     * comes from the config's start, end and repeat texts, with attempts as notification priority.
     */
    protected final void showNotification(int i)
    {
        if (pushInfo != null)
        {
            NotificationHelper notificationhelper = NotificationHelper.getInstance(service);
            notificationhelper.cancel(i);
            TaskNotification tasknotification = new TaskNotification(getAction(), i);
            tasknotification.setPriority(pushInfo.getAttempts());
            tasknotification.setTitle(pushInfo.getStartText());
            tasknotification.setText(pushInfo.getEndText());
            tasknotification.setSubText(pushInfo.getRepeatText());
            tasknotification.setExtras(pushInfo.interval);
            MAssistantService currentService = this.service;
            notificationhelper.show(tasknotification);
        }
    }

    public final void cancelPush()
    {
        scheduler.cancel(this);
        logPush("cancel", pushInfo, null);
    }

    /**
     * Schedules with no lower bound.
     */
    protected void doSchedule()
    {
        doSchedule(0L);
    }

    public final String getDescription()
    {
        if (pushInfo == null)
        {
            return null;
        } else
        {
            return pushInfo.getExtra();
        }
    }

    @Override
    public final String getName2()
    {
        if (pushInfo == null)
        {
            return null;
        } else
        {
            return pushInfo.title;
        }
    }

    public final String getSummary()
    {
        if (pushInfo == null)
        {
            return null;
        } else
        {
            return pushInfo.getLabel();
        }
    }

    /**
     * The config's description field is returned as the URL; hasUrl checks the same field.
     */
    public final String getUrl()
    {
        if (pushInfo == null)
        {
            return null;
        } else
        {
            return pushInfo.description;
        }
    }

    public final boolean hasUrl()
    {
        return pushInfo != null && pushInfo.description != null;
    }

    /**
     * Namespaces a storage key by the config title; null when there is no config.
     */
    protected final String key(String s)
    {
        if (pushInfo == null)
        {
            return null;
        } else
        {
            return joinKey(pushInfo.title, s);
        }
    }

    /**
     * Stamps changedAt with the current time; toMap exports it and restoreState compares against
     * it.
     */
    private void markChanged()
    {
        (new Object[1])[0] = getName2();
        setLong(key("changedAt"), System.currentTimeMillis());
    }

    /**
     * Uses the subclass dialog id as the notification id.
     */
    protected final void notifyDefault()
    {
        showNotification(getDialogId());
    }

    /**
     * Schedules or cancels first, then records the change and tells the informedChecker listener
     * when one is set.
     */
    protected final void onToggled(boolean flag)
    {
        if (flag)
        {
            doSchedule();
        } else
        {
            cancelPush();
        }
        markChanged();
        if (informedChecker != null)
        {
            informedChecker.onPushChanged(this);
        }
    }

    @Override
    public void onPreferenceChanged(String s, Object obj)
    {
        // "enabled" is stored through the subclass setEnabled, then applied at once.
        if (s.equals("enabled"))
        {
            boolean flag = ResponseFormatter.toBoolean(obj);
            setEnabled(flag);
            if (flag)
            {
                doSchedule();
            } else
            {
                cancelPush();
            }
        } else
        if (s.equals("count"))
        {
            int i;
            try
            {
                i = Integer.parseInt(String.valueOf(obj));
            }
            catch (NumberFormatException numberformatexception)
            {
                // A value that does not parse as an integer is dropped, and this early return also
                // skips markChanged and the listener.
                return;
            }
            setCount(i);
            if (isEnabled())
            {
                // Cancel comes before doSchedule so the run computed with the old count is
                // removed.
                cancelPush();
                doSchedule();
            }
        } else
        if (s.equals("timeStart"))
        {
            // Times are stored as given, as text; parseCalendar later accepts either a time or
            // epoch milliseconds, and reschedule acts only while the push is enabled.
            String s1 = String.valueOf(obj);
            setString(key("timeStart"), s1);
            reschedule();
        } else
        if (s.equals("timeEnd"))
        {
            String s1 = String.valueOf(obj);
            setString(key("timeEnd"), s1);
            reschedule();
        } else
        {
            super.onPreferenceChanged(s, obj);
        }
        // Every handled key, including those passed to super, ends here.
        markChanged();
        if (informedChecker != null)
        {
            informedChecker.onPushChanged(this);
        }
    }

    @Override
    public final Object getPreference(String s)
    {
        Object obj;
        // Without a config every key, count and times included, goes to the superclass.
        if (pushInfo == null)
        {
            obj = super.getPreference(s);
        } else
        if (s.equals("count"))
        {
            obj = Integer.valueOf(getCount());
        } else
        if (s.equals("timeStart"))
        {
            Calendar calendar = getTimeStart();
            if (calendar == null)
            {
                calendar = pushInfo.getStart();
                if (calendar == null)
                {
                    return null;
                }
            }
            obj = Long.valueOf(calendar.getTimeInMillis());
        } else
        if (s.equals("time"))
        {
            // "time" answers with just the hour of day of the start.
            Calendar calendar = getTimeStart();
            if (calendar == null)
            {
                calendar = pushInfo.getStart();
                if (calendar == null)
                {
                    return null;
                }
            }
            obj = Integer.valueOf(calendar.get(11));
        } else
        if (s.equals("timeEnd"))
        {
            Calendar calendar = getTimeEnd();
            // An end time is optional, so null is a normal answer here.
            obj = calendar == null ? null : Long.valueOf(calendar.getTimeInMillis());
        } else
        {
            obj = s.equals("enabled") ? Boolean.valueOf(isEnabled()) : super.getPreference(s);
        }
        return obj;
    }

    public void reschedule()
    {
        // Does nothing while disabled; otherwise the old run is cancelled before the new one is
        // computed.
        if (isEnabled())
        {
            logPush("reschedule", pushInfo, null);
            cancelPush();
            doSchedule();
        }
    }

    public final Long getChangedAt()
    {
        // 0 when the push was never changed.
        return Long.valueOf(getLong(key("changedAt"), 0L));
    }

    @Override
    public String getConnectionState()
    {
        // In debug builds asking for it throws; release builds get null.
        if (AppConfig.isDebug(context))
        {
            throw new UnsupportedOperationException("Cannot get connection dialog state for push");
        } else
        {
            return null;
        }
    }

    public final boolean isPushAllowed()
    {
        // Without settings, every push is allowed.
        return settings == null || settings.isInformed();
    }

    public boolean isRequired()
    {
        return false;
    }

    public boolean isEnabled()
    {
        // The stored flag wins; without a stored value the config default applies, and false
        // without a config.
        boolean flag = pushInfo == null ? false : pushInfo.isEnabledByDefault();
        return getBoolean(key("enabled"), flag);
    }

    @Override
    public boolean isInformed()
    {
        // Set to true by markInformed and restoreState; nothing in this class clears it.
        return getBoolean(key("informed"), false);
    }

    @Override
    public void markInformed()
    {
        setBoolean(key("informed"), true);
        (new Object[1])[0] = getName2();
        markChanged();
        if (informedChecker != null)
        {
            informedChecker.onPushChanged(this);
        }
    }

    @Override
    public void refresh()
    {
        reschedule();
    }

    @Override
    public Map toMap()
    {
        Map map = new HashMap<>();
        // enabled is written as a String, which restoreState relies on when it casts the value
        // back; informed is written only when true.
        map.put(key("enabled"), Boolean.toString(isEnabled()));
        if (isInformed())
        {
            map.put(key("informed"), Boolean.valueOf(true));
        }
        map.put(key("count"), Integer.valueOf(getCount()));
        map.put(key("changedAt"), getChangedAt());
        return map;
    }

    @Override
    public void restoreState(Map map)
    {
        if (map.containsKey(key("count")))
        {
            try
            {
                // String.valueOf lets count arrive as the Integer toMap writes or as text; bad
                // values are ignored.
                String s = String.valueOf(map.get(key("count")));
                setCount(Integer.valueOf(Integer.parseInt(s)).intValue());
            }
            catch (NumberFormatException numberformatexception) { }
        }
        String s1 = key("changedAt");
        if (map.containsKey(s1))
        {
            try
            {
                Long long1 = Long.valueOf(Long.parseLong(String.valueOf(map.get(s1))));
                // changedAt only moves back: local 2000 and incoming 1500 give 1500, while
                // incoming 2500 leaves 2000.
                if (getChangedAt().longValue() > long1.longValue())
                {
                    long l = long1.longValue();
                    setLong(key("changedAt"), l);
                }
            }
            catch (NumberFormatException numberformatexception1) { }
        }
        if (map.containsKey(key("enabled")))
        {
            // The cast requires the String form that toMap writes.
            setEnabled(Boolean.parseBoolean((String)map.get(key("enabled"))));
        }
        if (map.containsKey(key("informed")))
        {
            // The key's presence alone sets informed; its value is not read.
            setBoolean(key("informed"), true);
            if (informedChecker != null)
            {
                informedChecker.onPushChanged(this);
            }
        }
        // Restored count and enabled take effect through this reschedule, which does nothing while
        // disabled.
        reschedule();
    }

    @Override
    public void runIfDue()
    {
        if (pushInfo != null)
        {
            // The statistics counter for pushId is read as the epoch-millisecond time of the last
            // counted run, and l2 is the seconds since then.
            long l = ((StatisticsService)service.getService("statistics")).getCounter(pushId);
            long l1 = System.currentTimeMillis();
            long l2 = (l1 - l) / 1000L;
            // pushInfo.lastRun is a minimum gap in seconds: with lastRun 3600 and 600 seconds
            // elapsed, the run is moved to now plus 3000 seconds instead of happening.
            if (l > 0L && pushInfo.lastRun > 0L && l2 < pushInfo.lastRun)
            {
                (new Object[1])[0] = getClass().getName();
                doSchedule((pushInfo.lastRun - l2) * 1000L + l1);
            } else
            {
                // onSchedule runs before lastRunTime is written, so any doSchedule it calls still
                // sees the previous last run.
                onSchedule();
                long l3 = Calendar.getInstance().getTimeInMillis();
                setLong(key("lastRunTime"), l3);
                // Priority 0 pushes are not scheduled again after a run, matching the one-shot
                // rule in doSchedule.
                if (isEnabled() && pushInfo.getPriority() != 0)
                {
                    doSchedule();
                }
            }
        }
    }

    /**
     * Storage primitives for subclasses; each getter takes the value callers expect when nothing
     * is stored.
     */
    protected abstract void setInt(String s, int i);

    protected abstract void setLong(String s, long l);

    protected abstract void setString(String s, String s1);

    protected abstract void setBoolean(String s, boolean flag);

    public abstract void setEnabled(boolean flag);

    protected abstract int getInt(String s, int i);

    protected abstract long getLong(String s, long l);

    protected abstract boolean getBoolean(String s, boolean flag);

    protected abstract String getString(String s);

    /**
     * Work done for one due run, called from runIfDue.
     */
    public abstract void onSchedule();

    /**
     * Resource id that also serves as the notification id through notifyDefault.
     */
    public abstract int getDialogId();
}
