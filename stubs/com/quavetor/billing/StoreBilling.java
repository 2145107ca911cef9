package com.quavetor.billing;

/**
 * STAND-IN for the app store's in-app billing, which can't be had here: every purchase answers
 * unpaid. Only a test's own call to answerPaidInTests may make it answer paid.
 */
public class StoreBilling {

	private static boolean answersPaid = false;

	/** Asks the store to sell that many credits; true only when they were paid for. */
	public static boolean buyCredits(int credits) {
		return answersPaid;
	}

	/** For tests alone: makes the store answer paid (true) or unpaid (false). */
	public static void answerPaidInTests(boolean paid) {
		answersPaid = paid;
	}
}
