/* Stand-in for the UC game SDK's parameter map (cn.uc.gamesdk, not served). */
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
