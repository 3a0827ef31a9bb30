/*
 * Holds a download item's fields as strings, ints and a byte array, with no checks or derived
 * values. Setters store what they are given, and getters return the stored value, so a field never
 * set reads as null or 0.
 */
package com.veltenex.model;

/**
 * A download item (game or film): the fields SoftwareDatabase stores; getDesc() is the download key.
 */
public class Program {

	private String title;
	/**
	 * Per the class comment this is the download key, so two items with equal desc strings name
	 * the same download.
	 */
	private String desc;
	private String author;
	private String cover;
	private String subtitle;
	private String date;
	private String url;
	private String genre;
	private String language;
	private String source;
	private String extra;
	private String tag;
	/**
	 * Holds the array reference itself: setData, decodeImage and getData neither copy nor convert
	 * it, so callers share one array.
	 */
	private byte[] data;
	/**
	 * The int fields start at 0, so an unset value cannot be told apart from a real 0.
	 */
	private int year;
	private int views;
	private int rank;
	private int duration;
	private int count;
	private int priority;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}


	public void setTag(String tag) {
		this.tag = tag;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}


	public void setDuration(int duration) {
		this.duration = duration;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** Takes the icon bytes as stored in the database; a row without an icon gives null. */
	public void decodeImage(byte[] image) {
		this.data = image;
	}
}
