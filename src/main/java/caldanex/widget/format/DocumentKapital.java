/*
 * Document that upper-cases every inserted string, typed or pasted, before storing it, for use as
 * a text field's model.
 */
package caldanex.widget.format;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DocumentKapital extends PlainDocument {
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		String kapital = str.toUpperCase();
		super.insertString(offs, kapital, a);
	}
}
