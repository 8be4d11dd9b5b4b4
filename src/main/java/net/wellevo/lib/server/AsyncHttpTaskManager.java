package net.wellevo.lib.server;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import net.wellevo.lib.BillingClient;
import net.wellevo.lib.HttpContentReader;
import net.wellevo.lib.exception.CodedException;
import net.wellevo.lib.exception.RequestErrorCode;

/**
 * Billing server requests: fetched at once, or saved (url and expiry, in preferences) and
 * repeated in the background until the server answers or the task expires.
 */
public final class AsyncHttpTaskManager {
    private static final long RETRY_INTERVAL = 60000L;
    private static AsyncHttpTaskManager instance;

    private final SharedPreferences tasks;
    private Thread worker;

    private AsyncHttpTaskManager(Context context) {
        tasks = context.getApplicationContext().getSharedPreferences("http_tasks", Context.MODE_PRIVATE);
    }

    public static synchronized AsyncHttpTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncHttpTaskManager(context);
            if (!instance.tasks.getAll().isEmpty()) {
                instance.startWorker();
            }
        }
        return instance;
    }

    /**
     * GETs the url and returns the trimmed body, or null when the server could not be read.
     */
    public final String fetchUrlDirect(Context context, String url, Class owner, int entityId, long timeoutMillis) {
        try {
            String answer = new HttpContentReader().readContent(url, (int) Math.min(timeoutMillis, Integer.MAX_VALUE));
            return answer == null ? null : answer.trim();
        } catch (Exception e) {
            BillingClient.logMessage(context, "fetchUrlDirect failed for " + url + ": " + e);
            return null;
        }
    }

    /**
     * Keeps the url for background retries during timeoutMillis; a url already kept is refused.
     */
    public final synchronized void saveTask(Context context, String url, int entityId, Class owner, long timeoutMillis)
            throws CodedException {
        if (tasks.contains(url)) {
            throw new CodedException(RequestErrorCode.HTTP_REQUEST_ALREADY_EXIST_IN_DB, "Task already saved: " + url);
        }
        tasks.edit().putLong(url, System.currentTimeMillis() + timeoutMillis).commit();
        startWorker();
    }

    private synchronized void startWorker() {
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    runPending();
                }
            }, "AsyncHttpTaskManager");
            worker.setDaemon(true);
            worker.start();
        }
    }

    /** Retries every kept url until none is left; an answer other than "unavailable" ends a task. */
    private void runPending() {
        while (true) {
            Map<String, ?> pending;
            synchronized (this) {
                pending = tasks.getAll();
                if (pending.isEmpty()) {
                    worker = null;
                    return;
                }
            }
            for (Map.Entry<String, ?> task : pending.entrySet()) {
                String url = task.getKey();
                boolean expired = ((Long) task.getValue()).longValue() < System.currentTimeMillis();
                String answer = expired ? null : fetchUrlDirect(null, url, null, -1, RETRY_INTERVAL);
                if (expired || (answer != null && !"\"unavailable_app_server\"".equals(answer))) {
                    synchronized (this) {
                        tasks.edit().remove(url).commit();
                    }
                }
            }
            try {
                Thread.sleep(RETRY_INTERVAL);
            } catch (InterruptedException e) {
                synchronized (this) {
                    worker = null;
                }
                return;
            }
        }
    }
}
