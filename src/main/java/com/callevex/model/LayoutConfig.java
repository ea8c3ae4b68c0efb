package com.callevex.model;

/**
 * The push rule: refreshSeconds is the first push's delay and maxWidth the interval, both in
 * minutes (see PushNotifier.schedulePushAlarm).
 */
public class LayoutConfig {
	public int refreshSeconds;
	public int maxWidth;
}
