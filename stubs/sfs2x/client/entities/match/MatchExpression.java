// Stands in for the SmartFoxServer 2X client search expression sfs2x.client.entities.match.MatchExpression.
package sfs2x.client.entities.match;

/** One clause: a user variable or property ("${N}" is the user's name), an operator and a value. */
public class MatchExpression {

	private final String varName;
	private final StringMatch condition;
	private final String value;

	/**
	 * No and/or chaining, unlike the real class.
	 */
	public MatchExpression(String varName, StringMatch condition, String value) {
		this.varName = varName;
		this.condition = condition;
		this.value = value;
	}

	public String getVarName() {
		return varName;
	}

	public StringMatch getCondition() {
		return condition;
	}

	public String getValue() {
		return value;
	}
}
