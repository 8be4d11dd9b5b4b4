/*
 * Saves the notification queue and lifetime map as one XML file in the app's private files
 * directory and reads them back. store writes a NotificationInfo element with one attribute per
 * field for each task, then a LifeTimeItem element for each map entry. restore clears the given
 * collections and refills them with a pull parser, turning NotificationInfo into TaskNotification
 * and LifeTimeItem into map entries. NotificationHelper calls store after every change and restore
 * once, when it is built.
 */
package com.jalrenix.app.notifications;

import android.content.Context;
import android.util.Xml;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

class NotificationStorage {
    private static final String TAG = NotificationStorage.class.getSimpleName();

    /**
     * Rewrites the whole file on each call. Null collections throw IllegalArgumentException.
     * Serialization and write failures are rethrown as IOException and leave the file as it was.
     */
    public static void store(Context context, LinkedList notifications, TreeMap lifetimeMap) throws IOException {
        BufferedOutputStream os = null;
        // Checked before the try, so this exception reaches the caller unwrapped, not as
        // IOException.
        if ((notifications == null) || (lifetimeMap == null)) {
            throw new IllegalArgumentException("one of parameters is null");
        }
        try {
            // Written beside the file: a failed write leaves the notifications stored before in place.
            os = new BufferedOutputStream(context.openFileOutput("notifications.xml.new", Context.MODE_PRIVATE));
            XmlSerializer xmlSerializer = Xml.newSerializer();
            xmlSerializer.setOutput(os, "UTF-8");

            xmlSerializer.startDocument("utf-8", true);

            xmlSerializer.startTag(null, "NotificationStorage");
            xmlSerializer.startTag(null, "NotificationInfoList");
            Iterator iter = notifications.iterator();

            TaskNotification info;
            while (iter.hasNext()) {
                info = (TaskNotification) iter.next();
                xmlSerializer.startTag(null, "NotificationInfo");
                xmlSerializer.attribute(null, "id", String.valueOf(info.getId()));
                // An absent attribute reads back as null in restore; the serializer refuses a null value.
                attribute(xmlSerializer, "action", info.getAction());
                attribute(xmlSerializer, "title", info.getTitle());
                attribute(xmlSerializer, "ticker", info.getTicker());
                attribute(xmlSerializer, "text", info.getText());
                attribute(xmlSerializer, "dialogState", info.getDialogState());
                xmlSerializer.attribute(null, "priority", String.valueOf(info.getPriority()));
                xmlSerializer.attribute(null, "lifeTime", String.valueOf(info.getLifeTime()));
                xmlSerializer.attribute(null, "dieAt", String.valueOf(info.getDieAt()));
                xmlSerializer.endTag(null, "NotificationInfo");
            }
            xmlSerializer.endTag(null, "NotificationInfoList");

            xmlSerializer.startTag(null, "LifeTimeMap");
            // TreeMap keys come in ascending order, so items are written earliest first.
            Iterator iterator = lifetimeMap.keySet().iterator();
            while (iterator.hasNext()) {
                long time = (Long) iterator.next();
                xmlSerializer.startTag(null, "LifeTimeItem");
                xmlSerializer.attribute(null, "time", String.valueOf(time));
                xmlSerializer.attribute(null, "id", String.valueOf((Integer) lifetimeMap.get(time)));
                xmlSerializer.endTag(null, "LifeTimeItem");
            }
            xmlSerializer.endTag(null, "LifeTimeMap");
            xmlSerializer.endTag(null, "NotificationStorage");

            xmlSerializer.endDocument();
            xmlSerializer.flush();
        } catch (Exception e) {
            // write errors are reported to the caller
            throw new IOException(e.getMessage());
        } finally {
            // Closed before the rename, so the finished file is renamed.
            if (os != null) os.close();
        }
        File dir = context.getFilesDir();
        // Runs only when writing succeeded; if the rename fails, the .new file stays and the next
        // store overwrites it.
        if (!new File(dir, "notifications.xml.new").renameTo(new File(dir, "notifications.xml"))) {
            throw new IOException("notifications.xml not replaced");
        }
    }


