/*
 * Holds the notification text parsed by GCMIntentService.parseJson. contextTitle stays null until
 * set.
 */
package com.quavetor.pics1word_ru;

public class MessageObj {

	private String contextTitle = null;

	public String getContextTitle() {
		return contextTitle;
	}

	public void setContextTitle(String contextTitle) {
		this.contextTitle = contextTitle;
	}
}
