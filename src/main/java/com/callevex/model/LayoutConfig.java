/*
 * Holds two ints that Configure.getPushRule always sets from the push_rule parameter.
 */
package com.callevex.model;

/**
 * The push rule: the first push's delay and the interval between pushes, both in minutes (see
 * PushNotifier.schedulePushAlarm).
 */
public class LayoutConfig {
	public int firstPushMinutes;
	public int intervalMinutes;
}
