/*
 * Answers each GET with a freshly drawn PNG written straight to the response stream, then stores
 * that image's code under verification.code in the caller's session, replacing any code an earlier
 * image left there.
 */
package com.zs.web.server;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Serves verify.png, a new image per request, and keeps its code in the session for checkCode.
 */
public class ImageVerificationServlet extends HttpServlet {

@Override
protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
    // The session is made before the image commits the response, so its cookie is still sent.
    HttpSession session = request.getSession();
    response.setContentType("image/png");
    ImageVerification image = new ImageVerification(response.getOutputStream());
    // Stored only after the constructor has written the image, so a failed write leaves the
    // previous code in place.
    session.setAttribute("verification.code", image.getVerificationValue());
}

}
