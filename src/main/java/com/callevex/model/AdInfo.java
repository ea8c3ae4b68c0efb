/*
 * Plain serializable record of one ad, which Configure fills from the parameters' JSON.
 */
package com.callevex.model;

import java.io.Serializable;

/**
 * One ad of the online parameters. priority 1 opens url in the browser, any other downloads it;
 * image is the big picture of a spot ad.
 */
public class AdInfo implements Serializable {
	/**
	 * A fixed id keeps serialized forms matching across builds that have the same fields.
	 */
	private static final long serialVersionUID = 1L;
	public String title;
	public String slogan;
	public String iconUrl;
	public String url;
	public String packageName;
	public String image;
	public int priority;

	public int getPriority() {
		return priority;
	}

	public String getDisplayImage() {
		return image;
	}
}
