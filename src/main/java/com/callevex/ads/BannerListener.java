/*
 * Single-method callback, set on a banner ad as a lambda or a class.
 */
package com.callevex.ads;

/**
 * Called after the SDK has handled a banner tap.
 */
public interface BannerListener {
	public void clickHandler();
}
