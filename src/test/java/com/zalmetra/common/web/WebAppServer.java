/*
 * Starts one embedded Jetty on first use, serving src/main/webapp at the root path, and offers
 * plain HTTP calls to it. start is synchronized and checks the static server, so only the first
 * caller builds it and later calls return the saved base URL; the server is shared by every test
 * in the JVM and never stopped here. call goes through start itself, so tests need no setup, and
 * each call returns the status, the Location header and the body as three strings.
 */
package com.zalmetra.common.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app of src/main/webapp in an embedded Jetty on 127.0.0.1, as jetty:run serves it, and
 * plain HTTP calls to it. Pages are read as GBK, as they are sent.
 */
public class WebAppServer {

    private static Server server;

    private static String base;

    public static synchronized String start() throws Exception {
        if (server == null) {
            // A connector with no port set binds to a free one, read after start into base.
            server = new Server();
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            server.addConnector(connector);
            // Annotation scanning is inserted before jetty-web.xml processing in the server's
            // default configuration list.
            Configuration.ClassList.setServerDefault(server).addBefore(
                    "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                    "org.eclipse.jetty.annotations.AnnotationConfiguration");
            WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
            // Parent loader priority makes the web app take classes from the test class path
            // first.
            webapp.setParentLoaderPriority(true);
            // the struts tag libraries are found in the struts jar of the class path
            webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts-[^/]*\\.jar$");
            server.setHandler(webapp);
            server.start();
            base = "http://127.0.0.1:" + connector.getLocalPort();
        }
        return base;
    }

    /** The response's status line code, Location header when redirected, and body. */
    public static String[] call(String method, String path, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(start() + path).openConnection();
        // Redirects are not followed, so a 302 and its Location header reach the caller.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            // The body is sent as a form; post converts with ISO-8859-1, so text that is already
            // percent-encoded passes through byte for byte.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        int status = conn.getResponseCode();
        // For 4xx and 5xx answers getInputStream throws, so the error stream is read instead; it
        // can be null, hence the check.
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
            in.close();
        }
        // Location is null when the answer has none, and the body is always decoded as GBK.
        return new String[] {String.valueOf(status), conn.getHeaderField("Location"), bytes.toString("GBK")};
    }

    public static String get(String path) throws Exception {
        // Returns only the body, for tests that check page content alone.
        return call("GET", path, null)[2];
    }

    public static String[] post(String path, String body) throws Exception {
        return call("POST", path, body.getBytes("ISO-8859-1"));
    }
}
