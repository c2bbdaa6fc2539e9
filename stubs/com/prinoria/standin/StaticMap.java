// Stands in for a renderer that can't be had here, Google's Static Maps API
// (https://maps.googleapis.com/maps/api/staticmap): it draws no map, only a plain PNG of the size
// the request asks for ("size=WIDTHxHEIGHT"), one solid colour of land. StandInServer mounts it at
// "/maps/api/staticmap".
package com.prinoria.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class StaticMap implements HttpHandler {

    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String size = Multipart.parseQuery(exchange.getRequestURI().getRawQuery()).get("size");
        Matcher matcher = SIZE.matcher(size == null ? "" : size);
        if (!matcher.matches()) {
            StandInServer.send(exchange, 400, "text/plain; charset=UTF-8", "size must be WIDTHxHEIGHT".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0xE8E4D8));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StandInServer.send(exchange, 200, "image/png", png.toByteArray());
    }
}
