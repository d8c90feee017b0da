// Part of the server replacement (see StubServer): the upload call. It keeps each file it is sent
// and serves it back at the URL it answers; for an image it answers the size read from the bytes.
package server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ContentRoutes {

    /** The thumbnail style the app appends to an image URL: "@!uxjpg" and the width. */
    private static final Pattern THUMB = Pattern.compile("(.*)@!uxjpg(\\d+)$");

    static void register(StubServer s) {
        // POST /upload?scene=&name= with the file's bytes as the body.
        s.route("POST", "/upload", req -> {
            if (req.body.length == 0) throw new StubServer.Failure(400, "空文件");
            JsonObject files = s.section("files");
            String name = req.query.getOrDefault("name", "file");
            String id = (files.size() + 1) + "_" + name;
            JsonObject file = new JsonObject();
            file.addProperty("Name", name);
            file.addProperty("Scene", req.query.get("scene"));
            file.addProperty("Data", Base64.getEncoder().encodeToString(req.body));
            files.add(id, file);

            JsonObject answer = new JsonObject();
            answer.addProperty("Url", s.baseUrl() + "file?id=" + URLEncoder.encode(id, "UTF-8"));
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(req.body));
            if (image != null) {
                answer.addProperty("Width", image.getWidth());
                answer.addProperty("Height", image.getHeight());
            }
            return answer;
        });
        // GET /file?id= answers the stored bytes; an image id ending in "@!uxjpg<width>" answers
        // the image scaled down to that width, as JPEG.
        s.route("GET", "/file", req -> {
            String id = req.query.getOrDefault("id", "");
            Matcher thumb = THUMB.matcher(id);
            JsonObject file = s.section("files").getAsJsonObject(thumb.matches() ? thumb.group(1) : id);
            if (file == null) throw new StubServer.Failure(404, "文件不存在");
            byte[] data = Base64.getDecoder().decode(file.get("Data").getAsString());
            return thumb.matches() ? scaled(data, Integer.parseInt(thumb.group(2))) : data;
        });
    }

    private static byte[] scaled(byte[] data, int width) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) throw new StubServer.Failure(400, "不是图片");
        int w = Math.min(width, image.getWidth());
        int h = Math.max(1, image.getHeight() * w / image.getWidth());
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }
}
