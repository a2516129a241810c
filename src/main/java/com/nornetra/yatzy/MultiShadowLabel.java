/*
 * Word-wraps a message into maxlines ShadowLabels, where '|' forces a line break. findFit splits
 * by a per-line character limit, builds or re-texts the labels, measures them, and retries with a
 * smaller limit until no line is wider than maxwidth. Unused lines hold a single space, so
 * numLines and getHeight skip them. The other methods apply a setting to every line and rely on
 * the constructor having created all the labels.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MultiShadowLabel
{
	public static final int maxlines = 5;
	private ShadowLabel[] line;
	private String[] text;
	public float yfactor;
	private int maxwidth;
	/**
	 * Per-line character limit for findFit; reset on every call and lowered only for lines found
	 * too wide.
	 */
	private int[] maxlen;
	
	
	public MultiShadowLabel(String msg, TextureAtlas font, Group parent, int maxw)
	{
		maxwidth = maxw;
		line = new ShadowLabel[maxlines];
		text = new String[maxlines];
		maxlen = new int[maxlines];
		findFit(msg, font, parent);
		yfactor = 1.1f;
	}


	public void setText(String msg, TextureAtlas font, Group parent, int maxw)
	{
		maxwidth = maxw;
		findFit(msg, font, parent);
	}


	private void findFit(String msg, TextureAtlas font, Group parent)
	{
		int l = msg.length(); // string length
		// fill array with max possible length (if not full line)
		for (int i=0; i<maxlines; i++)
		{
			maxlen[i] = 163;
		}
		boolean fit = false;
		int lineno, i, i0, i1;
		String ms;
		while (!fit)
		{
			i0=0;
			i1=0;
			boolean endofline = false;
			for (lineno = 0; lineno < maxlines; lineno++)
			{
				if (msg.charAt(i0) == '|')
				{
					i0++; // cope with line breaks at start of string
				}
				if (endofline)
				{
					text[lineno] = " "; // cope with blank lines
					continue;
				}
					i1 = i0 + maxlen[lineno];
					if ( (i1 <= l - 1) && (i1 != l - 1) )
					{
						ms = "";
						for (i = 0; i < i1 + 1 - i0; i++) // use maxlen
						{
							ms += msg.charAt(i0 + i);
						}
						if (ms.contains("|"))
						{
							for (i = i0; msg.charAt(i) != '|'; i++) {}
							i1 = i - 1;
						}
						else
						{
							// No '|' within the limit: back up from the limit to the nearest space
							// and end the line just before it.
							for (i = i1; i != 0; i--) 
							{
								if (msg.charAt(i) == ' ')	{	break;		}
							}
							if ( (i != 0) && (msg.charAt(i) == ' ') )
							{
								i1 = i - 1;
							} 
							else 
							{
								i1 = i;
							}
						}
					} 
					else 
					{ // i1 >= l-1
						ms = "";
						for (i = 0; i < l - 1 + 1 - i0; i++) 
						{
							ms += msg.charAt(i0 + i);
						}
						if (ms.contains("|"))
						{
							for (i = i0; msg.charAt(i) != '|'; i++) {}
							i1 = i - 1;
						}
						else
						{
							i1 = l - 1;
							endofline = true;
						}
					}
					ms = "";
					for (i = 0; i < i1 + 1 - i0; i++) // text of this line
					{
						ms += msg.charAt(i0 + i);
					}
					if (ms.length() == 0)	{		ms = " ";	}
					text[lineno] = "";
					text[lineno] = ms;
					if (i1 < l - 1)
					{
						// Skip one space at the break so the next line does not start with it; a
						// '|' is skipped at the top of the loop instead.
						if (msg.charAt(i1 + 1) == ' ')
						{
							i0 = i1 + 2;
						}
						else
						{
							i0 = i1 + 1;
						}
					}
					else
					{
						i0 = i1;
					}
			} // for (lineno=0;
			fit = true; // be optimistic that all lines will fit
			for (lineno = 0; lineno < maxlines; lineno++) 
			{
				if (line[lineno] == null) 
				{
					line[lineno] = new ShadowLabel(text[lineno], font, parent);
				} 
				else 
				{
					line[lineno].setText(text[lineno], font, parent);
				}
				line[lineno].setVisible(false);
				// Only the first too-wide line is shrunk per pass; the outer loop then rebuilds
				// every line.
				if (fit) 
				{
					if (line[lineno].getWidth()>maxwidth) 
					{
						// find last word in this line that we could squeeze in
						for (i = text[lineno].length() - 1; i != 0; i--) 
						{
							if (text[lineno].charAt(i) == ' ')
							{
								break;
							}
						}
						// The new limit is the index of the line's last space, so the next pass
						// breaks one word earlier.
						maxlen[lineno] = i;
						fit = false;
				}
				}
			} // for lineno
		}
	} // findFit
	
	
	public void setVisible(boolean b)
	{
		for (int i=0;i<maxlines;i++)
		{
			line[i].setVisible(b);
		}
	}

	public void setZIndex(int z) 
	{
		for (int i=0;i<maxlines;i++)
		{
			line[i].setZIndex(z);
		}
	}
	

	public void setX(float x)
	{
		for (int i=0;i<maxlines;i++)
		{
			line[i].setX(x);
		}
	}

	public void setColor(float mr, float mg, float mb, float ma) 
	{
		for (int i=0;i<maxlines;i++)
		{
			line[i].setColor(mr, mg, mb, ma);
		}
	}

	public void setShadowColor(float msr, float msg, float msb, float msa) 
	{
		for (int i=0;i<maxlines;i++)
		{
			line[i].setShadowColor(msr, msg, msb, msa);
		}
	}

	public void setY(float y)
	{
		int dy = 0;
		for (int i = 0; i < maxlines; i++)
		{
			line[i].setY(y - dy);
			// dy is an int, so each step truncates; with 20-pixel lines each line sits 22 below
			// the one above.
			dy += line[i].getHeight() * yfactor;
		}
	}
	
	
	public int getLineHeight()
	{
		if (line[0]!=null)
		{
			return (int) line[0].getHeight();
		}
		return 0;
	}

	public int getWidth()
	{
		int w=0;
		
		for (int i=0;i<maxlines;i++)
		{
			if (w<line[i].getWidth())
			{
				w=(int) line[i].getWidth();
			}
		}
		return w;
	}
	
	public int numLines()
	{
		int n=0;
		
		for (int i=0;i<maxlines;i++)
		{
			if (text[i].length()>1)  // don't count blank lines
			{
				n++;
			}
		}
		return n;
	}
	
	public float getX()
	{
		return line[0].getX();
	}
	
	public float getY()
	{
		return line[0].getY();
	}
	
	public int getHeight()
	{
		int upperlimit=0; 
		int lowerlimit=0;
		int i;
		
		if (line[0]!=null)
		{
			setY(line[0].getY());
			upperlimit = (int) (line[0].getY() + line[0].getHeight());
		}
		for (i = 0; i < maxlines; i++)
		{
			if (text[i]!=null && text[i].length()>1 && line[i]!=null)
			{
				lowerlimit = (int) line[i].getY();
			}
		}
		return upperlimit-lowerlimit;
	}
}
