// Stand-in for NiceDialog (com.shehuan.nicedialog, not served here): fills in the views of the dialog's layout.
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
