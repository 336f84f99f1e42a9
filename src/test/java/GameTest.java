/*
 * Each test starts a full Game through HostHelper and walks the name, config and select panels by
 * sending button, choice and checkbox events. It then lets play click through the human turns
 * while it polls private state read by reflection. Parameters go in as name=value strings such as
 * debug=1, wait=5, lang=1 or vs=1, and tearDown closes every game the test started. Sound is
 * checked by swapping the entries of the game's clip array for counting wrappers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.AudioClip;
import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

// 利用者の仕事を、ホストの代役で起動したGameで確かめる
public class GameTest extends HostHelper {
	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	// 名前を入れてVS COM、設定を変えずにStart!
	private Game toSelect(String... params) throws Exception {
		Game game = start(params);
		Panel namePane = get(game, "namePane");
		waitFor(namePane::isShowing, 5000);
		click(namePane, "VS COM");
		click(get(game, "configPane"), "Start!");
		return game;
	}

	@Test
	public void startShowsTitleWithNamePanel() throws Exception {
		Game game = start("wait=10");
		int[][] charKind = get(game, "charKind");
		// Six character kinds and a clear flgLoadError are checked before the title text.
		assertEquals(6, charKind.length);
		assertFalse((Boolean)get(game, "flgLoadError"));
		Panel namePane = get(game, "namePane");
		waitFor(namePane::isShowing, 5000);
		Moji title = get(get(game, "title"), "rmTitle");
		assertEquals("Bermuda", title.getMoji());
	}

	@Test
	public void nameEntryRefusesBadNames() throws Exception {
		Game game = start("debug=1", "lang=1");
		Panel namePane = get(game, "namePane");
		TextField txt = get(namePane, "txtName");
		Label msg1 = get(namePane, "lblMsg1");
		Label msg2 = get(namePane, "lblMsg2");
		// Each row holds the input, then the expected first and second message lines: an empty
		// name, 11 characters (one over the limit of 10), an underscore, and characters outside
		// the allowed set.
		String[][] bad = {
			{"", "", "Please input your name."},
			{"ABCDEFGHIJK", "", "You can input to 10 characters."},
			{"a_b", "The characters which you can input are", "a-z, A-Z, 0-9, blanks, or hyphens."},
			{"\u592a\u90ce", "The characters which you can input are", "a-z, A-Z, 0-9, blanks, or hyphens."},
		};
		for (String[] b : bad) {
			EventQueue.invokeAndWait(() -> txt.setText(b[0]));
			click(namePane, "VS COM");
			assertEquals(b[1], msg1.getText());
			assertEquals(b[2], msg2.getText());
			// The panel stays up after each refusal, so the next row is tried on the same screen.
			assertTrue(namePane.isVisible());
		}
		click(namePane, "Clear");
		assertEquals("", txt.getText());
		// A name that mixes letters, a hyphen, a digit and a blank is accepted and the config
		// panel appears.
		EventQueue.invokeAndWait(() -> txt.setText("Ann-2 x"));
		click(namePane, "VS COM");
		assertTrue(((Panel)get(game, "configPane")).isVisible());
	}

	@Test
	public void winningStageGoesOnToStage2() throws Exception {
		Game game = toSelect("debug=1", "wait=5");
		select(get(get(game, "configPane"), "cicSuu"), 0);
		click(get(game, "selPane"), "OK");
		Ending ending = get(game, "ending");
		// 勝つまで遊ぶ（負けたらタイトルからもう一度）
		play(() -> {
			// Ends the loop once an ending shows YOU WIN. After a loss the game is back at the
			// title with the select panel showing, so OK is pressed again, while play keeps
			// clicking the board on the human's turns.
			if (mode(game) == GameApp.MODE_ENDING && ((Moji)get(ending, "rmMsg")).getMoji().equals("YOU WIN")) {
				return true;
			}
			if (mode(game) == GameApp.MODE_TITLE && ((Panel)get(game, "selPane")).isShowing()) {
				try {
					click(get(game, "selPane"), "OK");
				} catch (Exception e) {
					// BooleanSupplier cannot throw checked exceptions, so the exception from click
					// is wrapped.
					throw new RuntimeException(e);
				}
			}
			return false;
		}, 240000, game);
		// stgNo counts from 0, so 1 is the second stage.
		play(() -> (Integer)get(game, "stgNo") == 1 && mode(game) == GameApp.MODE_GAME, 20000, game);
		// At the second stage there are four players: the human and three others.
		assertEquals(3, ((CharManager)get(game, "charm")).getSuu() - 1);
	}

	@Test
	public void freePlayNeedsTwoPlayers() throws Exception {
		Game game = start("debug=1", "wait=5");
		Panel namePane = get(game, "namePane");
		waitFor(namePane::isShowing, 5000);
		click(namePane, "VS COM");
		click(get(game, "configPane"), "Free");
		Select sel = get(game, "selPane");
		PanelPlayer[] rows = get(sel, "pPane");
		// Choice index 4 leaves a row's name label empty; with only the first row filled, OK and
		// Shuffle stay disabled.
		for (int i = 1; i < 4; i++) {
			assertTrue(rows[i].isVisible());
			select(rows[i].cicChar, 4);
			assertEquals("", rows[i].lblName.getText());
		}
		assertFalse(button(sel, "OK").isEnabled());
		assertFalse(button(sel, "Shuffle").isEnabled());
		// Choice index 1 makes row 2 a COM and enables OK; Shuffle then starts a two-player game.
		select(rows[2].cicChar, 1);
		assertEquals("COM", rows[2].lblName.getText());
		assertTrue(button(sel, "OK").isEnabled());
		click(sel, "Shuffle");
		waitFor(() -> mode(game) == GameApp.MODE_GAME, 5000);
		assertEquals(2, ((CharManager)get(game, "charm")).getSuu());
		// 一ステージでタイトルへ
		play(() -> mode(game) == GameApp.MODE_TITLE, 120000, game);
		// Free play returns to the title after one stage with stgNo reset to -1.
		assertEquals(-1, (int)(Integer)get(game, "stgNo"));
	}

	@Test
	public void optionsTakeEffect() throws Exception {
		Game game = toSelect("wait=5");
		ConfigPanel config = get(game, "configPane");
		Checkbox chance = get(config, "ckbChance");
		// Turning ckbKosuu on after ckbChance unchecks and disables the chance box, as the next
		// two asserts show.
		check(chance, true);
		check(get(config, "ckbKosuu"), true);
		assertFalse(chance.getState());
		assertFalse(chance.isEnabled());
		select(get(config, "cicSuu"), 2);
		select(get(config, "cicSpeed"), 2);
		select(get(config, "cicSelect"), 1);
		click(get(game, "selPane"), "OK");
		waitFor(() -> mode(game) == GameApp.MODE_GAME, 5000);
		assertEquals(25, (int)(Integer)get(get(game, "stage"), "SUU_PT"));
		assertFalse(game.menseki);
		assertFalse(game.selectLine);
		// With chance off, chanceSc is 999999; with ckbKosuu on, menseki is false, the count
		// scoring StageTest checks.
		assertEquals(999999, (int)(Integer)get(game, "chanceSc"));
		BamuChar you = mover(game);
		assertEquals(7000, (int)(Integer)get(you, "MAX_CNT"));
		// 点を二つ選んで線を引く
		play(() -> mover(game) != you, 20000, game);
		assertTrue((Integer)get(you, "fromPt") != (Integer)get(you, "toPt"));
		GrpLine[] line = get(get(game, "stage"), "line");
		assertNotNull(line[0].p0);
	}

	@Test
	public void pauseCancelThenOkToTitle() throws Exception {
		Game game = toSelect("debug=1", "wait=10");
		click(get(game, "selPane"), "OK");
		waitFor(() -> mode(game) == GameApp.MODE_GAME, 5000);
		Panel pause = get(game, "pausePane");
		key(game, KeyEvent.KEY_PRESSED, 'p');
		waitFor(() -> (Boolean)get(game, "pause"), 5000);
		assertTrue(pause.isShowing());
		key(game, KeyEvent.KEY_RELEASED, 'p');
		click(pause, "Cancel");
		waitFor(() -> !(Boolean)get(game, "pause"), 5000);
		assertFalse(pause.isShowing());
		// Cancel resumes the same game; the second pause's Ok then leaves for the title.
		assertEquals(GameApp.MODE_GAME, mode(game));
		key(game, KeyEvent.KEY_PRESSED, 'p');
		waitFor(() -> (Boolean)get(game, "pause"), 5000);
		click(pause, "Ok");
		waitFor(() -> mode(game) == GameApp.MODE_TITLE, 5000);
	}

	@Test
	public void hotSeatShowsWinnersName() throws Exception {
		Game game = start("debug=1", "wait=5", "vs=1");
		VsSelPanel vsSel = get(game, "vsSelPane");
		waitFor(vsSel::isShowing, 5000);
		// The box at index 1 leads to a name panel for two: the third name panel stays hidden.
		check(((Checkbox[])get(vsSel, "ckbSel"))[1], true);
		click(vsSel, "Ok");
		VsNamePanel vsName = get(game, "vsNamePane");
		TextField[] txt = get(vsName, "txtName");
		EventQueue.invokeAndWait(() -> {
			txt[0].setText("Ann");
			txt[1].setText("Bob");
		});
		assertFalse(((Panel[])get(vsName, "panel"))[2].isVisible());
		click(vsName, "Ok");
		click(get(game, "configPane"), "Start!");
		Select sel = get(game, "selPane");
		PanelPlayer[] rows = get(sel, "pPane");
		// Row 1 holds the second human, row 2 a COM and row 3 is hidden, so three play and the
		// first name moves first.
		assertEquals("Bob", rows[1].lblName.getText());
		assertEquals("COM", rows[2].lblName.getText());
		assertFalse(rows[3].isVisible());
		click(sel, "OK");
		waitFor(() -> mode(game) == GameApp.MODE_GAME, 5000);
		CharManager charm = get(game, "charm");
		assertEquals(3, charm.getSuu());
		assertEquals("Ann", mover(game).getName());
		Ending ending = get(game, "ending");
		// Waits for the ending's fade-out counter to reach 0 so rmMsg holds its final text, which
		// must be the winner's name.
		play(() -> mode(game) == GameApp.MODE_ENDING && (Integer)get(ending, "ctrFadeout") == 0, 120000, game);
		assertEquals(charm.getWinnerName(), ((Moji)get(ending, "rmMsg")).getMoji());
		play(() -> mode(game) == GameApp.MODE_TITLE, 20000, game);
	}

	// 鳴らした回数を数える（鳴らすのは読み込んだクリップ）
	private static class Kazoe implements AudioClip {
		private AudioClip clip;
		private int suu;

		Kazoe(AudioClip clip) {
			this.clip = clip;
		}
		public void play() {
			suu++;
			clip.play();
		}
		public void loop() {
			clip.loop();
		}
		public void stop() {
			clip.stop();
		}
	}

	@Test
	public void soundPlaysOnlyWithSoundOn() throws Exception {
		Game game = toSelect("wait=5");
		AudioClip[] se = get(game, "se");
		Kazoe[] kazoe = new Kazoe[se.length];
		for (int i = 0; i < se.length; i++) {
			assertNotNull(se[i]);
			// get returns the game's own se array, so storing the wrappers in it makes the game
			// play through them.
			se[i] = kazoe[i] = new Kazoe(se[i]);
		}
		ConfigPanel config = get(game, "configPane");
		// The same game is played twice, sound on then sound off, going back to the title through
		// the pause panel each time.
		for (boolean sound : new boolean[] {true, false}) {
			check(get(config, "ckbSound"), sound);
			click(get(game, "selPane"), "OK");
			waitFor(() -> mode(game) == GameApp.MODE_GAME, 5000);
			BamuChar you = mover(game);
			play(() -> mover(game) != you, 20000, game);
			// turn:手番の始まり, on:線を選んだとき
			assertEquals(sound, kazoe[4].suu > 0);
			assertEquals(sound, kazoe[3].suu > 0);
			key(game, KeyEvent.KEY_PRESSED, 'p');
			waitFor(() -> (Boolean)get(game, "pause"), 5000);
			click(get(game, "pausePane"), "Ok");
			waitFor(() -> mode(game) == GameApp.MODE_TITLE, 5000);
			key(game, KeyEvent.KEY_RELEASED, 'p');
			// Counts are cleared so the sound-off round starts from zero.
			for (Kazoe k : kazoe) {
				k.suu = 0;
			}
		}
	}
}
