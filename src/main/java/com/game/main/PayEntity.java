/*
 * Plain record of one purchasable item, filled by setters, whose getters pick the price and pay id
 * for an operator type.
 */
package com.game.main;

/**
 * One row of paydata.dat. Prices are in fen; price_ai and price_wo are the China Telecom and China
 * Unicom prices, and each operator has its own pay id.
 */
public class PayEntity {
	private int action_id;
	private int price;
	private int price_ai;
	private int price_wo;
	private String payid_jd;
	private String payid_wo;
	private String payid_ai;
	private String name;
	private String desc;

	public void setAction_id(int action_id) {
		this.action_id = action_id;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPrice_ai(int price_ai) {
		this.price_ai = price_ai;
	}

	public void setPrice_wo(int price_wo) {
		this.price_wo = price_wo;
	}

	public void setPayid_jd(String payid_jd) {
		this.payid_jd = payid_jd;
	}

	public void setPayid_wo(String payid_wo) {
		this.payid_wo = payid_wo;
	}

	public void setPayid_ai(String payid_ai) {
		this.payid_ai = payid_ai;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * Example: sms_type_ai gives price_ai and sms_type_wo gives price_wo, while sms_type_jd and
	 * any unknown type fall back to price.
	 */
	public int getPrice(int smsType) {
		switch (smsType) {
		case IPay.sms_type_ai:
			return price_ai;
		case IPay.sms_type_wo:
			return price_wo;
		default:
			return price;
		}
	}

	/**
	 * Unlike getPrice there is no fallback here: any type other than the three gives null.
	 */
	public String getPayId(int smsType) {
		switch (smsType) {
		case IPay.sms_type_jd:
			return payid_jd;
		case IPay.sms_type_wo:
			return payid_wo;
		case IPay.sms_type_ai:
			return payid_ai;
		default:
			return null;
		}
	}
}
