// A rectangle given by its top-left corner and its size, as the loading bar in paint and
// paintTransition reads it.
public class Rect {
	int x = 0; int y = 0; int width = 0; int height = 0;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
