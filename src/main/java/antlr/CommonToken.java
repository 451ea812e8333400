package antlr;

import unnamed.BaseToken;

/** A token that keeps its text and line number. */
public class CommonToken extends BaseToken {

	public int line;
	public String text;

	/**
	 * Prints as ["text",type:<n>,line:n]; a null text prints as null between the quotes.
	 */
	public final String toString() {
		return "[\""+text+"\",type:<"+type+">,line:"+line+"]";
	}
	
	public final void setText(String t) 
	{
		text = t;
	}
	
	public final void setLine(int l) 
	{
		line = l;
	}

	public final String getText() 
	{
		return text;
	}
	
	public final int getLine() 
	{
		return line;
	}
}
