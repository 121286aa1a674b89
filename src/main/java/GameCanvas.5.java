import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {

	/**
	 * Used both for centring and as the unit for scroll positions (220 and 440).
	 */
	int screenWidth = 176; // 屏幕宽度
	int screenHeight = 220; // 屏幕高度
	int ammoType = 2;

	// 关卡信息
	int layerAObjects[][];
	int layerBObjects[][];
	int layerCObjects[][];
	int layerDObjects[][];

	ValueHolder player = null; // 玩家飞机
	ValueHolder base = null;
	boolean active = true;

	boolean gameOver2 = false;

	int gold = 0;
	int bombCount = 0;
	int missileCount = 0;
	int cursorIndex = 0;

	/**
	 * Record counts from the map header. The matching cursors below count down from count - 1.
	 */
	int layerBCount = 0;
	int layerCCount = 0;
	int layerDCount = 0;
	int enemyCount = 0;
	int layerBIndex = 0;
	int hitCount = 0;
	int killCount = 0;

	Vector backLayer = new Vector();
	Vector bulletList = new Vector();
	Vector enemies = new Vector();
	Vector effectList = new Vector();
	Vector effectSprites = new Vector();
	Image spriteImages[]; // 图片资源数组

	Image cursorImage;
	Image heroImage;
	Image bossImage;

	Image imageShield;
	Image cloudImage;

	Image backImage2;

	int difficulty = 1; // 关卡索引
	int difficulty2 = 0;
	protected boolean paused3 = false;

	protected boolean paused2 = false;

	boolean running = true;
	int animFrame = 0;
	int bossPhase = 0;
	int flashTick = 0;
	int animFrame2 = 0;
	int savedEnemyCount = 0;
	int savedLayerBIndex = 0;
	int frameCounter2 = 0;

	public void paintPlayer(Graphics g) {

		// 两帧交替动画
		if (player.life > 0 && !paused2) {
			animFrame++;
			animFrame %= 2;
		}

		if (gameOver2) {
			// The shield strip is clipped to 25x26. The second frame is drawn 26 pixels higher, so
			// its lower half falls inside the clip.
			g.setClip(player.x - 3 + player.frame, player.y - 2, 25, 26);
			if (animFrame == 0)
				g
				.drawImage(imageShield, player.x - 3
						+ player.frame, player.y - 2, Graphics.LEFT   | Graphics.TOP);
			else
				g
				.drawImage(imageShield, player.x - 3
						+ player.frame, player.y - 28,Graphics.LEFT   | Graphics.TOP);
		}

		if (running) {
			// When active, the ship is skipped on every other frame and the method returns early,
			// so the exhaust and pods blink with it.
			if (active) {
				if (animFrame == 0)
					return;
			}
			// player.frame picks a column of width player.width from the sprite strip.
			g.setClip(player.x, player.y, player.width,
					player.height);
			g.drawImage(cursorImage, player.x - player.frame
					* player.width, player.y,Graphics.LEFT   | Graphics.TOP);
		} else {
			g.setClip(player.x, player.y, player.width,
					player.height);
			g.drawImage(cloudImage, player.x - player.frame
					* player.width, player.y,Graphics.LEFT   | Graphics.TOP);
		}

		if (animFrame == 0) {
			// The exhaust follows the ship's frame. On animFrame 0, a 4-pixel clip shows columns 6
			// to 9 of heroImage. On animFrame 1, a 6-pixel clip shows columns 0 to 5.
			if (player.frame == 0) {
				g
				.setClip(player.x + 3, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x - 3,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 9, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x + 3,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			} else if (player.frame == 1) {
				g.setClip(player.x + 5, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x - 1,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 12, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x + 6,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			} else {
				g.setClip(player.x + 8, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x + 2,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 14, player.y
						+ player.height - 1, 4, 8);
				g.drawImage(heroImage, player.x + 8,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			}
		} else {
			if (player.frame == 0) {
				g
				.setClip(player.x + 2, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 2,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 8, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 8,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			} else if (player.frame == 1) {
				g
				.setClip(player.x + 4, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 4,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 11, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 11,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			} else {
				g
				.setClip(player.x + 7, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 7,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
				g.setClip(player.x + 13, player.y
						+ player.height - 1, 6, 8);
				g.drawImage(heroImage, player.x + 13,
						player.y + player.height - 1, Graphics.LEFT   | Graphics.TOP);
			}
		}

		// Levels 4 to 6 draw pods beside the ship that move one pixel outward on odd frames.
		// Levels 1 to 3 draw lower pods and pick a 7-pixel-wide frame by animFrame.
		if (player.subWeaponLevel > 3 && player.subWeaponLevel <= 6) {
			g.setClip(player.x - 2 - animFrame, player.y + 3,
					7, 9);
			g.drawImage(bossImage, player.x - 2 - animFrame,
					player.y + 3,Graphics.LEFT   | Graphics.TOP);
			g.setClip(player.x + player.width - 5 + animFrame,
					player.y + 3, 7, 9);
			g.drawImage(bossImage, player.x + player.width - 5
					+ animFrame, player.y + 3, Graphics.LEFT   | Graphics.TOP);
		} else if (player.subWeaponLevel > 0 && player.subWeaponLevel <= 3) {
			g.setClip(player.x - 7, player.y + player.height
					- 11, 7, 9);
			g.drawImage(bossImage, player.x - 7 - animFrame * 7,
					player.y + player.height - 11,Graphics.LEFT   | Graphics.TOP);
			g.setClip(player.x + player.width, player.y
					+ player.height - 11, 7, 9);
			g.drawImage(bossImage, player.x + player.width
					- animFrame * 7, player.y + player.height - 11, Graphics.LEFT   | Graphics.TOP);
		}

		running = true;

	}

	public void loadMap() {
		try {
			String mapFilePath = difficulty + ".map";
			InputStream is = this.getClass().getResourceAsStream(mapFilePath);
			DataInputStream dis = new DataInputStream(is);

			if (dis != null) {
				// 读取文件头
				gold = dis.readInt();
				bombCount = dis.readInt();
				dis.readInt();
				cursorIndex = dis.readInt();
				layerBCount = dis.readInt();
				layerCCount = dis.readInt();
				layerDCount = dis.readInt();
				// missileCount is the scroll position: it starts one screen height (220) below the
				// header value, so a header of 2000 gives 1780. Objects appear once their map y
				// plus their [3] value reaches it.
				missileCount = bombCount - screenHeight;

				// Each spawn cursor starts at the last record, and spawnVisibleObjects walks it
				// down to 0. Records must therefore be stored with y + [3] in ascending order, or
				// later records are held back behind an earlier one.
				enemyCount = cursorIndex - 1;
				layerBIndex = layerBCount - 1;
				hitCount = layerCCount - 1;
				killCount = layerDCount - 1;

				layerAObjects = new int[cursorIndex][4];
				layerBObjects = new int[layerBCount][5];
				layerCObjects = new int[layerCCount][6];
				layerDObjects = new int[layerDCount][6];

				// 读取 layerAObjects 数组数据
				for (int i = 0; i < cursorIndex; i++) {
					layerAObjects[i][0] = dis.readUnsignedByte(); // type
					layerAObjects[i][1] = dis.readShort(); // x
					layerAObjects[i][2] = dis.readShort(); // y
					layerAObjects[i][3] = dis.readUnsignedByte();
				}

				// 读取 layerBObjects 数组数据
				for (int i = 0; i < layerBCount; i++) {
					layerBObjects[i][0] = dis.readUnsignedByte(); // type
					layerBObjects[i][1] = dis.readShort(); // x
					layerBObjects[i][2] = dis.readShort(); // y
					layerBObjects[i][3] = dis.readUnsignedByte();
					layerBObjects[i][4] = dis.readUnsignedByte();
				}

				// 读取 layerCObjects 数组数据
				for (int i = 0; i < layerCCount; i++) {
					layerCObjects[i][0] = dis.readUnsignedByte(); // type
					layerCObjects[i][1] = dis.readShort(); // x
					layerCObjects[i][2] = dis.readShort(); // y
					layerCObjects[i][3] = dis.readUnsignedByte();
					layerCObjects[i][4] = dis.readUnsignedByte();
					layerCObjects[i][5] = dis.readShort();
				}

				// 读取 layerDObjects 数组数据
				for (int i = 0; i < layerDCount; i++) {
					layerDObjects[i][0] = dis.readUnsignedByte(); // type
					layerDObjects[i][1] = dis.readShort(); // x
					layerDObjects[i][2] = dis.readShort(); // y
					layerDObjects[i][3] = dis.readUnsignedByte();
					layerDObjects[i][4] = dis.readUnsignedByte();
					layerDObjects[i][5] = dis.readShort();
				}


			} else {
				System.out.println("读取文件失败");
			}

		} catch (Exception e) {
		}
	}

	public void spawnVisibleObjects() {
		int aa = 0, bb = 0, cc = 0;

		// This must be tested before the 440 case. At scroll 442, even difficulties 2, 4, 6 and 8
		// create their boss base, centred on the 176-pixel width and placed just above the top
		// edge.
		if (missileCount == 2 * screenHeight + ammoType) {
			if (difficulty == 2)
				base = new ValueHolder(200, (screenWidth - 57) / 2, -72, 0, 3, 0,
						0, 2400, 0, 0, 0, 0, 72, 57, 0,0,0);
			else if (difficulty == 4)
				base = new ValueHolder(300, (screenWidth - 71) / 2, -81, 0, 3, 0,
						0, 3500, 0, 0, 0, 0, 71, 74, -2,0,0);
			else if (difficulty == 6)
				base = new ValueHolder(400, (screenWidth - 23) / 2, -124, 0, 3, 0,
						0, 2400, 0, 0, 0, 0, 110, 23, 0,0,0);
			else if (difficulty == 8)
				base = new ValueHolder(500, (screenWidth - 87) / 2, -79, 0, 3, 0,
						0, 3500, 0, 0, 0, 0, 79, 87, 0,0,0);
		} else if (missileCount == 2 * screenHeight) {
			// At scroll 440 (twice the screen height) the cursors are saved. When the scroll runs
			// out, the section from 440 down to 0 repeats with the same objects.
			savedEnemyCount = enemyCount;
			savedLayerBIndex = layerBIndex;
		} else if (missileCount <= 0) {
			// 卷轴到头后回到保存的位置
			missileCount = 2 * screenHeight;
			enemyCount = savedEnemyCount;
			layerBIndex = savedLayerBIndex;
		}

		// Spawned y is screen-relative: map y minus scroll. A record at map y 500 spawned at
		// scroll 480 starts at y 20.
		while (enemyCount >= 0
				&& layerAObjects[enemyCount][2] + layerAObjects[enemyCount][3] >= missileCount) {
			aa = layerAObjects[enemyCount][0];
			if (aa < 1 || aa > 3)
				backLayer.addElement(new ValueHolder(aa, layerAObjects[enemyCount][1],
						layerAObjects[enemyCount][2] - missileCount, layerAObjects[enemyCount][3], 0));
			enemyCount--;
		}

		while (layerBIndex >= 0
				&& layerBObjects[layerBIndex][2] + layerBObjects[layerBIndex][3] >= missileCount) {
			aa = layerBObjects[layerBIndex][0];

			if (aa != 17 && aa != 19 && aa != 22 && aa != 24 && aa != 27 && aa != 29) {
				bulletList.addElement(new ValueHolder(aa, layerBObjects[layerBIndex][1],
						layerBObjects[layerBIndex][2] - missileCount, layerBObjects[layerBIndex][3], layerBObjects[layerBIndex][4]));
			}
			layerBIndex--;
		}

		while (hitCount >= 0
				&& layerCObjects[hitCount][2] + layerCObjects[hitCount][3] >= missileCount) {
			aa = layerCObjects[hitCount][0];
			if (aa != 32) {
				// Field [5] packs two values. 1203 gives bb 12 and cc 3.
				bb = layerCObjects[hitCount][5] / 100;
				cc = layerCObjects[hitCount][5] % 100;
				// On raised difficulty cc grows by 1 or 2 and is then capped by setSpeedForType.
				// On normal difficulty no cap applies, so stored values pass through unchanged.
				if (difficulty2 > 0) {
					setSpeedForType(aa);
					if (difficulty2 == 1)
						cc++;
					else
						cc += 2;
					if (cc > frameCounter2) {
						cc = frameCounter2;
					}
				}
				// animFrame2 is a field, so a type matching no branch reuses the value from the
				// previously spawned object.
				if (aa >= 34 && aa <= 38)
					animFrame2 = 12;
				else if (aa == 39)
					animFrame2 = 15;
				else if (aa == 31)
					animFrame2 = 150;
				else if (aa == 32)
					animFrame2 = 95;
				else if (aa == 33)
					animFrame2 = 35;

				enemies.addElement(new ValueHolder(aa, layerCObjects[hitCount][1], layerCObjects[hitCount][2]
						- missileCount, 0, 0, 0, 0, animFrame2, bb, cc, 0, 1, layerCObjects[hitCount][3], layerCObjects[hitCount][4], 0,0, 0));

			}
			hitCount--;
		}

		while (killCount >= 0
				&& layerDObjects[killCount][2] + layerDObjects[killCount][3] >= missileCount) {
			aa = layerDObjects[killCount][0];
			bb = layerDObjects[killCount][5] / 100;
			cc = layerDObjects[killCount][5] % 100;
			if (difficulty2 > 0) {
				setSpeedForType(aa);
				if (difficulty2 == 1) {
					// Types 45 to 48 get a larger boost, +3 or +7, against a cap of 9.
					if (aa >= 45 && aa <= 48)
						cc += 3;
					else
						cc++;
				} else {
					if (aa >= 45 && aa <= 48)
						cc += 7;
					else
						cc += 2;
				}
				if (cc > frameCounter2) {
					cc = frameCounter2;
				}
			}

			if (aa == 41)
				animFrame2 = 185;
			else if (aa == 42)
				animFrame2 = 155;
			else if (aa == 43)
				animFrame2 = 55;
			else if (aa == 44)
				animFrame2 = 125;
			else if (aa >= 45 && aa <= 48)
				animFrame2 = 3;
			else if (aa == 49)
				animFrame2 = 115;
			else if (aa == 50)
				animFrame2 = 8;
			else if (aa == 51)
				animFrame2 = 14;
			else if (aa == 52)
				animFrame2 = 20;

			effectList.addElement(new ValueHolder(aa, layerDObjects[killCount][1], layerDObjects[killCount][2]
					- missileCount, 0, 0, 0, 0, animFrame2, bb, cc,1, 0, layerDObjects[killCount][3], layerDObjects[killCount][4], 0,0, 0));

			killCount--;
		}

		// Map objects keep spawning after death. Only the player's own shots stop.
		if (player.life <= 0)
			return;

		// bossPhase cycles 0 to 2, so the main gun fires on one call in three. Levels 0 to 3 fire
		// a fanned spread of type 100. Levels 4 to 7 fire parallel type 104 shots. Any other level
		// fires nothing.
		if (bossPhase == 0) {
			if (player.gunLevel == 0) {
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y, 0, -14,4,true));
			} else if (player.gunLevel == 1) {
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, -1, -14,3,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, 1, -14, 3,true));
			} else if (player.gunLevel == 2) {
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, -2, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 3, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, 2, -14, 2, true));
			} else if (player.gunLevel == 3) {
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, -3, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 3, -1, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 3, 1, -14, 2,true));
				effectSprites.addElement(new ValueHolder(100, player.x + 8, player.y
						+ 7, 3, -14, 2, true));
			} else if (player.gunLevel == 4) {
				effectSprites.addElement(new ValueHolder(104, player.x + 8, player.y, 0, -14,4,true));
			} else if (player.gunLevel == 5) {
				effectSprites.addElement(new ValueHolder(104, player.x + 4, player.y
						+ 7, 0, -14,3,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 12, player.y
						+ 7, 0, -14, 3,true));
			} else if (player.gunLevel == 6) {
				effectSprites.addElement(new ValueHolder(104, player.x + 1, player.y
						+ 7, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 8, player.y
						+ 3, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 15, player.y
						+ 7, 0, -14, 2, true));
			} else if (player.gunLevel == 7) {
				effectSprites.addElement(new ValueHolder(104, player.x -1, player.y
						+ 7, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 5, player.y
						+ 3, 0, -14,2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 11, player.y
						+ 3, 0, -14, 2,true));
				effectSprites.addElement(new ValueHolder(104, player.x + 17, player.y
						+ 7, 0, -14, 2,true));
			}
		}
		bossPhase++;
		bossPhase %= 3;

		// Levels 1 to 3 fire pairs every 12 ticks. Each level adds a pair further out and lower.
		if (player.subWeaponLevel >= 1 && player.subWeaponLevel <= 3) {
			if (flashTick == 0) {
				effectSprites.addElement(new ValueHolder(106, player.x - 10, player.y,
						0, -15, 6, 4, 0, 14, 14,0,0));
				effectSprites.addElement(new ValueHolder(106, player.x + player.width - 4,
						player.y, 0, -15, 6, 4, 0, 14, 14,0,0));
				if (player.subWeaponLevel >= 2) {
					effectSprites.addElement(new ValueHolder(106, player.x - 15,
							player.y + 4, 0, -15, 6, 4, 0, 14, 14,0,0));
					effectSprites.addElement(new ValueHolder(106, player.x + player.width + 1,
							player.y + 4, 0, -15, 6, 4, 0, 14, 14,0,0));
					if (player.subWeaponLevel == 3) {
						effectSprites.addElement(new ValueHolder(106, player.x - 20,
								player.y + 8, 0, -15, 6, 4, 0, 14, 14,0,0));
						effectSprites.addElement(new ValueHolder(106, player.x + player.width
								+ 6, player.y + 8, 0, -15, 6, 4, 0, 14, 14,0,0));
					}
				}
			}
			flashTick++;
			flashTick %= 12;
		} else if (player.subWeaponLevel >= 4 && player.subWeaponLevel <= 6) {
			if (flashTick == 0) {
				effectSprites.addElement(new ValueHolder(105, player.x - 4, player.y, -6,
						-10, 6, 5, 0, 14, 14,0,0));
				effectSprites.addElement(new ValueHolder(105, player.x + player.width - 10,
						player.y, 6, -10, 6, 3, 0, 14, 14,0,0));
			} else if (flashTick == 1 && player.subWeaponLevel == 6) {
				effectSprites.addElement(new ValueHolder(105, player.x - 4, player.y, -11,
						-9, 6, 5, 0, 14, 14,0,0));
				effectSprites.addElement(new ValueHolder(105, player.x + player.width - 10,
						player.y, 11, -9, 6, 3, 0, 14, 14,0,0));
			}
			flashTick++;
			if (player.subWeaponLevel == 4)
				flashTick %= 20;
			else if (player.subWeaponLevel == 5)
				flashTick %= 13;
			else
				flashTick %= 16;
		}
	}

	/**
	 * Sets the cap on the boosted cc value for an object type. Unlisted types get 1.
	 */
	public void setSpeedForType(int aa) {
		// 按类型设置上限
		switch (aa) {
		case 31:
		case 32:
		case 39:
		case 41:
			frameCounter2 = 2;
			break;
		case 33:
		case 42:
			frameCounter2 = 1;
			break;
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
			frameCounter2 = 4;
			break;
		case 43:
		case 44:
		case 49:
			frameCounter2 = 3;
			break;
		case 45:
		case 46:
		case 47:
		case 48:
			frameCounter2 = 9;
			break;
		case 50:
		case 51:
		case 52:
			frameCounter2 = 0;
			break;
		default:
			frameCounter2 = 1;
			break;
		}
	}

}
