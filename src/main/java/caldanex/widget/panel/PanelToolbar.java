/*
 * Builds a one-row status bar laid out by GroupLayout, with a left label, a right label and a
 * LabelWaktu at the far right. The constructor creates the components, starts the LabelWaktu and
 * replaces the "..." placeholders on the two text labels with empty text. The setters then change
 * the label text or pass a pattern on to the LabelWaktu.
 */
package caldanex.widget.panel;

import caldanex.widget.label.LabelWaktu;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class PanelToolbar extends JPanel {

	private JLabel labelKanan;
	private JLabel labelKiri;
	private LabelWaktu labelWaktu;

	public PanelToolbar() {
		// Must run first, since every label field stays null until initComponents creates it.
		initComponents();
		startWaktu();
		labelKanan.setText("");
		labelKiri.setText("");
		startWaktu();
	}

	private void startWaktu() {
		labelWaktu.start();
	}

	public void setLabelKiri(String labelKiri) {
		this.labelKiri.setText(labelKiri);
	}

	public void setLabelKanan(String labelKanan) {
		this.labelKanan.setText(labelKanan);
	}

	public void setPatern(String patern) {
		labelWaktu.setPattern(patern);
	}

	private void initComponents() {

		labelWaktu = new LabelWaktu();
		labelKanan = new JLabel();
		labelKiri = new JLabel();

		labelWaktu.setText("...");

		labelKanan.setText("...");

		labelKiri.setText("...");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The gap after the left label prefers 338 pixels but may grow without limit. Extra width
		// therefore goes into it, pinning the right label and the time to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap()
						.addComponent(labelKiri)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 338, Short.MAX_VALUE)
						.addComponent(labelKanan)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(labelWaktu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addGroup(	layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(labelWaktu, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(labelKanan)
										.addComponent(labelKiri))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)));
	}
}
