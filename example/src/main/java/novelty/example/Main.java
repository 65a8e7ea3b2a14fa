package novelty.example;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** Runs the example's web app (src/main/webapp) in Jetty on the port of the setting "port" (8080 by default) */
public class Main {

	public static Server start(int port) throws Exception {
		Server server = new Server(port);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		return server;
	}

	public static int getPort(Server server) {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.getInteger("port", 8080));
		System.out.println("novelty example on port " + getPort(server));
		server.join();
	}

}
