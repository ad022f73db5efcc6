/*
 * Draws an image into memory with the two-size constructor and decodes it back, checking the
 * argument order.
 */
package com.zs.web.server;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageVerificationTest {

    @Test
    public void drawsAtTheGivenHeightAndWidth() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // First argument is the height and second the width, so this expects 30 high and 200 wide.
        new ImageVerification(30, 200, png);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));
        assertEquals(200, image.getWidth());
        assertEquals(30, image.getHeight());
    }
}
