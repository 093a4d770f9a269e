/*
 * Orders spans by their start offset in the given text, earliest first. A span not attached to the
 * text has a start of -1 and therefore sorts before all attached spans.
 */
package ui.ads;

import android.text.Spanned;

import com.cytenex.baomoi24h.ViewArticleActivity;

import java.util.Comparator;

public class SpanStartComparator implements Comparator<Object> {

	public final Spanned content;

	public SpanStartComparator(ViewArticleActivity activity, Spanned content) {
		this.content = content;
	}
	
	@Override
	public int compare(Object o1, Object o2)
	{
		return content.getSpanStart(o1) - content.getSpanStart(o2);
	}
}
