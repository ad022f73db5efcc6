/*
 * Draws a captcha-style PNG and writes it to the given stream, all inside the constructor;
 * getVerificationValue then returns the five characters that were drawn. The image is painted in
 * layers: a random dark background, then horizontal and then slanted noise lines every 5 pixels,
 * then each character drawn alone with a random rotation and a small vertical jitter. The stream
 * is written but not closed here.
 */
package com.zs.web.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ImageVerification {
    
    private String value;
    
    public ImageVerification(OutputStream os) throws IOException {
        // The argument order is height, then width, so the default image is 120 wide and 50 high.
        this(50, 120, os);
    }
    
    public ImageVerification(int height, int width, OutputStream os) throws IOException {
        
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        
        // Seeded from the clock, so two images made in the same millisecond get the same colors
        // and rotations, though their text still differs.
        Random random = new Random(System.currentTimeMillis());
        
        Graphics2D g2D = image.createGraphics();
        g2D.setColor(new Color(random.nextInt(255),random.nextInt(255),random.nextInt(255)).darker());        
        g2D.fillRect(0, 0, width, height);
        
        Font font = new Font("arial", Font.BOLD, 36);
        g2D.setFont(font);
        
        // Removing the dashes from a UUID string leaves lowercase hex, so the value is five
        // characters from 0-9 and a-f.
        value = UUID.randomUUID().toString().replace("-", "").substring(0, 5);
        
        int valueWidth = g2D.getFontMetrics().stringWidth(value);        
        int descent = g2D.getFontMetrics().getDescent();
        int ascent = g2D.getFontMetrics().getMaxAscent();
        
        int initX = 0, initY = 0;
        
        //draw horizontal lines
        for( int i = 0; i < height; i+=5) {
            g2D.setColor(new Color(random.nextInt(255),random.nextInt(255),random.nextInt(255)));
            g2D.drawLine(initX, initY + i, width, initY + i);
        }
        
        initX = 0;
        initY = 0;
        
        //draw diagonal lines
        for( int i = 0; i < height; i+=5) {
            g2D.setColor(new Color(random.nextInt(255),random.nextInt(255),random.nextInt(255)));
            // Each line runs from x = 0 to width + valueWidth, past the right edge. Its start y
            // moves up by 5 for each i, so the lines come out parallel and slanted.
            g2D.drawLine(initX, initY + descent - i, width + valueWidth, height + descent - i);
        }
        
        g2D.setColor(new Color(random.nextInt(255),random.nextInt(255),random.nextInt(255)).brighter().brighter());
        
        initX = width / 2 - valueWidth / 2;
        // Centers the text. With width 120, valueWidth 80, height 50 and ascent 36: initX = 60 -
        // 40 = 20 and initY = 25 + 18 - 2 = 41.
        initY = height / 2 + ascent / 2 - 2;
        
        //AffineTransform used to handle characters individually
        AffineTransform affineTransform = new AffineTransform();
        
        int initHorizontalChar = initX - 2;
        
        for(int i = 0, length = value.length(); i < length; i++) {
            int rotate = random.nextInt(20);
            // The transform is never reset, so each character's tilt is the sum of its own
            // rotation and all earlier ones. Positive turns reach 19 degrees and negative ones
            // only 9.5, so the text tends to drift one way.
            affineTransform.rotate(random.nextBoolean() ? Math.toRadians(rotate) : -Math.toRadians(rotate / 2));
            g2D.setFont(font.deriveFont(affineTransform));
            
            String character = String.valueOf(value.charAt(i));
            int verticalOffset = random.nextInt(3);
            g2D.drawString(character, initHorizontalChar, initY + (random.nextBoolean() ? -verticalOffset : verticalOffset));
            
            // The advance is measured with the rotated font, plus a 2-pixel gap between
            // characters.
            initHorizontalChar += g2D.getFontMetrics().stringWidth(character) + 2;
        }
        
        ImageIO.write(image, "png", os );
        g2D.dispose();
        
    }

    public String getVerificationValue() {
        return value;
    }
   
}
