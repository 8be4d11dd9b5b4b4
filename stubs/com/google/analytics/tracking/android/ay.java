// Stand-in for the Google Analytics v2 tracker (obfuscated names, see ah): a(boolean) starts/ends
// the session, c(view) and a(category, action, label, value) queue hits in p, a/b(String) set the
// app name and version.
package com.google.analytics.tracking.android;

public final class ay {
	private final String trackingId;
	private String appName;
	private String appVersion;
	private boolean sessionStarted;

	ay(String trackingId) {
		this.trackingId = trackingId;
	}

	public void a(boolean startSession) {
		sessionStarted = startSession;
		p.a().a(trackingId, startSession ? "session start" : "session end");
	}

	public void a(String name) {
		appName = name;
	}

	public void b(String version) {
		appVersion = version;
	}

	public void c(String screen) {
		p.a().a(trackingId, "view " + screen + " (" + appName + " " + appVersion + ")");
	}

	public void a(String category, String action, String label, Long value) {
		p.a().a(trackingId, "event " + category + "/" + action + "/" + label + "/" + value
				+ (sessionStarted ? "" : " (no session)"));
	}
}
