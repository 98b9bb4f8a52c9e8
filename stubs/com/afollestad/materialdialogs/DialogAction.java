// Stand-in for MaterialDialog 0.9 (com.afollestad.materialdialogs, not usable here): which dialog button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
