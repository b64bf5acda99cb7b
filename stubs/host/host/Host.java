// Part of the Android host: Robolectric's runner, except that the Apache HTTP client is loaded whole
// from the app's own httpclient jar. The android-all jar holds an older copy of some of its classes
// (SSLSocketFactory among them), which the sandbox would otherwise mix into the app's client, and
// which breaks its https connections.
package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class Host extends RobolectricTestRunner {

	public Host(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
