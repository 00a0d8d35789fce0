/*
 * Names twelve extra fields, each with a fixed integer code from 1 to 12 that getValue returns.
 */
package com.xl.apps.business.card.creator.generic;

public enum MoreFields {
	FACEBOOK(1),
	TWITTER(2),
	LINKEDIN(3),
	WEBSITE(4),
	GOOGLEPLUS(5),
	VIBER(6),
	SKYPE(7),
	WHATSAPP(8),
	INSTAGRAM(9),
	YOUTUBE(10),
	WECHAT(11),
	NOTES(12);

	int value;
	MoreFields(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
