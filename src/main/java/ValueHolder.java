// Holds a set of integer values and a flag; each constructor fills a different subset.
public class ValueHolder {
	/**
	 * Any field a constructor does not assign keeps this initial 0.
	 */
	int kind = 0; int x = 0; int y = 0; int pattern = 0; int weaponLevel = 0; int podLevel = 0; int golf = 0; int hotel = 0; int height = 0;
	int width = 0; int stepX = 0; int stepY = 0; int dx = 0; int dy = 0; int hp = 0; int papa = 0; int ticks = 0; int age = 0;
	int sierra = 0; int tango = 0; int uniform = 0; int lives = 0; int bombs = 0;
	/**
	 * Only the constructor taking a boolean can change this; every other constructor leaves it
	 * true.
	 */
	boolean enabled = true;

	public ValueHolder(int kind, int x, int y, int height, 
			int width) {
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.height = height;
		this.width = width;
	}
	
	public ValueHolder(int kind, int x, int y, int dx,
			int dy, int papa, boolean enabled) {
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.papa = papa;
		this.enabled = enabled;
	}

	/**
	 * The parameter order does not follow field order: pattern, weaponLevel, golf and hotel come after
	 * hp. Callers must pass all 17 ints positionally.
	 */
	public ValueHolder(int kind, int x, int y, int stepX,
			int stepY, int dx, int dy, int hp, int pattern,
			int weaponLevel, int golf, int hotel, int height, int width, int ticks, int age, int tango)
	{
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.pattern = pattern;
		this.weaponLevel = weaponLevel;
		this.golf = golf;
		this.hotel = hotel;
		this.height = height;
		this.width = width;
		this.stepX = stepX;
		this.stepY = stepY;
		this.dx = dx;
		this.dy = dy;
		this.hp = hp;
		this.ticks = ticks;
		this.age = age;
		this.tango = tango;
	}

	public ValueHolder(int kind, int x, int y, int dx, 
			int dy, int hp, int golf, int hotel, int height, int width, int ticks, int uniform) {
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.golf = golf;
		this.hotel = hotel;
		this.height = height;
		this.width = width;
		this.dx = dx;
		this.dy = dy;
		this.hp = hp;
		this.ticks = ticks;
		this.uniform = uniform;
	}

	/**
	 * Here width comes before height, the reverse of the five-argument constructor, and kind is
	 * not taken, so it stays 0. Since every argument is an int, swapped values still compile.
	 */
	public ValueHolder(int x, int y, int width, int height, int hp,
			int weaponLevel, int podLevel, int golf, int lives,
			int bombs) {
		this.x = x;
		this.y = y;
		this.weaponLevel = weaponLevel;
		this.golf = golf;
		this.height = height;
		this.width = width;
		this.hp = hp;
		this.lives = lives;
		this.bombs = bombs;
		this.podLevel = podLevel;
	}
}
