/*
 * Test harness for the campus server replacement (stubs/server): starts it on 127.0.0.1:8099 before
 * the first test, so that it answers the app from the moment the app's process starts; tests reset
 * its data through AppHost. Registered as a JUnit listener in the pom's surefire configuration.
 */
package campusserver;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class ServerListener extends RunListener {
    private CampusServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = new CampusServer("stubs/server/seed.json");
        server.start(8099);
        System.getProperties().put("campus.server", server);
    }

    @Override
    public void testRunFinished(Result result) {
        System.getProperties().remove("campus.server");
        server.stop();
    }
}
