/*
 * Robolectric runner for tests that talk to the stand-in server: the package standin is left to
 * the JVM's own class loader, so every test class, whatever its sandbox, shares one server and
 * its state. Every Robolectric test class runs with it: Robolectric reuses a sandbox that another
 * runner made, and that one would load a second copy of the stand-in.
 */
package standin;

import java.lang.reflect.Method;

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

    /**
     * Lets the test's requests that are still on their way be answered before Robolectric resets
     * the test's main looper, so that their answers are dropped with it instead of reaching the
     * next test's SDK objects.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        long end = System.currentTimeMillis() + 30000;
        while (!StandInServer.quiet() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
