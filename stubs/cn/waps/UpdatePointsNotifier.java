package cn.waps;

/**
 * Stand-in for the Waps SDK's points callback (the real SDK is not served by any registry here).
 */
public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int currencyTotal);

	void getUpdatePointsFailed(String error);
}
