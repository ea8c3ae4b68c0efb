/*
 * Pairs an ad with the priority that decides how toAction handles it.
 */
package com.callevex.model;

/**
 * A click on an ad, handed to MySDK.toAction.
 */
public class ClickAction {
	public int priority;
	public AdInfo adInfo;
}
