/*
 * A Robolectric runner that changes only the sandbox class loader: everything else comes from
 * RobolectricTestRunner.
 */
package com.alrato.FW;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner whose sandbox leaves org.apache.http to the class path (httpclient 4.5),
 * so the app's DefaultHttpClient works over https.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Classes in an excluded package are loaded from the class path as they are, not through
		// Robolectric's instrumenting loader.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.build();
	}
}
