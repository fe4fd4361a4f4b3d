// Stands in for the SmartFoxServer 2X client request sfs2x.client.requests.FindUsersRequest.
package sfs2x.client.requests;

import sfs2x.client.entities.match.MatchExpression;

/** Content: "v" the variable or property ("${N}" = name), "o" the operator symbol, "x" the value. */
public class FindUsersRequest extends BaseRequest {

	public FindUsersRequest(MatchExpression expression, byte unused) {
		content.putUtfString("v", expression.getVarName());
		content.putUtfString("o", expression.getCondition().getSymbol());
		content.putUtfString("x", expression.getValue());
	}
}
