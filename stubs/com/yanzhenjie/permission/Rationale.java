// Stand-in for AndPermission 1.x (com.yanzhenjie.permission, not usable here): lets a rationale go on with the request.
package com.yanzhenjie.permission;

public interface Rationale {
    void resume();
}
