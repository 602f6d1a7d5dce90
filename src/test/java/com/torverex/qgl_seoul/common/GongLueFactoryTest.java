/*
 * Loads the bundled guide in a Robolectric application context and checks that its path is
 * "pattaya". It then checks that getPinByPath resolves one known pin and returns null for
 * malformed or unknown paths, or for a null guide.
 */
package com.torverex.qgl_seoul.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.torverex.qgl_seoul.pojo.GongLue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Loading the bundled guide and resolving pin paths against it.
 */
@RunWith(RobolectricTestRunner.class)
public class GongLueFactoryTest {

	@Test
	public void resolvesPinPathsOfTheBundledGuideOnly() {
		Context context = RuntimeEnvironment.getApplication();
		GongLueFactory.loadGongLue(context);
		GongLue guide = GongLueFactory.getGongLue(context);
		assertEquals("pattaya", guide.getPath());
		assertEquals("Sanctuary of Truth", GongLueFactory.getPinByPath("pin://sight/Landmark/11", guide).getPoi_name());

		// Each entry breaks the valid path in one way: null, no scheme, no id, unknown first
		// segment, unknown second segment, or unknown id.
		String[] unknown = { null, "sight/Landmark/11", "pin://sight/Landmark", "pin://nowhere/Landmark/11",
				"pin://sight/Nowhere/11", "pin://sight/Landmark/99" };
		for (String path : unknown) {
			// The path doubles as the assertion message, so a failure names the input.
			assertNull(path, GongLueFactory.getPinByPath(path, guide));
		}
		// A valid path still yields null when no guide is given.
		assertNull(GongLueFactory.getPinByPath("pin://sight/Landmark/11", null));
	}
}
