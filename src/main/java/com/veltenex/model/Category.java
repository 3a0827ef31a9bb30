package com.veltenex.model;

/**
 * A game list item: count holds the game id, description the icon URL, title the name and code the subtitle.
 */
public class Category {

	private int count;
	private String description;
	private String title;
	private String code;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
