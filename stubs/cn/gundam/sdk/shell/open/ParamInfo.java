/* Stand-in of the UC game SDK: see the README. */
package cn.gundam.sdk.shell.open;

import java.util.HashMap;

public class ParamInfo extends HashMap<String, Object> {

    public void setGameId(int gameId) {
        put("gameId", gameId);
    }

    public void setEnablePayHistory(boolean enablePayHistory) {
        put("enablePayHistory", enablePayHistory);
    }

    public void setEnableUserChange(boolean enableUserChange) {
        put("enableUserChange", enableUserChange);
    }

    public void setOrientation(UCOrientation orientation) {
        put("orientation", orientation.name());
    }
}
