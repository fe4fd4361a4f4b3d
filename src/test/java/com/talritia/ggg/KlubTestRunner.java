/*
 * Serves as the runner that the Robolectric tests here name in @RunWith, and changes only the
 * class loader rule made for each test method.
 */
package com.talritia.ggg;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that loads org.apache.http from httpclient/httpcore, not android-all's cut-down copy. */
public class KlubTestRunner extends RobolectricTestRunner {
	public KlubTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The builder starts from Robolectric's own configuration for this method, so all other
		// instrumentation rules stay as they were.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.build();
	}
}
