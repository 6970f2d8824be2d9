/* Stand-in for the UC game SDK's game settings (cn.uc.gamesdk, not served): it only holds them. */
package cn.uc.gamesdk.open;

public class GameParamInfo {
	private int mCpId;
	private int mGameId;
	private int mServerId;
	private boolean mEnablePayHistory;
	private boolean mEnableUserChange;
	private UCOrientation mOrientation;

	public void setCpId(int cpId) {
		mCpId = cpId;
	}

	public void setGameId(int gameId) {
		mGameId = gameId;
	}

	public void setServerId(int serverId) {
		mServerId = serverId;
	}

	public void setEnablePayHistory(boolean enable) {
		mEnablePayHistory = enable;
	}

	public void setEnableUserChange(boolean enable) {
		mEnableUserChange = enable;
	}

	public void setOrientation(UCOrientation orientation) {
		mOrientation = orientation;
	}
}
