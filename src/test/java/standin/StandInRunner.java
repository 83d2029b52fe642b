/*
 * Robolectric runner for tests that talk to the stand-in server: the package standin is left to
 * the JVM's own class loader, so every test class, whatever its sandbox, shares one server and
 * its state. Every Robolectric test class runs with it: Robolectric reuses a sandbox that another
 * runner made, and that one would load a second copy of the stand-in.
 */
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class StandInRunner extends RobolectricTestRunner {

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }
}
