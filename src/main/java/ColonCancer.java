/*
 * Calculates a man's ten-year colon cancer probability from a point score and shows it in a Swing
 * UI. The UI runs either as an applet, where the host calls init, or as a standalone window
 * through main, which builds the same panel with the String constructor. calc reads four combo
 * boxes and two text fields and turns each input into points, using arrays that run parallel to
 * the combo items. It then adds the points and looks the total up in probs. Any combo change or
 * text-field focus clears the shared result labels through clearAns, so a shown result does not
 * sit beside edited inputs; the reset button restores the defaults.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

//
//	アプレットと単一マシンで動く
//
public class ColonCancer extends JApplet {
	static String version = "[Ver 1.0]";

	/**
	 * main sets this to 0 before it builds the frame; the applet path keeps the initial 1.
	 */
	static int appletMode = 1;			// 1:applet版 / 0:win版
	/**
	 * The anonymous listeners in init use this self-reference to repaint the component.
	 */
	ColonCancer pf = this;

	JPanel p1 = new JPanel();
	JLabel labA = new JLabel("年齢", JLabel.CENTER);
	JLabel labH = new JLabel("身長（cm）", JLabel.CENTER);
    JLabel labW = new JLabel("体重（kg）", JLabel.CENTER);
	JLabel labE = new JLabel("身体活動", JLabel.CENTER);
	JLabel labS = new JLabel("飲酒習慣", JLabel.CENTER);
	JLabel labT = new JLabel("喫煙習慣", JLabel.CENTER);

	/**
	 * The text before ':' in each item is its points, and the rest is what getV shows in the grid;
	 * for example, "3:50～54" displays "50～54".
	 */
	Object[] itemA = {"0:40～44", "1:45～49", "3:50～54", "4:55～59", "5:60～64", "6:65～69"};
	/**
	 * Points by combo index, kept parallel to itemA. The number before ":" in each item shows the
	 * same points; from index 1 to 2 they jump from 1 to 3, as the table gives them. Reordering one
	 * array without the other gives wrong points.
	 */
	int[] poiAA  = {0, 1, 3, 4, 5, 6};
	JComboBox cbA = new JComboBox(itemA);

	JTextField tfH = new JTextField("160");
	JTextField tfW = new JTextField("50");

	/**
	 * Index 1, worth -1 point, is the default that init and setInit select.
	 */
	Object[] itemE = {"0:ほとんど座っている", "-1:一般的な日常生活"};
	int[] poiEE = {0, -1};
	JComboBox cbE = new JComboBox(itemE);

	/**
	 * Both of the lowest options score 0, and calc writes a category only for indexes 2 and 3.
	 */
	Object[] itemS = {"0:なし", "0:時々(月に1-3回)", "1:週1回以上、普通", "2:週1回以上、多量"};
	int[] poiSS = {0, 0, 1, 2};
	JComboBox cbS = new JComboBox(itemS);

	Object[] itemT = {"0:なし", "0:過去あり", "1:あり"};
	int[] poiTT = {0, 0, 1};
	JComboBox cbT = new JComboBox(itemT);

	JButton btnCalc = new JButton("計  算");
	JButton btnInit = new JButton("初期化");

	JPanel p2 = new JPanel();
	JPanel p21 = new JPanel();
	JLabel labIh = new JLabel("項目", JLabel.CENTER);
	JLabel labAh = new JLabel("年齢", JLabel.CENTER);
	JLabel labBh = new JLabel("BMI", JLabel.CENTER);
	JLabel labEh = new JLabel("身体活動（ﾒｯﾂ・時）", JLabel.CENTER);
	JLabel labSh = new JLabel("飲酒習慣", JLabel.CENTER);
	JLabel labTh = new JLabel("喫煙習慣", JLabel.CENTER);
	JLabel labSumh = new JLabel("合計", JLabel.CENTER);
	JLabel labIv = new JLabel("値", JLabel.CENTER);
	JLabel labAv = new JLabel("", JLabel.CENTER);
	JLabel labBv = new JLabel("", JLabel.CENTER);
	JLabel labEv = new JLabel("", JLabel.CENTER);
	JLabel labSv = new JLabel("", JLabel.CENTER);
	JLabel labTv = new JLabel("", JLabel.CENTER);
	JLabel labSumv = new JLabel("", JLabel.CENTER);
	JLabel labIc = new JLabel("", JLabel.CENTER);
	JLabel labAc = new JLabel("", JLabel.CENTER);
	JLabel labBc = new JLabel("", JLabel.CENTER);
	JLabel labEc = new JLabel("", JLabel.CENTER);
	JLabel labSc = new JLabel("", JLabel.CENTER);
	JLabel labTc = new JLabel("", JLabel.CENTER);
	JLabel labSumc = new JLabel("", JLabel.CENTER);
	JLabel labIp = new JLabel("ポイント", JLabel.CENTER);
	JLabel labAp = new JLabel("", JLabel.CENTER);
	JLabel labBp = new JLabel("", JLabel.CENTER);
	JLabel labEp = new JLabel("", JLabel.CENTER);
	JLabel labSp = new JLabel("", JLabel.CENTER);
	JLabel labTp = new JLabel("", JLabel.CENTER);
	JLabel labSump = new JLabel("", JLabel.CENTER);

	JLabel labAns = new JLabel("今後10年間に大腸がんになる確率　：　％", JLabel.CENTER);

	/**
	 * calc overwrites these on each successful run.
	 */
	int age = 0;
	double h = 0.0, w = 0.0, BMI = 0.0;
	int poiA, poiB, poiE, poiS, poiT, poiSum;
	/**
	 * Percent by total points plus one. The total runs from -1 (all zero scores plus the -1
	 * activity option) to 10 (6+1+0+2+1), so indexes 0 to 11 cover all twelve entries.
	 */
	double[] probs = {0.2, 0.3, 0.5, 0.7, 0.9, 1.3, 1.8, 2.4, 3.3, 4.6, 5.9, 7.4};
	DecimalFormat df1 = new DecimalFormat("0.0");

	//
	//	Windows Applet Mode
	//

	public static void main(String args[]) {
		appletMode = 0;
		JFrame f = new JFrame("ColonCancer: 今後10年間に大腸がんになる確率（男性）　" + version);
		// The String constructor is used because a JFrame, unlike an applet host, never calls
		// init.
		f.getContentPane().add(new ColonCancer("Win"));
		f.setSize(700, 300);
		f.setVisible(true);
		// Closing the window ends the JVM.
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	// コンストラクタ：String argはWin用、同名異引数
	public ColonCancer() {
	}
	/**
	 * The no-arg constructor stays empty because the applet runtime calls init itself; this one
	 * calls it for main.
	 */
	public ColonCancer(String arg) {
		init();
	}

	// 初期化：アプレットではこの部分が動く

	public void init() {
		Container pane = this.getContentPane();
		pane.setLayout(new BorderLayout());

		Border bd1 = BorderFactory.createLineBorder(Color.ORANGE, 2);

		// Three rows of seven: headings, then inputs, then the two buttons with blank buttons as
		// spacers between them.
		p1.setLayout(new GridLayout(3,7));
		p1.add(labA); setBF2(labA); p1.add(labH); setBF2(labH); p1.add(labW); setBF2(labW);
		p1.add(labE); setBF2(labE); p1.add(labS); setBF2(labS); p1.add(labT); setBF2(labT);
		p1.add(new JLabel());
		// The default is selected before the item listener is attached, so it triggers no clear.
		p1.add(cbA); p1.add(tfH); p1.add(tfW); p1.add(cbE); cbE.setSelectedIndex(1);
		p1.add(cbS); p1.add(cbT); p1.add(new JLabel());
		p1.add(btnCalc);
		p1.add(new JButton()); p1.add(new JButton()); p1.add(new JButton());
		p1.add(new JButton());
		p1.add(btnInit);

		p1.setBorder(bd1);
		pane.add(p1, BorderLayout.NORTH);

		p2.setLayout(new BorderLayout());

		// Five rows of seven: a blank spacer row, then headings, values, categories and points.
		// Each row starts with its title label and ends with the total column.
		p21.setLayout(new GridLayout(5, 7));
		for(int i = 0; i < 7; ++i) p21.add(new JLabel());
		p21.add(labIh); setBF2(labIh); p21.add(labAh); setBF2(labAh); p21.add(labBh); setBF2(labBh);
		p21.add(labEh); setBF2(labEh); p21.add(labSh); setBF2(labSh); p21.add(labTh); setBF2(labTh);
		p21.add(labSumh); setBF2(labSumh);
		p21.add(labIv); setBF2(labIv); p21.add(labAv); setBF1(labAv); p21.add(labBv); setBF1(labBv);
		p21.add(labEv); setBF1(labEv); p21.add(labSv); setBF1(labSv); p21.add(labTv); setBF1(labTv);
		p21.add(labSumv); setBF1(labSumv);
		p21.add(labIc); setBF2(labIc); p21.add(labAc); setBF1(labAc); p21.add(labBc); setBF1(labBc);
		p21.add(labEc); setBF1(labEc); p21.add(labSc); setBF1(labSc); p21.add(labTc); setBF1(labTc);
		p21.add(labSumc); setBF1(labSumc);
		p21.add(labIp); setBF2(labIp); p21.add(labAp); setBF1(labAp); p21.add(labBp); setBF1(labBp);
		p21.add(labEp); setBF1(labEp); p21.add(labSp); setBF1(labSp); p21.add(labTp); setBF1(labTp);
		p21.add(labSump); setBF1(labSump);

		p2.add(p21, BorderLayout.NORTH);
		p2.add(labAns, BorderLayout.CENTER);
		labAns.setForeground(new Color(0xdd0000));

		pane.add(p2, BorderLayout.CENTER);

		// イベント処理部
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reset returns early, so no calculation runs on the defaults.
				if(e.getSource() == btnInit) { setInit(); return; }
				calc();
				pf.repaint();
			}
		};
		btnCalc.addActionListener(al);
		btnInit.addActionListener(al);

		ItemListener il = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				clearAns();
				pf.repaint();
			}
		};
		cbA.addItemListener(il); cbE.addItemListener(il); cbS.addItemListener(il); cbT.addItemListener(il);

		FocusListener fl = new FocusListener() {
			public void focusGained(FocusEvent e) {
				clearAns();
				pf.repaint();
			}
			public void focusLost(FocusEvent e) {}
		};
		// Only focus gain clears the results; leaving a field does nothing, so new text is read on
		// the next calc.
		tfH.addFocusListener(fl); tfW.addFocusListener(fl);

		// お助けモード (^^;;      ToolTip
		setToolTip();

		this.repaint();
	}

	// 計算ボタン押し下げイベント

	public void calc() {
		// Any parse failure, or a height or weight of zero or less, aborts before any result label
		// changes. Rejecting zero height also keeps the BMI division finite.
		int err = 0;

		// 身長・体重

		try {
			h = Double.parseDouble(tfH.getText());
			if(h <= 0) err = 1;
			w = Double.parseDouble(tfW.getText());
			if(w <= 0) err = 1;
		} catch(Exception ie) { err = 1; }
		if(err == 1) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, "入力データ不正", "message", JOptionPane.PLAIN_MESSAGE);
			return;
		}

		// A.年齢

		labAv.setText(getV(cbA));
		// The index is the position in itemA, so poiAA must stay parallel to it.
		int idx = cbA.getSelectedIndex();
		poiA = poiAA[idx];
		labAp.setText("" + poiA);

		// B.BMI

		BMI = w / (h / 100) / (h / 100);
		labBv.setText(df1.format(BMI));
		// A BMI of exactly 25.0 falls in the else branch and scores 1.
		if(BMI < 25) {
			poiB = 0;
			labBc.setText("BMI 25 未満");
		} else {
			poiB = 1;
			labBc.setText("BMI 25 以上");
		}
		labBp.setText("" + poiB);

		// E.身体活動

		labEv.setText(getV(cbE));
		idx = cbE.getSelectedIndex();
		poiE = poiEE[idx];
		labEp.setText("" + poiE);
		// Index 0 is the sedentary option, below 24.7 METs·hours per day; the other option is at
		// or above it.
		if(idx == 0) {
			labEc.setText("24.7/日未満");
		} else {
			labEc.setText("24.7/日以上");
		}

		// S.飲酒習慣

		labSv.setText(getV(cbS));
		idx = cbS.getSelectedIndex();
		poiS = poiSS[idx];
		labSp.setText("" + poiS);
		// The two zero-point options get no category text.
		if(idx < 2) {
			labSc.setText("");
		} else if(idx == 2) {
			labSc.setText("Al 300g/週未満");
		} else if(idx == 3) {
			labSc.setText("Al 300g/週以上");
		}

		// T.喫煙習慣

		labTv.setText(getV(cbT));
		idx = cbT.getSelectedIndex();
		poiT = poiTT[idx];
		labTp.setText("" + poiT);

		// 合計

		poiSum = poiA + poiB + poiE + poiS + poiT;
		labSump.setText("" + poiSum);
		labAns.setText("今後10年間に大腸がんになる確率　：　" + probs[poiSum+1] + " ％");
	}

	// 結果をクリアする

	public void clearAns() {
		labAv.setText(""); labAc.setText(""); labAp.setText("");
		labBv.setText(""); labBc.setText(""); labBp.setText("");
		labEv.setText(""); labEc.setText(""); labEp.setText("");
		labSv.setText(""); labSc.setText(""); labSp.setText("");
		labTv.setText(""); labTc.setText(""); labTp.setText("");
		labSump.setText(""); labAns.setText("今後10年間に大腸がんになる確率　：　％");
	}

	// comboboxから選択値を取得する

	public String getV(JComboBox cb) {
		// Returns the text after the first ':'; every item in the four combo arrays has one.
		String str = (String)cb.getSelectedItem();
		return str.substring(str.indexOf(":") + 1);
	}

	// スーパメソッドの再定義

	public void paint(Graphics g) {
		super.paint(g);
	}

	// 装飾関連

	public void setBF1(JLabel o) {
		// Used for the value cells in the result grid: green border and blue text.
		o.setBorder(BorderFactory.createLineBorder(Color.GREEN, 1));
		o.setForeground(Color.BLUE);
	}
	public void setBF2(JLabel o) {
		// Used for headings and row titles: border only, default text colour.
		o.setBorder(BorderFactory.createLineBorder(Color.GREEN, 1));
	}

	// 初期化部変数

	public void setInit() {
		cbA.setSelectedIndex(0);
		tfH.setText("160");
		tfW.setText("50");
		cbE.setSelectedIndex(1);
		cbS.setSelectedIndex(0);
		cbT.setSelectedIndex(0);
		// setText on the fields fires no listener, so results are cleared here explicitly,
		// whatever the combo resets trigger.
		clearAns();
	}

	// お助けモード (^^;;

	public void setToolTip() {
		// The tooltips on the BMI, activity and drinking headings explain the formula and the
		// units behind those columns.
		labBh.setToolTipText("BMI = 体重(kg)/身長(m)/身長(m)");
		labEh.setToolTipText("メッツ(METS)・時/日");
		labSh.setToolTipText("アルコール換算の飲酒量");
	}

}
