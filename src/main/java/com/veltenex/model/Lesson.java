package com.veltenex.model;

/**
 * A home tile: index holds the type id, url the type name and title the picture URL.
 */
public class Lesson {

	private int index;
	private String url;
	private String title;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
