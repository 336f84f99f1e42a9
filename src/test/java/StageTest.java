/*
 * Builds a fresh 3x3 Stage on one shared Game for each case, reading point offsets from a token
 * string, then draws lines with setLine and scores each with setPoly. Scores are checked under
 * area and count modes, and getNearPtUniq is asked which point it offers when a straight line
 * would be blocked.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.StreamTokenizer;
import java.io.StringReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Stageの得点（面積・個数）と引けない線
public class StageTest extends HostHelper {
	private static Game game;

	@BeforeClass
	public static void setUpClass() throws Exception {
		game = start("debug=1");
	}

	@AfterClass
	public static void tearDownClass() throws Exception {
		closeAll();
	}

	// 3x3の点。0-2,3-5 は上の段、4は真ん中。点3と5だけ下にずらす
	//   0(40,40)   1(200,40)   2(360,40)
	//   3(40,280)  4(200,200)  5(360,280)
	//   6(40,360)  7(200,360)  8(360,360)
	private Stage newStage() throws Exception {
		Stage stage = new Stage(game);
		stage.init();
		stage.initPoints(0, new StreamTokenizer(new StringReader(
				"0 0 0 0 0 0  0 255 0 0 0 255  0 0 0 0 0 0")));
		stage.start();
		return stage;
	}

	private int sen(Stage stage, int p0, int p1, boolean menseki) {
		// setLine returns the new line's index, which setPoly scores with a colour, 1 and the
		// scoring mode.
		int l = stage.setLine(p0, p1);
		return stage.setPoly(l, Color.red, 1, menseki);
	}

	@Test
	public void closedTriangleScoresItsAreaOrOne() throws Exception {
		for (boolean menseki : new boolean[] {true, false}) {
			Stage stage = newStage();
			assertEquals(0, sen(stage, 0, 1, menseki));
			assertEquals(0, sen(stage, 1, 4, menseki));
			int sc = sen(stage, 0, 4, menseki);
			if (menseki) {
				// Triangle 0-1-4 has legs of 160 (x 40 to 200, y 40 to 200), so its area is 12800,
				// allowed off by 1.
				assertEquals(160 * 160 / 2, sc, 1);
			} else {
				assertEquals(1, sc);
			}
		}
	}

	@Test
	public void triangleWithPointInsideDoesNotScore() throws Exception {
		Stage stage = newStage();
		// Triangle 1-3-5 holds point 4 at (200,200), above side 3-5 at y 280, so closing it scores
		// nothing.
		sen(stage, 1, 3, true);
		sen(stage, 3, 5, true);
		assertEquals(0, sen(stage, 1, 5, true));
	}

	@Test
	public void crossingAndThroughPointLinesAreRefused() throws Exception {
		Stage stage = newStage();
		// 0-2は点1を通る
		assertEquals(1, stage.getNearPtUniq(360, 40, 0));
		sen(stage, 3, 5, true);
		// 4-7は3-5と交差する
		assertNotEquals(7, stage.getNearPtUniq(200, 360, 4));
		assertTrue(stage.getNearPtUniq(200, 360, 4) == 3 || stage.getNearPtUniq(200, 360, 4) == 5);
	}
}
