/*
 * Holds one note as a plain bean; each setter stores its value as given and each getter returns
 * it, so nulls and empty strings pass through unchanged, and date stays text.
 */
package com.veltenex.model;

/**
 * A local note: its row id, title, content and date.
 */
public class Note {

	private int id;
	private String title;
	private String content;
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
