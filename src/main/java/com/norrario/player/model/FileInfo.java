/*
 * Serializable holder for a file's name, size and path, filled only through setters;
 * SdCardScanTask stores the size as text.
 */
package com.norrario.player.model;

import java.io.Serializable;

public class FileInfo implements Serializable {
	private String name;
	private String size;
	private String path;
	public void setName(String name) {
		this.name = name;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
