/*
 * Runs CharManager on hand-built players that share one Game and one Stage created once for the
 * class. Each Kari logs its no into junban when its turn starts, adds the next value of its script
 * on each faseUpdate call, and deactivates and returns false once the script runs out, so turn
 * order, rank and rate follow from the numbers given.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// CharManagerの順番・ステージ終了・順位・勝者・連鎖数
public class CharManagerTest extends HostHelper {
	/**
	 * Built once in setUpClass and shared by every test and every Kari.
	 */
	private static Game game;
	private static Stage stage;
	/**
	 * JUnit makes a new instance for each test method, so the list starts empty in each test; Kari
	 * is an inner class so it can append to it.
	 */
	private List<Integer> junban = new ArrayList<Integer>();

	@BeforeClass
	public static void setUpClass() throws Exception {
		game = start("debug=1");
		stage = new Stage(game);
	}

	@AfterClass
	public static void tearDownClass() throws Exception {
		closeAll();
	}

	// 一回のfaseUpdateで決まった点を取って打ち終わるキャラ
	private class Kari extends BamuChar {
		/**
		 * One value is used per faseUpdate call; k is the index of the next one.
		 */
		private int[] ten;
		private int k;

		Kari(String name, int... ten) {
			// Every Kari uses the class's shared stage, so all players of a test work on one
			// board.
			super(game, CharManagerTest.stage);
			this.name.setMoji(name);
			this.ten = ten;
		}
		public void faseInit() {
			junban.add(no);
			super.faseInit();
		}
		/**
		 * A Kari built with no values deactivates on its first call.
		 */
		public boolean faseUpdate() {
			if (k >= ten.length) {
				deactive();
				return false;
			}
			score += ten[k++];
			return true;
		}
	}

	private int rate(BamuChar c) {
		return (Integer)get(c, "rate");
	}

	@Test
	public void turnsGoRoundAndStageEndsWhenMoverHasNoLine() {
		CharManager charm = new CharManager();
		charm.init();
		charm.addItem(new Kari("A", 0, 0));
		charm.addItem(new Kari("B", 0, 0));
		charm.addItem(new Kari("C", 0));
		charm.startItems(1, true);
		for (int i = 0; i < 5; i++) {
			assertFalse(charm.update(999999));
		}
		// Cは二回目に線が無い
		assertFalse(charm.update(999999));
		assertTrue(charm.update(999999));
		// Turns pass in addItem order and wrap back to A after C.
		assertEquals(List.of(0, 1, 2, 0, 1, 2), junban);
	}

	@Test
	public void rankCountsHigherScoresAndWinnerIsTopScorer() {
		CharManager charm = new CharManager();
		charm.init();
		PlayChar you = new PlayChar(game, stage);
		you.setName("YOU");
		BamuChar[] com = {new Kari("A"), new Kari("B"), new Kari("C")};
		charm.addItem(com[0]);
		charm.addItem(you);
		charm.addItem(com[1]);
		charm.addItem(com[2]);
		charm.startItems(1, true);
		// Scores are set after startItems: with A 50, YOU 20, B 10 and C 30, two scores are higher
		// than the player's, giving rank 3.
		com[0].score = 50;
		com[1].score = 10;
		com[2].score = 30;
		you.score = 20;
		assertEquals(3, charm.getPlayerRank());
		assertEquals("A", charm.getWinnerName());
		// A tie at 50 gives rank 1, so only strictly higher scores push the player down; at 60 YOU
		// becomes the top scorer.
		you.score = 50;
		assertEquals(1, charm.getPlayerRank());
		you.score = 60;
		assertEquals("YOU", charm.getWinnerName());
	}

	@Test
	public void rateRisesWithScoringMovesOnceChanceScoreIsReached() {
		CharManager charm = new CharManager();
		charm.init();
		Kari a = new Kari("A", 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 0, 100);
		Kari b = new Kari("B", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		charm.addItem(a);
		charm.addItem(b);
		charm.startItems(1, true);
		// 合計200点まではそのまま
		charm.update(200);
		charm.update(200);
		assertEquals(1, rate(a));
		// A's first 100 leaves the total below the chance score of 200, so its rate stays 1; from
		// A's second move on, each 100 adds one to its rate until it stays at 9, the 0-point
		// eleventh move drops it to 1, and the last 100 makes it 2, while B, which never scores,
		// stays at 1.
		int[] yosou = {2, 3, 4, 5, 6, 7, 8, 9, 9, 1, 2};
		for (int r : yosou) {
			charm.update(200);
			assertEquals(r, rate(a));
			charm.update(200);
			assertEquals(1, rate(b));
		}
	}
}
