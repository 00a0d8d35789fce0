/*
 * Stand-in for the app's template server (not the real one): a small HTTP server on loopback that
 * serves the sample catalogue in stubs/server/data. A request for a ".zip" that has no file but a
 * folder of the same name gets that folder zipped on the fly.
 *
 * Run from the project folder: java stubs/server/java/TemplateServer.java [port] [dataDir]
 * (or -Dtemplate.server.port=..., -Dtemplate.server.data=...; default port 8765, data stubs/server/data)
 */
package com.xl.apps.business.card.creator;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TemplateServer {

    public static HttpServer start(int port, String dataDir) throws IOException {
        final Path root = Paths.get(dataDir).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            Path folder = Paths.get(file.toString().replaceAll("\\.zip$", ""));
            byte[] body = !file.startsWith(root) ? null
                    : Files.isRegularFile(file) ? Files.readAllBytes(file)
                    : !folder.equals(file) && Files.isDirectory(folder) ? zip(folder) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    // Entries keep the folder's own name as their first part: <folder>/<sub>/<file>.
    static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path f : files) {
                zip.putNextEntry(new ZipEntry(folder.getParent().relativize(f).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("template.server.port", "8765"));
        String dir = args.length > 1 ? args[1] : System.getProperty("template.server.data", "stubs/server/data");
        start(port, dir);
        System.out.println("Template server stand-in on http://127.0.0.1:" + port + "/ serving " + dir);
    }
}
