package com.veltenex.model;

/**
 * A message-board entry: name holds the text, id the state (1 father, 2 mother, other the app's reply).
 */
public class Record {

	private int id;
	private String name;
	private long timestamp;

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

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
