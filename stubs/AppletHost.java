// A stand-in for a web browser's applet host: it does the browser's part
// (read the page, find the <applet> tags, give each applet a stub, a context
// and a window, then call init/start and stop/destroy) and no more.
//
// Usage: java -cp target/classes:target/stubs AppletHost PAGE.html

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a local HTML page, creates the class named by each applet tag from the class path, and
 * gives each applet its own frame. It calls init and start when the frame opens, calls stop and
 * destroy when the frame closes, and exits once the last frame is closed.
 */
public class AppletHost implements AppletContext {
    private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern END = Pattern.compile("</applet\\s*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile(
            "([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    private final List<Applet> applets = new ArrayList<>();
    private final Map<String, Applet> byName = new HashMap<>();
    private final Map<String, InputStream> streams = new HashMap<>();
    private int openFrames;

    /** Reads the attributes of one tag into a map with lower-case names. */
    private static Map<String, String> attributes(String text) {
        Map<String, String> map = new HashMap<>();
        Matcher m = ATTR.matcher(text);
        while (m.find()) {
            String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            map.put(m.group(1).toLowerCase(), v);
        }
        return map;
    }

    /** The browser's part for one applet: its stub. */
    private class Stub implements AppletStub {
        private final Map<String, String> params;
        private final URL docBase, codeBase;
        boolean active;

        Stub(Map<String, String> params, URL docBase, URL codeBase) {
            this.params = params; this.docBase = docBase; this.codeBase = codeBase;
        }
        public boolean isActive() { return active; }
        public URL getDocumentBase() { return docBase; }
        public URL getCodeBase() { return codeBase; }
        public String getParameter(String name) { return name == null ? null : params.get(name.toLowerCase()); }
        public AppletContext getAppletContext() { return AppletHost.this; }
        /**
         * Ignores the request and leaves the frame at its packed size, whereas in a browser this
         * call asks the page to resize the applet's area.
         */
        public void appletResize(int width, int height) { }
    }

    // AppletContext: one shared context for the page.
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return name == null ? null : byName.get(name); }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(new ArrayList<>(applets)); }
    /**
     * Only prints the URL, where a browser would load and show the document.
     */
    public void showDocument(URL url) { System.out.println("showDocument: " + url); }
    public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " (" + target + ")"); }
    public void showStatus(String status) { System.out.println("status: " + status); }
    public void setStream(String key, InputStream stream) {
        if (stream == null) streams.remove(key); else streams.put(key, stream);
    }
    public InputStream getStream(String key) { return streams.get(key); }
    public Iterator<String> getStreamKeys() { return new ArrayList<>(streams.keySet()).iterator(); }

    private void run(File page) throws Exception {
        String html = new String(Files.readAllBytes(page.toPath()), "ISO-8859-1");
        URL docBase = page.getAbsoluteFile().toURI().toURL();
        URL codeBase = page.getAbsoluteFile().getParentFile().toURI().toURL();
        Matcher m = APPLET.matcher(html);
        while (m.find()) {
            Map<String, String> tag = attributes(m.group(1));
            Matcher end = END.matcher(html);
            int stop = end.find(m.end()) ? end.start() : html.length();
            Map<String, String> params = new HashMap<>();
            Matcher p = PARAM.matcher(html.substring(m.end(), stop));
            while (p.find()) {
                Map<String, String> a = attributes(p.group(1));
                if (a.get("name") != null) params.put(a.get("name").toLowerCase(), a.get("value"));
            }
            String code = tag.get("code");
            if (code == null) { System.err.println("applet tag without code: " + m.group()); continue; }
            if (code.endsWith(".class")) code = code.substring(0, code.length() - 6);
            int width = Integer.parseInt(tag.getOrDefault("width", "300").trim());
            int height = Integer.parseInt(tag.getOrDefault("height", "200").trim());
            start(page.getName(), code, width, height, tag.get("name"), params, docBase, codeBase);
        }
        if (openFrames == 0) { System.err.println("no applets started from " + page); System.exit(1); }
    }

    private void start(String pageName, String code, int width, int height, String name,
                       Map<String, String> params, URL docBase, URL codeBase) throws Exception {
        final Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        final Stub stub = new Stub(params, docBase, codeBase);
        applet.setStub(stub);
        applets.add(applet);
        if (name != null) byName.put(name, applet);

        final Frame frame = new Frame(pageName + " - " + code);
        frame.setLayout(new BorderLayout());
        applet.setPreferredSize(new Dimension(width, height));
        frame.add(applet, BorderLayout.CENTER);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                stub.active = false;
                applet.stop();
                applet.destroy();
                frame.dispose();
                applets.remove(applet);
                byName.values().remove(applet);
                if (--openFrames == 0) System.exit(0);
            }
        });
        frame.setVisible(true);
        frame.pack();
        openFrames++;
        applet.init();
        applet.start();
        stub.active = true;
        applet.validate();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java AppletHost PAGE.html");
            System.exit(2);
        }
        new AppletHost().run(new File(args[0]));
    }
}
