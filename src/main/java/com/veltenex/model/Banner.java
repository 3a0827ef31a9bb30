package com.veltenex.model;

import android.graphics.drawable.Drawable;

/**
 * A local APK: label holds the package name, url the version name and summary the APK path.
 */
public class Banner {

	private Drawable image;
	private String title;
	private String label;
	private String url;
	private String summary;

	public Drawable getImage() {
		return image;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
