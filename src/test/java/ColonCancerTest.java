/*
 * Tests drive a ColonCancer panel through its real Swing buttons, combo boxes and text fields,
 * started either through main, which opens a frame, or through construction plus init as an applet
 * host would do it. Each test sets inputs, clicks the calc or init button and checks label texts
 * for defaults, the result table, the probability sentence, or the cleared state. Frame-based
 * tests dispose the frame in finally so a later frame search does not pick it up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

//
//	各ジョブを実物のボタン・コンボボックス・テキストフィールドで確かめる（Xvfb などの画面が要る）
//
public class ColonCancerTest {
	/**
	 * Answer label text with no number before the percent sign; it marks a cleared result.
	 */
	static final String NO_ANS = "今後10年間に大腸がんになる確率　：　％";

	// アプレットのホストと同じ起動
	ColonCancer start() {
		ColonCancer cc = new ColonCancer();
		cc.init();
		return cc;
	}

	// Win版の起動：main が開いたフレームを返す
	JFrame openWin() {
		ColonCancer.main(new String[0]);
		// main returns no reference, so the first showing JFrame is taken; with none showing the
		// result is null and the caller fails.
		for(Frame fr : Frame.getFrames()) if(fr instanceof JFrame && fr.isShowing()) return (JFrame)fr;
		return null;
	}

	void assertDefaults(ColonCancer cc) {
		assertEquals("0:40～44", cc.cbA.getSelectedItem());
		assertEquals("160", cc.tfH.getText());
		assertEquals("50", cc.tfW.getText());
		assertEquals("-1:一般的な日常生活", cc.cbE.getSelectedItem());
		assertEquals("0:なし", cc.cbS.getSelectedItem());
		assertEquals("0:なし", cc.cbT.getSelectedItem());
	}

	void assertCleared(ColonCancer cc) {
		assertEquals("", cc.labBv.getText());
		assertEquals("", cc.labSump.getText());
		assertEquals(NO_ANS, cc.labAns.getText());
	}

	@Test
	public void startsAsWinAndApplet() {
		JFrame f = openWin();
		try {
			assertEquals("ColonCancer: 今後10年間に大腸がんになる確率（男性）　[Ver 1.0]", f.getTitle());
			assertEquals(700, f.getWidth());
			assertEquals(300, f.getHeight());
			// The ColonCancer panel is expected as the first component of the content pane.
			ColonCancer cc = (ColonCancer)f.getContentPane().getComponent(0);
			assertSame(cc.p1, cc.btnCalc.getParent());
			assertDefaults(cc);
		} finally {
			f.dispose();
		}
		ColonCancer cc = start();
		assertSame(cc.p1, cc.btnCalc.getParent());
		assertDefaults(cc);
		assertNotNull(cc.labBh.getToolTipText());
		assertNotNull(cc.labEh.getToolTipText());
		assertNotNull(cc.labSh.getToolTipText());
	}

	@Test
	public void calcFillsTableAndProbability() {
		ColonCancer cc = start();
		cc.btnCalc.doClick();
		assertEquals("-1", cc.labSump.getText());
		assertEquals("今後10年間に大腸がんになる確率　：　0.2 ％", cc.labAns.getText());

		// Height 170 and weight 80 give a BMI of 80 / 1.7² ≈ 27.68, shown as 27.7 and placed in
		// the BMI 25 band.
		cc.cbA.setSelectedIndex(5); cc.tfH.setText("170"); cc.tfW.setText("80");
		cc.cbE.setSelectedIndex(0); cc.cbS.setSelectedIndex(3); cc.cbT.setSelectedIndex(2);
		cc.btnCalc.doClick();
		assertEquals("65～69", cc.labAv.getText());
		assertEquals("27.7", cc.labBv.getText());
		assertEquals("BMI 25 以上", cc.labBc.getText());
		assertEquals("24.7/日未満", cc.labEc.getText());
		assertEquals("Al 300g/週以上", cc.labSc.getText());
		assertEquals("10", cc.labSump.getText());
		assertEquals("今後10年間に大腸がんになる確率　：　7.4 ％", cc.labAns.getText());
	}

	@Test
	public void initRestoresDefaultsWithoutCalc() {
		ColonCancer cc = start();
		cc.cbA.setSelectedIndex(3); cc.tfH.setText("180"); cc.tfW.setText("90");
		cc.cbE.setSelectedIndex(0); cc.cbS.setSelectedIndex(2); cc.cbT.setSelectedIndex(1);
		cc.btnCalc.doClick();
		cc.btnInit.doClick();
		assertDefaults(cc);
		assertCleared(cc);
	}

	@Test
	public void changingInputClearsResult() throws InterruptedException {
		JFrame f = openWin();
		try {
			ColonCancer cc = (ColonCancer)f.getContentPane().getComponent(0);
			cc.btnCalc.doClick();
			// Selecting another item clears the results without any button press.
			cc.cbS.setSelectedIndex(1);
			assertCleared(cc);

			cc.btnCalc.doClick();
			cc.tfW.requestFocus();
			// Focus moves asynchronously, so the label is polled up to 50 times at 50 ms before
			// checking.
			for(int i = 0; i < 50 && !cc.labSump.getText().isEmpty(); ++i) Thread.sleep(50);
			assertCleared(cc);
		} finally {
			f.dispose();
		}
	}

	@Test
	public void badHeightOrWeightShowsMessageOnly() throws Exception {
		ColonCancer cc = start();
		// A non-numeric height and a zero weight.
		String[][] bad = {{"abc", "50"}, {"170", "0"}};
		for(String[] hw : bad) {
			cc.tfH.setText(hw[0]); cc.tfW.setText(hw[1]);
			// モーダルなので EDT で押し、テストから閉じる
			SwingUtilities.invokeLater(cc.btnCalc::doClick);
			JDialog d = null;
			for(int i = 0; i < 100 && d == null; ++i) {
				Thread.sleep(50);
				// Poll up to about 5 seconds for the modal dialog to appear.
				for(Window win : Window.getWindows()) if(win instanceof JDialog && win.isShowing()) d = (JDialog)win;
			}
			assertEquals("入力データ不正", ((JOptionPane)d.getContentPane().getComponent(0)).getMessage());
			SwingUtilities.invokeAndWait(d::dispose);
			// An empty task waits until the rest of the click handler, resumed after the dialog
			// closes, has run.
			SwingUtilities.invokeAndWait(() -> {});
			assertCleared(cc);
		}
	}
}
