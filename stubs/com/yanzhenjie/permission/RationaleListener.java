// Stand-in for AndPermission 1.x (com.yanzhenjie.permission, not usable here): called before asking again for a refused permission.
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
