package com.fentavik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for the game's native engine, which owns Base's native methods: a Robolectric shadow
 * (listed in robolectric.properties) that prints each call, as "cpay 10 0", and keeps it in calls.
 */
@Implements(Base.class)
public class ShadowBase {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static int cpay(int type, int value) {
		record("cpay " + type + " " + value);
		return 0;
	}

	@Implementation
	protected static void redeemcoin(int value) {
		record("redeemcoin " + value);
	}

	private static void record(String call) {
		System.out.println(call);
		calls.add(call);
	}
}
