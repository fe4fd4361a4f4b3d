/*
 * Checks every public field of R$string against the packaged resources.
 */
package com.jallazo.teenpatti.klub;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.talritia.ggg.KlubTestRunner;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The first commit's R$string must name the packaged string that each of its ids stands for. */
@RunWith(KlubTestRunner.class)
public class ResourceIdsTest {
	@Test
	public void everyStringIdNamesItsResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Field f : R$string.class.getFields()) {
			// getInt(null) reads the static id, and the resource entry name for that id must equal
			// the field's name.
			assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
		}
	}
}
