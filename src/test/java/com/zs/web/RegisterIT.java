/*
 * Runs the registration page end to end: Jetty serves the built war, HtmlUnit loads and clicks the
 * page, and each verify click is judged by the alert it raises. The expected code is not read from
 * the image but from the server session, which a Jetty listener captures as sessions are created.
 * show requests the image so the server stores a code, and check clicks verify and returns the one
 * alert it produced. Stopping the server at the end shows how the page reports a failed call.
 */
package com.zs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlImage;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextInput;
import org.junit.Test;

/**
 * Opens the built page in HtmlUnit against the war served by Jetty on loopback, its web.xml
 * joining the image servlet and the RPC servlet; the session is watched to read the image's code.
 */
public class RegisterIT {

    private static final String SORRY = "Sorry please enter correct code for verification.";
    private static final String CORRECT = "Correct verification code";

    /**
     * Every alert in arrival order; check reads the entry at the size taken before its click.
     */
    private final List<String> alerts = new ArrayList<>();
    /**
     * Written on a Jetty thread and read on the test thread, hence volatile; it always holds the
     * newest session, so after cookies are cleared it follows the one the image request starts.
     */
    private volatile HttpSession session;

    @Test
    public void registerPageVerifiesTheCodeOfTheImageShown() throws Exception {
        Server server = new Server();
        // The port is left unset, so the connector picks a free one and getLocalPort below reads
        // it after start.
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        // Points at the unpacked war in target, so the project must be packaged before this test
        // runs.
        WebAppContext webapp = new WebAppContext("target/register-1.0", "/");
        webapp.getSessionHandler().addEventListener(new HttpSessionListener() {
            public void sessionCreated(HttpSessionEvent event) {
                session = event.getSession();
            }
        });
        server.setHandler(webapp);
        server.start();
        try (WebClient browser = new WebClient()) {
            browser.setAlertHandler((page, message) -> alerts.add(message));
            HtmlPage page = browser.getPage("http://127.0.0.1:" + connector.getLocalPort() + "/");
            // The page builds its widgets in script, so the element lookups below need it to have
            // finished.
            browser.waitForBackgroundJavaScript(5000);
            assertEquals("Enter the code shown in the image", page.getElementById("title").asNormalizedText());
            HtmlTextInput box = page.querySelector("#code input");
            HtmlImage image = page.querySelector("#verifyImage img");
            HtmlElement newImage = page.querySelector("#reloadImage button");
            HtmlElement verify = page.querySelector("#signup button");
            assertEquals("New image", newImage.asNormalizedText());
            assertEquals("Verify", verify.asNormalizedText());
            assertEquals("verify.png", image.getSrcAttribute());

            // HtmlUnit fetches no image by itself, so this session has no code yet.
            assertEquals(SORRY, check(browser, verify));
            // A new session: the image request must start it and send its cookie.
            browser.getCookieManager().clearCookies();
            String first = show(browser, image);
            box.type("zzzzz");
            assertEquals(SORRY, check(browser, verify));
            box.setText(first);
            assertEquals(CORRECT, check(browser, verify));
            // A passed code is spent.
            assertEquals(SORRY, check(browser, verify));

            newImage.click();
            assertEquals("", box.getText());
            // The random suffix may be negative, so the pattern allows a minus sign.
            assertTrue(image.getSrcAttribute().matches("verify\\.png\\?rand=-?\\d+"));
            String second = show(browser, image);
            // Guards that the new image stored its own code rather than reusing the first one.
            assertNotEquals(first, second);
            box.setText(first);
            assertEquals(SORRY, check(browser, verify));
            box.setText(second);
            assertEquals(CORRECT, check(browser, verify));

            server.stop();
            // With the server down the call fails, and the page reports it through an alert
            // starting with error.
            assertTrue(check(browser, verify).startsWith("error"));
        } finally {
            // Stopping again is harmless and also covers a failed assertion.
            server.stop();
        }
    }

    private String check(WebClient browser, HtmlElement verify) throws Exception {
        int before = alerts.size();
        verify.click();
        browser.waitForBackgroundJavaScript(5000);
        // Exactly one alert per click, so a silent or doubled reply fails here.
        assertEquals(before + 1, alerts.size());
        return alerts.get(before);
    }

    /** Loads the image as the browser would and returns the code that it left in the session. */
    private String show(WebClient browser, HtmlImage image) throws Exception {
        URL url = new URL(image.getHtmlPageOrNull().getUrl(), image.getSrcAttribute());
        BufferedImage drawn = ImageIO.read(browser.loadWebResponse(new WebRequest(url)).getContentAsStream());
        assertEquals(120, drawn.getWidth());
        assertEquals(50, drawn.getHeight());
        String code = (String) session.getAttribute("verification.code");
        // Five lowercase hex characters; the code itself is the failure message.
        assertTrue(code, code.matches("[0-9a-f]{5}"));
        return code;
    }
}
