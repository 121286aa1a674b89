// Holds a set of integer values and a flag; each constructor fills a different subset.
public class ValueHolder {
	/**
	 * Any field a constructor does not assign keeps this initial 0.
	 */
	int alpha = 0; int bravo = 0; int charlie = 0; int delta = 0; int echo = 0; int foxtrot = 0; int golf = 0; int hotel = 0; int india = 0;
	int juliet = 0; int kilo = 0; int lima = 0; int mike = 0; int november = 0; int oscar = 0; int papa = 0; int quebec = 0; int romeo = 0;
	int sierra = 0; int tango = 0; int uniform = 0; int victor = 0; int whiskey = 0;
	/**
	 * Only the constructor taking a boolean can change this; every other constructor leaves it
	 * true.
	 */
	boolean enabled = true;

	public ValueHolder(int alpha, int bravo, int charlie, int india, 
			int juliet) {
		this.alpha = alpha;
		this.bravo = bravo;
		this.charlie = charlie;
		this.india = india;
		this.juliet = juliet;
	}
	
	public ValueHolder(int alpha, int bravo, int charlie, int mike,
			int november, int papa, boolean enabled) {
		this.alpha = alpha;
		this.bravo = bravo;
		this.charlie = charlie;
		this.mike = mike;
		this.november = november;
		this.papa = papa;
		this.enabled = enabled;
	}

	/**
	 * The parameter order does not follow field order: delta, echo, golf and hotel come after
	 * oscar. Callers must pass all 17 ints positionally.
	 */
	public ValueHolder(int alpha, int bravo, int charlie, int kilo,
			int lima, int mike, int november, int oscar, int delta,
			int echo, int golf, int hotel, int india, int juliet, int quebec, int romeo, int tango)
	{
		this.alpha = alpha;
		this.bravo = bravo;
		this.charlie = charlie;
		this.delta = delta;
		this.echo = echo;
		this.golf = golf;
		this.hotel = hotel;
		this.india = india;
		this.juliet = juliet;
		this.kilo = kilo;
		this.lima = lima;
		this.mike = mike;
		this.november = november;
		this.oscar = oscar;
		this.quebec = quebec;
		this.romeo = romeo;
		this.tango = tango;
	}

	public ValueHolder(int alpha, int bravo, int charlie, int mike, 
			int november, int oscar, int golf, int hotel, int india, int juliet, int quebec, int uniform) {
		this.alpha = alpha;
		this.bravo = bravo;
		this.charlie = charlie;
		this.golf = golf;
		this.hotel = hotel;
		this.india = india;
		this.juliet = juliet;
		this.mike = mike;
		this.november = november;
		this.oscar = oscar;
		this.quebec = quebec;
		this.uniform = uniform;
	}

	/**
	 * Here juliet comes before india, the reverse of the five-argument constructor, and alpha is
	 * not taken, so it stays 0. Since every argument is an int, swapped values still compile.
	 */
	public ValueHolder(int bravo, int charlie, int juliet, int india, int oscar,
			int echo, int foxtrot, int golf, int victor,
			int whiskey) {
		this.bravo = bravo;
		this.charlie = charlie;
		this.echo = echo;
		this.golf = golf;
		this.india = india;
		this.juliet = juliet;
		this.oscar = oscar;
		this.victor = victor;
		this.whiskey = whiskey;
		this.foxtrot = foxtrot;
	}
}
