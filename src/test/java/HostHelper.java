/*
 * Lets tests run Game instances and operate them from outside. start records each host in the
 * static hosts list, which closeAll walks to shut every window and then clears. Each AWT action
 * goes through EventQueue.invokeAndWait, so its handler has run before the helper returns. Private
 * fields are read by reflection, and play keeps clicking random board spots whenever a human has
 * to act.
 */
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// テスト用：ホストの代役でGameを起動し、利用者と同じ操作をイベントで送る
public class HostHelper {
	/**
	 * Static, so closeAll reaches games started anywhere in a test class; emptied after each close
	 * pass.
	 */
	private static List<AppletHost> hosts = new ArrayList<AppletHost>();

	// 名前=値 のパラメータで起動し、タイトルになるまで待つ
	public static Game start(String... params) throws Exception {
		AppletHost host = new AppletHost(params);
		hosts.add(host);
		// The Game is the host's first child component.
		Game game = (Game)host.getComponent(0);
		waitFor(() -> mode(game) == GameApp.MODE_TITLE, 20000);
		return game;
	}

	// ウィンドウを閉じる。スレッドを止めるのは、フレームの間で眠っているとき
	// （描画中にThread.stopするとAWTのロックが残り、次のウィンドウが固まる）
	public static void closeAll() throws Exception {
		for (AppletHost host : hosts) {
			Game game = (Game)host.getComponent(0);
			Thread animation = get(game, "animation");
			// WAIT_TIME is raised to one hour so the next frame sleep is long enough to close the
			// window inside it; the old value says how long the current short sleep can last.
			Field f = GameApp.class.getDeclaredField("WAIT_TIME");
			f.setAccessible(true);
			long wait = f.getLong(game);
			f.setLong(game, 3600000L);
			// フレームの間の眠り（送信待ちなどの眠りではなく）
			BooleanSupplier asleep = () -> {
				StackTraceElement[] s = animation.getStackTrace();
				return animation.getState() == Thread.State.TIMED_WAITING && s.length > 1
						&& s[0].getMethodName().startsWith("sleep") && s[1].getClassName().equals("GameApp");
			};
			// 前のフレームの短い眠りが明けて、次の長い眠りに入るまで
			waitFor(asleep, 30000);
			// Waiting the old frame time plus 500 ms ensures the short sleep found first has
			// ended, so the second check finds the one-hour sleep.
			Thread.sleep(wait + 500);
			waitFor(asleep, 30000);
			// Closing goes as a WINDOW_CLOSING event on the event thread, the same path as a user
			// closing the window.
			EventQueue.invokeAndWait(() -> host.dispatchEvent(new WindowEvent(host, WindowEvent.WINDOW_CLOSING)));
		}
		hosts.clear();
	}

	/**
	 * Polls every 5 ms; fail throws an AssertionError once the deadline has passed.
	 */
	public static void waitFor(BooleanSupplier cond, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(5);
		}
	}

	// privateなフィールドを読む
	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		// Walks up from the runtime class, so fields declared in a superclass are found; a name
		// found nowhere ends in a RuntimeException carrying that name. The cast is unchecked, so a
		// wrong type fails at the caller's assignment.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T)f.get(o);
			} catch (NoSuchFieldException e) {
				// 親クラスを探す
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new RuntimeException(name);
	}

	public static int mode(Game game) {
		return (Integer)get(game, "mode");
	}

	// 今の打ち手
	public static BamuChar mover(Game game) {
		CharManager charm = get(game, "charm");
		BamuChar[] item = get(charm, "item");
		// now is an index into charm's item array.
		return item[(Integer)get(charm, "now")];
	}

	public static Button button(Container c, String label) {
		// Depth-first through nested containers; returns the first Button whose label matches, or
		// null.
		for (Component k : c.getComponents()) {
			if (k instanceof Button && ((Button)k).getLabel().equals(label)) {
				return (Button)k;
			}
			if (k instanceof Container) {
				Button b = button((Container)k, label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	public static void click(Container panel, String label) throws Exception {
		Button b = button(panel, label);
		EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
	}

	public static void select(Choice c, int i) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// Choice.select fires no ItemEvent by itself, so one is dispatched to reach the
			// listeners.
			c.select(i);
			c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(i), ItemEvent.SELECTED));
		});
	}

	public static void check(Checkbox c, boolean state) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// As with select, setState alone notifies no listeners, so the ItemEvent is sent by
			// hand.
			c.setState(state);
			c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getLabel(), state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		});
	}

	public static void key(Game game, int id, char ch) throws Exception {
		EventQueue.invokeAndWait(() -> game.dispatchEvent(new KeyEvent(game, id, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(ch), ch)));
	}

	private static void mouse(Game game, int id, int x, int y) throws Exception {
		EventQueue.invokeAndWait(() -> game.dispatchEvent(new MouseEvent(game, id, System.currentTimeMillis(), 0, x, y, 1, false)));
	}

	// 盤の上をクリック（押されたことをゲームが受け取るまで待つ）
	public static void clickAt(Game game, int x, int y) throws Exception {
		mouse(game, MouseEvent.MOUSE_MOVED, x, y);
		mouse(game, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(game, MouseEvent.MOUSE_RELEASED, x, y);
		// Stops waiting once flgClick is cleared, or once the game has left game and ending modes,
		// where the click may never be taken.
		waitFor(() -> !(Boolean)get(game, "flgClick") || (mode(game) != GameApp.MODE_GAME && mode(game) != GameApp.MODE_ENDING), 5000);
	}

	// 押して数フレーム待ってから離す（部屋のボタン）
	public static void pressAt(Game game, int x, int y) throws Exception {
		// Four frames plus 50 ms: with a WAIT_TIME of 20 the press is held 130 ms, and as long is
		// waited after the release.
		long frame = (Long)get(game, "WAIT_TIME") * 4 + 50;
		mouse(game, MouseEvent.MOUSE_MOVED, x, y);
		mouse(game, MouseEvent.MOUSE_PRESSED, x, y);
		Thread.sleep(frame);
		mouse(game, MouseEvent.MOUSE_RELEASED, x, y);
		Thread.sleep(frame);
	}

	// 人間の番とエンディングでは盤のどこかをクリックしながら、条件が満たされるまで遊ぶ
	public static void play(BooleanSupplier cond, long ms, Game... games) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			for (Game game : games) {
				// Clicks in the ending, or in game mode when the mover is a PlayChar whose mode
				// field is non-zero; each game is checked in turn, so one loop drives several
				// games at once.
				if (mode(game) == GameApp.MODE_ENDING || mode(game) == GameApp.MODE_GAME && mover(game) instanceof PlayChar && (Integer)get(mover(game), "mode") != 0) {
					clickAt(game, (int)(Math.random() * Game.width), (int)(Math.random() * Game.height));
				}
			}
			Thread.sleep(5);
		}
	}
}
