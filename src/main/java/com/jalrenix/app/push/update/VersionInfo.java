package com.jalrenix.app.push.update;

/**
 * The latest version the server reports: its name, download URL and importance.
 */
public class VersionInfo {
	private String version;
	private String url;
	private UpdateImportance importance;

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final UpdateImportance getImportance() {
		return importance;
	}

	public final void setImportance(UpdateImportance importance) {
		this.importance = importance;
	}
}
