/*
 * Holds one article as a plain bean: each setter stores its value as given and each getter returns
 * it, with no checks, so null passes through.
 */
package com.veltenex.model;

/**
 * An article: name, cover (one-line summary), author (page URL) and desc (picture URL).
 */
public class Course {

	/**
	 * A plain int, so an article whose id was never set reads as 0.
	 */
	private int id;
	private String name;
	private String cover;
	private String author;
	private String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
