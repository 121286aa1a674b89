import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
	/**
	 * Fixed screen size, used by every full-screen clip reset.
	 */
	int screenWidth = 176, screenHeight = 220;

	ValueHolder player = null;
	ValueHolder base = null;
	boolean active = true;

	int frameCount = 0;
	int scrollX = 0, moveDirection = 0;

	Image[] digitImages, characterImages, cloudImages, enemyImages, buttonImages, bombImages, bulletImages, spriteImages,
			actorImages;
	Image buttonImage, background, exitImage, backImage2;
	int score = 0, bonusScore = 0;
	int frameCounter = 0;

	protected boolean paused3 = false, paused2 = false;

	boolean running = true, bossAlive = false, gameOver = false;

	public void drawLayer(Graphics g, int z) {
		int p = 0;
		if (z == 2) {
			// Reset the clip first; earlier draws may have left it narrowed.
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(enemyImages[8], base.bravo + 19, base.charlie + 8, Graphics.TOP | Graphics.LEFT);
			g.drawImage(enemyImages[7], base.bravo, base.charlie, Graphics.TOP | Graphics.LEFT);
			g.drawImage(enemyImages[9], base.bravo + 35, base.charlie, Graphics.TOP | Graphics.LEFT);
			if ((base.quebec > 28 && base.quebec <= 71) || (base.quebec >= 95 && base.quebec <= 247)
					|| (base.quebec > 271)) {
				if (base.hotel == 0) {
					// Each 10x19 window reveals one cell. With hotel 1 the image is drawn 10 px
					// further left, so the next cell shows through the same windows.
					g.setClip(base.bravo + 24, base.charlie + 68, 10, 19);
					g.drawImage(background, base.bravo + 24, base.charlie + 68, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 18, base.charlie + 64, 10, 19);
					g.drawImage(background, base.bravo + 18, base.charlie + 64, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 31, base.charlie + 64, 10, 19);
					g.drawImage(background, base.bravo + 31, base.charlie + 64, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 24, base.charlie + 62, 10, 19);
					g.drawImage(background, base.bravo + 24, base.charlie + 62, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setClip(base.bravo + 24, base.charlie + 68, 10, 19);
					g.drawImage(background, base.bravo + 14, base.charlie + 68, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 18, base.charlie + 64, 10, 19);
					g.drawImage(background, base.bravo + 8, base.charlie + 64, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 31, base.charlie + 64, 10, 19);
					g.drawImage(background, base.bravo + 21, base.charlie + 64, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 24, base.charlie + 62, 10, 19);
					g.drawImage(background, base.bravo + 14, base.charlie + 62, Graphics.TOP | Graphics.LEFT);
					// The clip is still the last small window here, so it must be reset before
					// exitImage is drawn.
					g.setClip(0, 0, screenWidth, screenHeight);
					g.drawImage(exitImage, base.bravo, base.charlie + 57, Graphics.TOP | Graphics.LEFT);
				}
				// Hotel advances only while paused2 is false, so the frames hold still when
				// paused. The modulo keeps it at 0 or 1.
				if (!paused2) {
					base.hotel++;
					base.hotel %= 2;
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			// Golf values 1, 2, 4, 5 and 6 place enemyImages[10] markers. Value 3 is handled
			// below, and any other value draws none.
			if (base.golf == 1) {
				g.drawImage(enemyImages[10], base.bravo + 9, base.charlie + 43, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.bravo + 40, base.charlie + 43, Graphics.TOP | Graphics.LEFT);
			} else if (base.golf == 2) {
				g.drawImage(enemyImages[10], base.bravo + 40, base.charlie + 17, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.bravo + 40, base.charlie + 30, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.bravo + 40, base.charlie + 43, Graphics.TOP | Graphics.LEFT);
			} else if (base.golf == 4)
				g.drawImage(enemyImages[10], base.bravo + 9, base.charlie + 30, Graphics.TOP | Graphics.LEFT);
			else if (base.golf == 5)
				g.drawImage(enemyImages[10], base.bravo + 40, base.charlie + 30, Graphics.TOP | Graphics.LEFT);
			else if (base.golf == 6) {
				g.drawImage(enemyImages[10], base.bravo + 9, base.charlie + 17, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.bravo + 9, base.charlie + 30, Graphics.TOP | Graphics.LEFT);
				g.drawImage(enemyImages[10], base.bravo + 9, base.charlie + 43, Graphics.TOP | Graphics.LEFT);
			}
			if ((base.golf == 3) || (base.quebec == 66)) {
				g.drawImage(buttonImages[5], base.bravo + 21, base.charlie + 21, Graphics.TOP | Graphics.LEFT);
				g.drawImage(buttonImages[6], base.bravo + 31, base.charlie + 21, Graphics.TOP | Graphics.LEFT);
			}
		} else if (z == 4) {
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(digitImages[0], base.bravo, base.charlie, Graphics.TOP | Graphics.LEFT);
			// Raises digitImages[2] 2 px per step over 105-108 (charlie+6 to +0). It holds there
			// for 109-122, then drops back to +8 over 123-126.
			if (base.quebec >= 105 && base.quebec <= 108)
				g.drawImage(digitImages[2], base.bravo + 28, base.charlie + 8 - (base.quebec - 104) * 2,
						Graphics.TOP | Graphics.LEFT);
			else if (base.quebec >= 109 && base.quebec <= 122)
				g.drawImage(digitImages[2], base.bravo + 28, base.charlie, Graphics.TOP | Graphics.LEFT);
			else if (base.quebec >= 123 && base.quebec <= 126)
				g.drawImage(digitImages[2], base.bravo + 28, base.charlie + (base.quebec - 122) * 2,
						Graphics.TOP | Graphics.LEFT);
			else
				g.drawImage(digitImages[2], base.bravo + 28, base.charlie + 8, Graphics.TOP | Graphics.LEFT);

			// The 8 px clip with the image shifted left by hotel*8 shows one 8 px cell. Hotel 0 or
			// 1 selects the first or second cell.
			g.setClip(base.bravo + 7, base.charlie + 30, 8, 19);
			g.drawImage(digitImages[1], base.bravo + 7 - base.hotel * 8, base.charlie + 30, Graphics.TOP | Graphics.LEFT);
			g.setClip(base.bravo + 57, base.charlie + 30, 8, 19);
			g.drawImage(digitImages[1], base.bravo + 57 - base.hotel * 8, base.charlie + 30,
					Graphics.TOP | Graphics.LEFT);

			g.setClip(0, 0, screenWidth, screenHeight);
			if ((base.quebec >= 110 && base.quebec <= 115) || (base.quebec >= 170 && base.quebec <= 172)) {
				g.drawImage(digitImages[3], base.bravo + 26, base.charlie + 46, Graphics.TOP | Graphics.LEFT);
			}
			if ((base.quebec >= 111 && base.quebec <= 115) || (base.quebec == 170 || base.quebec == 171))
				g.drawImage(digitImages[4], base.bravo + 25, base.charlie + 44, Graphics.TOP | Graphics.LEFT);
			if ((base.quebec >= 112 && base.quebec <= 115) || (base.quebec == 170))
				g.drawImage(digitImages[5], base.bravo + 24, base.charlie + 43, Graphics.TOP | Graphics.LEFT);
			if (base.quebec >= 116 && base.quebec <= 169)
			{
				// The outer column colour flips every two quebec steps.
				if (base.quebec % 4 == 0 || base.quebec % 4 == 1)
					g.setColor(0x0361FD);
				else
					g.setColor(0x03FAFE);
				// Six nested columns, 19 down to 5 px wide, all ending at base.charlie+202
				// (51+151, 49+153 and so on).
				g.fillRect(base.bravo + 21, base.charlie + 51, 19, 151);
				g.setColor(0x03FAFE);
				g.fillRect(base.bravo + 22, base.charlie + 49, 17, 153);
				g.setColor(0x03FAFE);
				g.fillRect(base.bravo + 23, base.charlie + 47, 15, 155);
				g.setColor(0x64FDFE);
				g.fillRect(base.bravo + 24, base.charlie + 46, 13, 156);
				g.setColor(0xB3FCFD);
				g.fillRect(base.bravo + 26, base.charlie + 45, 9, 157);
				g.setColor(0xDFFEFE);
				g.fillRect(base.bravo + 28, base.charlie + 44, 5, 158);
				// The beam hit test runs inside drawing, so it happens only when this layer is
				// drawn with quebec 116-169. It repeats on every such draw, each time taking 15
				// from player.oscar and frameCount. It needs active false and player.charlie past
				// base.charlie+23. A hit counts when player.bravo+3 or player.bravo+18 lies within
				// the beam span bravo+21 to bravo+40.
				if (player.charlie > base.charlie + 23 && !active) {
					if ((player.bravo + 3 >= base.bravo + 21 && player.bravo + 3 <= base.bravo + 40)
							|| (player.bravo + 18 >= base.bravo + 21 && player.bravo + 18 <= base.bravo + 40)) {
						running = false;
						player.oscar -= 15;
						frameCount -= 15;
					}
				}
			}
			if (base.quebec % 2 == 0) {
				g.drawImage(digitImages[6], base.bravo + 2, base.charlie + 70, Graphics.TOP | Graphics.LEFT);
				g.drawImage(digitImages[6], base.bravo + 56, base.charlie + 70, Graphics.TOP | Graphics.LEFT);
			}
		} else if (z == 6) {
			g.setClip(0, 0, screenWidth, screenHeight);
			// The image alternates every two frames. A negative frameCounter gives a negative
			// remainder and draws neither.
			if (frameCounter % 4 == 0 || frameCounter % 4 == 1)
				g.drawImage(bombImages[6], base.bravo - 6, base.charlie - 5, Graphics.TOP | Graphics.LEFT);
			else if (frameCounter % 4 == 2 || frameCounter % 4 == 3)
				g.drawImage(bombImages[7], base.bravo - 6, base.charlie - 5, Graphics.TOP | Graphics.LEFT);
			g.drawImage(characterImages[0], base.bravo, base.charlie, Graphics.TOP | Graphics.LEFT);
			if (base.quebec == 20 || base.quebec == 23 || base.quebec == 106 || base.quebec == 109 || base.quebec == 45
					|| base.quebec == 68)
				g.drawImage(buttonImages[3], base.bravo + 7, base.charlie + 66, Graphics.TOP | Graphics.LEFT);
			else if (base.quebec == 21 || base.quebec == 22 || base.quebec == 107 || base.quebec == 108
					|| (base.quebec > 45 && base.quebec <= 67)) {
				g.drawImage(buttonImages[5], base.bravo + 7, base.charlie + 66, Graphics.TOP | Graphics.LEFT);
				g.drawImage(buttonImages[6], base.bravo + 12, base.charlie + 66, Graphics.TOP | Graphics.LEFT);
			}
			if ((base.quebec >= 110 && base.quebec <= 141)) {
				if ((base.quebec >= 114 && base.quebec <= 137)) {
					g.setClip(base.bravo - 8, base.charlie, 11, 58);
					g.drawImage(characterImages[1], base.bravo - 8, base.charlie, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 19, base.charlie, 12, 58);
					g.drawImage(characterImages[1], base.bravo + 8, base.charlie, Graphics.TOP | Graphics.LEFT);
				} else {
					if ((base.quebec >= 110 && base.quebec <= 113))
						p = 109;
					else if ((base.quebec >= 138 && base.quebec <= 141))
						p = -141;
					// p is 109 for quebec 110-113 and -141 for 138-141. Only those values reach
					// this branch, so p is always set. The offset is sign(p)*(quebec-|p|)*2.
					// Quebec 111 gives 1*2*2 = 4, and quebec 139 gives -1*-2*2 = 4. The halves
					// move out 2 px per step to 8 at 113 and back in to 0 at 141.
					g.setClip(base.bravo - sign(p) * (base.quebec - Math.abs(p)) * 2, base.charlie, 11, 58);
					g.drawImage(characterImages[1], base.bravo - sign(p) * (base.quebec - Math.abs(p)) * 2, base.charlie,
							Graphics.TOP | Graphics.LEFT);
					// The right clip starts 11 px right of the image origin, so this draw shows
					// only the image from x 11 onward, mirroring the left half.
					g.setClip(base.bravo + 11 + sign(p) * (base.quebec - Math.abs(p)) * 2, base.charlie, 12, 58);
					g.drawImage(characterImages[1], base.bravo + sign(p) * (base.quebec - Math.abs(p)) * 2, base.charlie,
							Graphics.TOP | Graphics.LEFT);
				}
			} else
				g.drawImage(characterImages[1], base.bravo, base.charlie, Graphics.TOP | Graphics.LEFT);
			g.drawImage(characterImages[3], base.bravo + 5, base.charlie + 33, Graphics.TOP | Graphics.LEFT);
			if ((base.quebec >= 47 && base.quebec <= 55) || (base.quebec >= 77 && base.quebec <= 85)
					|| (base.quebec >= 150 && base.quebec <= 170)) {
				if ((base.quebec >= 50 && base.quebec <= 52) || (base.quebec >= 80 && base.quebec <= 82)
						|| (base.quebec >= 153 && base.quebec <= 167)) {
					g.setClip(base.bravo - 5, base.charlie + 33, 10, 19);
					g.drawImage(characterImages[2], base.bravo - 5, base.charlie + 33, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 16, base.charlie + 33, 11, 19);
					g.drawImage(characterImages[2], base.bravo + 5, base.charlie + 33, Graphics.TOP | Graphics.LEFT);
				} else {
					if ((base.quebec >= 47 && base.quebec <= 49))
						p = 46;
					else if ((base.quebec >= 53 && base.quebec <= 55))
						p = -55;
					else if ((base.quebec >= 77 && base.quebec <= 79))
						p = 76;
					else if ((base.quebec >= 83 && base.quebec <= 85))
						p = -85;
					else if ((base.quebec >= 150 && base.quebec <= 152))
						p = 149;
					else if ((base.quebec >= 168 && base.quebec <= 170))
						p = -170;
					// Same split as above, with 10 and 11 px halves. Every quebec value reaching
					// here falls in one of the six short ranges, so p is always set. Offsets run
					// 2, 4, 6 outward, hold at 6, then run 4, 2, 0 back.
					g.setClip(base.bravo + 1 - sign(p) * (base.quebec - Math.abs(p)) * 2, base.charlie + 33, 10, 19);
					g.drawImage(characterImages[2], base.bravo + 1 - sign(p) * (base.quebec - Math.abs(p)) * 2,
							base.charlie + 33, Graphics.TOP | Graphics.LEFT);
					g.setClip(base.bravo + 11 + sign(p) * (base.quebec - Math.abs(p)) * 2, base.charlie + 33, 11, 19);
					g.drawImage(characterImages[2], base.bravo + 1 + sign(p) * (base.quebec - Math.abs(p)) * 2,
							base.charlie + 33, Graphics.TOP | Graphics.LEFT);
				}
			} else
				g.drawImage(characterImages[2], base.bravo + 1, base.charlie + 33, Graphics.TOP | Graphics.LEFT);
		} else if (z == 8) {
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(cloudImages[1], base.bravo + 26, base.charlie + 15, Graphics.TOP | Graphics.LEFT);
			if ((base.quebec >= 50 && base.quebec <= 53) || (base.quebec >= 83 && base.quebec <= 87)
					|| (base.quebec >= 122 && base.quebec <= 125) || (base.quebec >= 152 && base.quebec <= 155)) {
				if (base.quebec >= 50 && base.quebec <= 53)
					p = 49;
				else if (base.quebec >= 122 && base.quebec <= 125)
					p = 121;
				else if (base.quebec >= 83 && base.quebec <= 87)
					p = -87;
				else if (base.quebec >= 152 && base.quebec <= 155)
					p = -155;
				// Pieces spread 6 px per step: quebec 50 puts the left piece at bravo+20 and 53 at
				// bravo+2. The 83-87 range, with negative p, walks it back from bravo+2 to
				// bravo+26.
				g.drawImage(cloudImages[3], base.bravo + 26 - sign(p) * (base.quebec - Math.abs(p)) * 6, base.charlie + 15,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImages[4], base.bravo + 38 + sign(p) * (base.quebec - Math.abs(p)) * 6, base.charlie + 15,
						Graphics.TOP | Graphics.LEFT);
			} else if ((base.quebec < 54 || base.quebec > 82) && (base.quebec < 123 || base.quebec > 151)) {
				// The pieces sit together before 50, for 88-121 and from 156 on. They are not
				// drawn at all for 54-82 and 126-151.
				g.drawImage(cloudImages[3], base.bravo + 26, base.charlie + 15, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImages[4], base.bravo + 38, base.charlie + 15, Graphics.TOP | Graphics.LEFT);
			}

			if ((base.quebec >= 88 && base.quebec <= 91) || (base.quebec >= 120 && base.quebec <= 123)) {
				if (base.quebec >= 88 && base.quebec <= 91)
					p = 87;
				else if (base.quebec >= 120 && base.quebec <= 123)
					p = -123;
				// Pieces move 5 px per step: quebec 88 gives bravo+5 and bravo+61, and 91 gives
				// bravo-10 and bravo+76, matching the held positions for 92-119.
				g.drawImage(cloudImages[2], base.bravo + 10 - sign(p) * (base.quebec - Math.abs(p)) * 5, base.charlie + 35,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImages[2], base.bravo + 56 + sign(p) * (base.quebec - Math.abs(p)) * 5, base.charlie + 35,
						Graphics.TOP | Graphics.LEFT);
			} else if (base.quebec >= 92 && base.quebec <= 119) {
				g.drawImage(cloudImages[2], base.bravo - 10, base.charlie + 35, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImages[2], base.bravo + 76, base.charlie + 35, Graphics.TOP | Graphics.LEFT);
			}
			g.drawImage(cloudImages[0], base.bravo, base.charlie, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void drawHud(Graphics g) {
		// The background is drawn first so the grid, boxes and digits layer over it.
		drawBackground(g);
		drawBottomButtons(g);

		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 4; i++) {
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(actorImages[10], 24 + 36 * i, 37 + 23 * j, Graphics.TOP | Graphics.LEFT);
				if (j == 0) { 
					if (i == 0) {
						g.setColor(0xFFFFFF);
						g.fillRect(27, 40, 15, 15);
					} else if (i == 1)
						g.drawImage(bulletImages[1], 27 + 36 * i, 40, Graphics.TOP | Graphics.LEFT);
					else {
						g.setClip(27 + 36 * i, 40, 15, 15);
						// Clip to one 15 px cell and shift the image by (i-2)*15, so i 2 shows the
						// first cell and i 3 the second.
						g.drawImage(bulletImages[0], 27 + 36 * i - (i - 2) * 15, 40, Graphics.TOP | Graphics.LEFT);
					}
				} else if (j == 1) {
					g.drawImage(bulletImages[6], 27 + 36 * i, 63, Graphics.TOP | Graphics.LEFT);
					g.setClip(31 + 36 * i, 67, 7, 8);
					// The image x sits 7*i left of the clip, showing the i-th 7 px cell. For
					// example, i 2 clips at 103 and draws at 89.
					g.drawImage(bulletImages[7], 31 + 29 * i, 67, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		g.setClip(0, 0, screenWidth, screenHeight);
		// The marker blinks, shown 2 of every 8 frames. moveDirection 1-4 picks row 0 and 5-8 row
		// 1, at column (moveDirection-1)%4. The default 0 gives column -1, which is x -12.
		if (frameCounter % 8 == 0 || frameCounter % 8 == 1)
			g.drawImage(actorImages[8], 24 + 36 * ((moveDirection - 1) % 4), 37 + 23 * (moveDirection <= 4 ? 0 : 1),
					Graphics.TOP | Graphics.LEFT);

		drawBox(g, 23, 82, 129, 64);
		drawBox(g, 46, 148, 35, 13);
		drawBox(g, 117, 148, 35, 13);
		g.setClip(23, 148, 23, 13);
		g.drawImage(buttonImage, 23, 148, Graphics.TOP | Graphics.LEFT);
		g.setClip(95, 148, 23, 13);
		// Drawn at 72 but clipped from 95, so this shows the image from 23 px in.
		g.drawImage(buttonImage, 72, 148, Graphics.TOP | Graphics.LEFT);

		g.setClip(49, 151, 7, 7);
		// Each 7x7 window shows one digit cell of actorImages[4], shifted left by digit*7.
		// bonusScore 1234 shifts the four draws by 7, 14, 21 and 28. Only 0-9999 yields single
		// digits; larger or negative values give indices outside 0-9.
		g.drawImage(actorImages[4], 49 - (bonusScore / 1000) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(56, 151, 7, 7);
		g.drawImage(actorImages[4], 56 - (bonusScore % 1000 / 100) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(63, 151, 7, 7);
		g.drawImage(actorImages[4], 63 - (bonusScore % 1000 % 100 / 10) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(70, 151, 7, 7);
		g.drawImage(actorImages[4], 70 - (bonusScore % 1000 % 100 % 10) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(120, 151, 7, 7);
		// scrollX uses the same four-digit layout and the same 0-9999 limit.
		g.drawImage(actorImages[4], 120 - (scrollX / 1000) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(127, 151, 7, 7);
		g.drawImage(actorImages[4], 127 - (scrollX % 1000 / 100) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(134, 151, 7, 7);
		g.drawImage(actorImages[4], 134 - (scrollX % 1000 % 100 / 10) * 7, 151, Graphics.TOP | Graphics.LEFT);
		g.setClip(141, 151, 7, 7);
		g.drawImage(actorImages[4], 141 - (scrollX % 1000 % 100 % 10) * 7, 151, Graphics.TOP | Graphics.LEFT);

		drawTextLines(g, 32, 85);
	}

	public void jump(Graphics g) { 
		bossAlive = true;
		// Moves the player up 10 px per call, since y decreases upward.
		player.charlie -= 10;
	}

	public void handleCollision(ValueHolder entity) {
		// A hit sets player.oscar to 0, so later calls return here until it is above 0 again.
		if (player.oscar <= 0)
			return;
		// Entities with alpha 500 have stepped bottom corners. A player in those corners returns
		// before the overlap test, so there is no hit and no score.
		if (entity.alpha == 500) {
			if (player.bravo <= entity.bravo + 11 && player.charlie > entity.charlie + 60)
				return;

			else if (player.bravo <= entity.bravo + 16 && player.charlie > entity.charlie + 65)
				return;

			else if (player.bravo <= entity.bravo + 23 && player.charlie > entity.charlie + 71)
				return;

			else if (player.bravo >= entity.bravo + 62 && player.charlie > entity.charlie + 71)
				return;

			else if (player.bravo >= entity.bravo + 70 && player.charlie > entity.charlie + 68)
				return;

			else if (player.bravo >= entity.bravo + 76 && player.charlie > entity.charlie + 60)
				return;
		}

		// Overlap is tested from the side nearer the player's centre. Right of the entity centre
		// needs player.bravo < entity.bravo+entity.juliet; left needs player.bravo+player.juliet >
		// entity.bravo. Vertically, the player's top must lie in [entity.charlie,
		// entity.charlie+entity.india), or its bottom strictly between them.
		if (player.bravo + player.juliet / 2 >= entity.bravo + entity.juliet / 2) { 
			if (player.bravo < entity.bravo + entity.juliet) { 
				if (player.charlie < entity.charlie + entity.india && player.charlie >= entity.charlie) { 
					gameOver = true;
				} else if (player.charlie + player.india > entity.charlie
						&& player.charlie + player.india < entity.charlie + entity.india) { 
					gameOver = true;
				}
			}
		} else { 
			if (player.bravo + player.juliet > entity.bravo) { 
				if (player.charlie < entity.charlie + entity.india && player.charlie >= entity.charlie) { 
					gameOver = true;
				} else if (player.charlie + player.india > entity.charlie
						&& player.charlie + player.india < entity.charlie + entity.india) { 
					gameOver = true;
				}
			}
		}
		// gameOver is cleared at once, so it is never left true after this method.
		if (gameOver) {
			gameOver = false;
			player.oscar = 0;
			frameCount = 0;

			// Each hit takes 20, so an entity with oscar 50 dies on the third hit (30, 10, -10).
			// Only the listed alpha codes add score.
			entity.oscar -= 20;
			if (entity.oscar <= 0) { 
				if (entity.alpha == 41)
					score += 1250;
				else if (entity.alpha == 42)
					score += 1350;
				else if (entity.alpha == 43)
					score += 700;
				else if (entity.alpha == 44)
					score += 750;
				else if (entity.alpha == 200)
					score += 3000;
				else if (entity.alpha == 300)
					score += 3500;
				else if (entity.alpha == 400)
					score += 4000;
				else if (entity.alpha == 500)
					score += 5000;
			}
			running = false;
		}
	}

	// Draws a filled box with a black outline and a light inner border
	public void drawBox(Graphics g, int x, int y, int width, int height) {
		// Order matters: each fill covers the inside of the previous one. drawBox(g, 23, 82, 129,
		// 64) leaves a 125x60 interior at (25, 84). Below 4 px wide or high, the inner sizes go
		// zero or negative.
		g.setColor(0);
		g.fillRect(x, y, width, height);
		g.setColor(0xCECBCE);
		g.fillRect(x + 1, y + 1, width - 2, height - 2);
		g.setColor(0x3F2F16);
		g.fillRect(x + 2, y + 2, width - 4, height - 4);
	}
}
