/*
 * Stand-in for the video-info host that YoutubeEnricher asks (which cannot be had here): a small
 * local HTTP server that answers get_video_info for the videos a test adds and serves their files.
 */
package standin.videoinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers "GET /get_video_info?...&video_id=ID" in the url-encoded form the enricher reads
 * (title, length_seconds, url_encoded_fmt_stream_map) for the video files added under ID, one
 * stream per file, and serves each file itself at "/video?f=NAME". Point the app at it with
 * System property hdvideo.videoinfo.host = getBaseUrl().
 */
public class VideoInfoServer implements Runnable {

    private final ServerSocket socket;
    private final Map<String, Object[]> videos = new HashMap<String, Object[]>();

    public VideoInfoServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "video-info-server");
        t.setDaemon(true);
        t.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** Each file becomes one stream: itag 18 (mp4) or 17 (3gp). */
    public synchronized void addVideo(String id, String title, int seconds, List<File> files) {
        videos.put(id, new Object[] {title, seconds, files});
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                new Thread(new Runnable() {
                    public void run() {
                        serve(s);
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            StringBuilder head = new StringBuilder();
            int c;
            while (head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1) {
                head.append((char) c);
            }
            String[] line = head.toString().split(" ");
            String path = line.length > 1 ? line[1] : "/";
            Map<String, String> query = parseQuery(path);
            OutputStream out = s.getOutputStream();
            if (path.startsWith("/get_video_info")) {
                Object[] v;
                synchronized (this) {
                    v = videos.get(query.get("video_id"));
                }
                if (v == null) {
                    reply(out, "404 Not Found", "text/plain", "status=fail".getBytes("UTF-8"));
                } else {
                    reply(out, "200 OK", "application/x-www-form-urlencoded", info(v).getBytes("UTF-8"));
                }
            } else if (path.startsWith("/video") && file(query.get("f")) != null) {
                File f = file(query.get("f"));
                byte[] data = new byte[(int) f.length()];
                FileInputStream fin = new FileInputStream(f);
                int n = 0;
                while (n < data.length) {
                    n += fin.read(data, n, data.length - n);
                }
                fin.close();
                reply(out, "200 OK", f.getName().endsWith(".3gp") ? "video/3gpp" : "video/mp4", data);
            } else {
                reply(out, "404 Not Found", "text/plain", new byte[0]);
            }
            s.close();
        } catch (IOException e) {
            // the client went away
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized File file(String name) {
        for (Object[] v : videos.values()) {
            for (File f : (List<File>) v[2]) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private String info(Object[] v) throws IOException {
        StringBuilder map = new StringBuilder();
        for (File f : (List<File>) v[2]) {
            boolean threeGp = f.getName().endsWith(".3gp");
            String stream = "itag=" + (threeGp ? 17 : 18)
                    + "&url=" + enc(getBaseUrl() + "/video?f=" + enc(f.getName()))
                    + "&type=" + enc(threeGp ? "video/3gpp; codecs=\"mp4v.20.3, mp4a.40.2\""
                            : "video/mp4; codecs=\"avc1.42001E, mp4a.40.2\"");
            map.append(map.length() > 0 ? "," : "").append(stream);
        }
        return "status=ok&title=" + enc((String) v[0]) + "&length_seconds=" + v[1]
                + "&url_encoded_fmt_stream_map=" + enc(map.toString());
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static Map<String, String> parseQuery(String path) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        int i = path.indexOf('?');
        if (i >= 0) {
            for (String kv : path.substring(i + 1).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) {
                    q.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void reply(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }
}
