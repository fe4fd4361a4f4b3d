// Stands in for the SmartFoxServer 2X client match operator sfs2x.client.entities.match.StringMatch.
package sfs2x.client.entities.match;

public final class StringMatch {

	/**
	 * The real class has more operators.
	 */
	public static final StringMatch EQUALS = new StringMatch("==");

	private final String symbol;

	private StringMatch(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