    private static void attribute(XmlSerializer xmlSerializer, String name, String value) throws IOException {
        if (value != null) {
            xmlSerializer.attribute(null, name, value);
        }
    }

    /**
     * Both collections are cleared first, so a missing file leaves them empty. A parser error is
     * rethrown as IOException with whatever was parsed before it still in the collections. Any
     * other failure becomes NotificationRestoreException.
     */
    public static void restore(Context context, LinkedList notifications, TreeMap lifetimeMap) throws IOException,
            NotificationRestoreException {
        if ((notifications == null) || (lifetimeMap == null)) {
            throw new IllegalArgumentException("one of parameters is null");
        }

        if (!notifications.isEmpty()) notifications.clear();
        if (!lifetimeMap.isEmpty()) lifetimeMap.clear();

        File mapFile = new File(context.getFilesDir(), "notifications.xml");
        if (!mapFile.exists()) return;

        // Locates a failure in the error message: 0 before the file opens, 1 after opening, 2
        // after setInput, then one more per parse event. For example, a failure inside the first
        // event reports step 3.
        int step = 0;
        // Id of the last task parsed, or -1 if none was parsed before the failure.
        int lastParseNotifId = -1;
        BufferedReader br = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

            br = new BufferedReader(new InputStreamReader(context.openFileInput("notifications.xml")));
            step++;

            parser.setInput(br);

            step++;

            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                step++;

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if ("NotificationInfo".equals(tag)) {
                            TaskNotification info = parseNotification(parser);
                            if (info != null) {
                                notifications.add(info);
                                lastParseNotifId = info.getId();
                            }
                        } else if ("LifeTimeItem".equals(tag)) {
                            try {
                                // A missing or non-numeric time or id throws
                                // NumberFormatException, and that item is skipped; a repeated time
                                // keeps the last id read.
                                long time = Long.parseLong(parser.getAttributeValue(null, "time"));
                                int id = Integer.parseInt(parser.getAttributeValue(null, "id"));
                                lifetimeMap.put(time, id);
                            } catch (NumberFormatException e) {
                            }
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        } catch (Exception e) {
            // Here an IOException, such as from openFileInput, also ends up, with step 0 if the
            // file could not be opened.
            NotificationRestoreException err = new NotificationRestoreException(
                    ("restoreNotifications parse notifications.xml error: lastParseNotifIndoId = " +
                            lastParseNotifId + "step = " +
                            step + ", error message = " +
                            e.getMessage()));
            // The file text is passed along with the error, read again from the start.
            NotificationRestoreException.setDump(readFileContents(context));
            throw err;
        } finally {
            if (br != null) br.close();
        }
    }


    /**
     * Joins lines with no separators; on a read error it returns what was read so far, possibly an
     * empty string.
     */
    private static String readFileContents(Context context) {
        StringBuilder writer = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput("notifications.xml")));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                writer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return writer.toString();
    }


    /**
     * Returns null when id is missing or not an integer, or when dieAt, lifeTime or priority is.
     * restore then skips the element; attributes that are only text may be absent and stay null.
     */
    private static TaskNotification parseNotification(XmlPullParser parser) {
        int id;
        String action;

        try {
            String idStr = parser.getAttributeValue(null, "id");
            id = Integer.parseInt(idStr);
        } catch (NumberFormatException e) {
            return null;
        }

        action = parser.getAttributeValue(null, "action");
        TaskNotification info = new TaskNotification(action, id);
        info.setText(parser.getAttributeValue(null, "text"));
        info.setTitle(parser.getAttributeValue(null, "title"));
        info.setTicker(parser.getAttributeValue(null, "ticker"));

        info.setDialogState(parser.getAttributeValue(null, "dialogState"));

        try {
            info.setDieAt(Long.parseLong(parser.getAttributeValue(null, "dieAt")));
            info.setLifeTime(Long.parseLong(parser.getAttributeValue(null, "lifeTime")));
            info.setPriority(Integer.parseInt(parser.getAttributeValue(null, "priority")));
        } catch (NumberFormatException e) {
            info = null;
        }
        return info;
    }
}
