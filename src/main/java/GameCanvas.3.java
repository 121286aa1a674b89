import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Resource loading and reading from a packed data file, score sorting, and the screen drawing helpers.
public class GameCanvas extends Canvas
{

	private DataInputStream in;

	private String opend = "";

	private String[] ids;

	private int[] offsets;

	private short[] lens;

	private int bytesread;

	protected int keyState = -3;

	protected int keyState2 = -1;

	int menuIndex = 0;

	Image logo3Image;

	Image[] spriteImages;

	Image[] actorImages;

	String[] saveNames = new String[5];

	int[] saveScores = new int[5];

	int difficulty = 1;

	protected boolean paused3 = false;

	boolean running = true;

	int frameCounter2 = 0;

	void sortScoresDescending()
	{
		for (int i = 0; i < saveScores.length - 1; i++)
		{
			for (int j = 0; j < saveScores.length - 1 - i; j++)
			{
				if (saveScores[j] < saveScores[j + 1])
				{
					int tmpScore = saveScores[j];
					String tmpName = saveNames[j];
					saveScores[j] = saveScores[j + 1];
					saveNames[j] = saveNames[j + 1];
					saveScores[j + 1] = tmpScore;
					saveNames[j + 1] = tmpName;
				}
			}
		}
	}

	Image loadImage(String name, String binName)
	{
		openResource(binName + ".bin");
		byte[] data = readResource(name + ".png");
		return Image.createImage(data, 0, data.length);
	}

	public void openResource(String defs)
	{
		// Reopening the same file is skipped, which keeps the current stream position for forward
		// reads.
		if (opend.equals(defs)) { return; }
		try
		{
			// closes the previous one
			closeResource(true);
			// opens a new one.
			opend = defs;
			Image i = Image.createImage(1, 1);
			in = new DataInputStream(i.getClass().getResourceAsStream(opend));
			short idOffset = in.readShort();
			ids = new String[in.readShort()];
			offsets = new int[ids.length];
			lens = new short[ids.length];
			for (int n = 0; n < ids.length; n++)
			{
				ids[n] = in.readUTF();
				// Stored offsets are relative to the data area; adding idOffset makes them
				// absolute file positions.
				offsets[n] = (in.readInt() + idOffset);
				lens[n] = in.readShort();
			}
			// Assumes the table ends exactly at idOffset, so the stream now sits at the start of
			// the data area.
			bytesread = idOffset;
		}
		catch (Exception e)
		{
		}
	} // openResource
	public byte[] readResource(String id)
	{
		boolean found = false;
		int index = -1;
		for (int n = 0; n < ids.length; n++)
		{
			if (id.equals(ids[n]))
			{
				found = true;
				index = n;
				break;
			}
		}
		if (!found)
		{
			 return null;
		}
		// The stream only reads forward, so an entry that lies before the current position forces
		// a reopen from the start of the file.
		if ((in == null) || ((bytesread > offsets[index])))
		{
			// we need to reopen the file from beginning to skip
			closeResource(false);
			Image i = Image.createImage(1, 1);
			try
			{
				in = new DataInputStream(i.getClass().getResourceAsStream(opend));
				in.skipBytes(offsets[index]);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			if (bytesread <= offsets[index])
			{
				try
				{
					in.skip(offsets[index] - bytesread);
				}
				catch (Exception e)
				{
				}
			}
		}
		// A length is a short, so an entry is at most 32767 bytes.
		byte[] b = new byte[lens[index]];
		try
		{
			in.readFully(b);
		}
		catch (Exception e)
		{
		}
		bytesread = (offsets[index] + lens[index]);
		return b;
	} // readResource
	public void closeResource(boolean b)
	{
		if (opend != null)
		{
			if (b)
			{ // closing completely
				opend = "";
				ids = null;
				offsets = null;
				lens = null;
			}
			try
			{
				in.close();
				in = null;
			}
			catch (Exception e)
			{
			}
			System.gc();
		}
	} // closeResource

	void drawTopBar(Graphics g, int flyoff, int topY, int flyoffLeft, int flyoffRight)
	{
		g.drawImage(logo3Image, flyoff, topY, (Graphics.TOP | Graphics.LEFT));
		g.setClip(flyoffLeft, topY, 14, 28);
		g.drawImage(actorImages[1], flyoffLeft, topY, (Graphics.TOP | Graphics.LEFT));
		g.setClip(flyoffRight, topY, 14, 28);
		// Shows columns 14 to 27 of the image, where the left copy shows columns 0 to 13.
		g.drawImage(actorImages[1], flyoffRight - 14, topY, (Graphics.TOP | Graphics.LEFT));
		g.setClip(flyoff + 8, topY + 8, 49, 13);
		// actorImages[13] holds 13-pixel rows; menuIndex 2 shifts it up 26 pixels so the clip
		// shows the third row.
		g.drawImage(actorImages[13], flyoff + 8, topY + 8 - (menuIndex * 13), Graphics.TOP | Graphics.LEFT);
	}

	void drawBackground(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawImage(actorImages[0], 0, 0, (Graphics.TOP | Graphics.LEFT));
	}

	void drawBottomButtons(Graphics g)
	{
		g.setClip(18, 181, 25, 13);
		if (keyState == 100)
		{
			// Drawing 50 pixels further left shows the image's columns 50 to 74 through the
			// 25-pixel clip.
			g.drawImage(actorImages[12], -32, 181, (Graphics.TOP | Graphics.LEFT));
		}
		else
		{
			g.drawImage(actorImages[12], 18, 181, (Graphics.TOP | Graphics.LEFT));
		}
		g.setClip(130, 181, 25, 13);
		g.drawImage(actorImages[12], 105, 181, (Graphics.TOP | Graphics.LEFT));
	}

	String getTimestamp()
	{
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		Date currentDate = new Date(System.currentTimeMillis());
		cal.setTime(currentDate);
		// MONTH is zero-based, hence +1; fields are not zero-padded, so 9:05:07 prints as 9:5:7.
		return "" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + (cal.get(Calendar.DAY_OF_MONTH)) + " " + (cal.get(Calendar.HOUR_OF_DAY)) + ":" + (cal.get(Calendar.MINUTE)) + ":" + (cal.get(Calendar.SECOND));
	}

	int screenWidth = 176;

	int screenHeight = 220;

	public void fillThemeBackground(Graphics g)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
		// Any other difficulty keeps the previously set colour.
		switch (difficulty)
		{
			case 1:
			case 2:
				g.setColor(15331057);
				break;
			case 3:
			case 4:
				g.setColor(7627801);
				break;
			case 5:
			case 6:
				g.setColor(1527462);
				break;
			case 7:
			case 8:
				g.setColor(0);
				break;
		}
		g.fillRect(0, 0, screenWidth, screenHeight);
	}
}
