// アプレットホストの代役（スタンドイン）。
// ブラウザのJavaプラグインもappletviewerも無いので、Gameをフレームに載せて
// AppletStubとAppletContextの役だけをする。
// 使い方: java -jar target/bermuda.jar [codebase=URL] [名前=値 ...]
//   (width, height, wait, debug, rank, net, vs, lang)
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class AppletHost extends Frame implements AppletStub, AppletContext {
	private Map<String, String> param = new HashMap<String, String>();
	private URL codeBase;
	private Game game = new Game();
	private boolean active;

	public static void main(String[] args) throws Exception {
		new AppletHost(args);
	}

	public AppletHost(String[] args) throws Exception {
		super("Bermuda");
		for (int i = 0; i < args.length; i++) {
			int k = args[i].indexOf('=');
			param.put(args[i].substring(0, k).toLowerCase(), args[i].substring(k + 1));
		}
		// 無ければstage1.txtのある場所
		String cb = param.get("codebase");
		codeBase = (cb != null) ? new URL(cb) : new URL(AppletHost.class.getResource("/stage1.txt"), ".");

		game.setStub(this);
		game.setPreferredSize(new Dimension(getIntParam("width", 640), getIntParam("height", 480)));
		add(game);
		pack();
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// 先に画面を閉じて、止めるスレッドが画面に描いていないように
				dispose();
				active = false;
				game.stop();
				game.destroy();
			}
		});
		setVisible(true);
		game.init();
		game.start();
		active = true;
		validate();
	}

	private int getIntParam(String name, int def) {
		String v = param.get(name);
		return (v != null) ? Integer.parseInt(v) : def;
	}

	// AppletStub
	public boolean isActive() { return active; }
	/**
	 * Here the document base is the same URL as the code base, whereas a browser gives the URL of
	 * the page holding the applet.
	 */
	public URL getDocumentBase() { return codeBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return param.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int w, int h) { }

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
	/**
	 * Requests to show a page are ignored here, where a browser would open the URL.
	 */
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	/**
	 * Status text goes to standard output instead of the browser's status line.
	 */
	public void showStatus(String status) { System.out.println("status: " + status); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
