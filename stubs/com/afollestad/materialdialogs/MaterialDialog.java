// Stand-in for MaterialDialog 0.9 (com.afollestad.materialdialogs, not usable here): its builder, on androidx AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds the dialog as an androidx AlertDialog whose body is a vertical LinearLayout of title,
 * content, item list and custom view, in that order, rather than MaterialDialog's own layout. Only
 * the options Builder keeps take effect; the buttons are AlertDialog buttons.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setView(buildBody());
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MaterialDialog.this.builder.onPositive != null) {
                        MaterialDialog.this.builder.onPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            // The negative button only closes the dialog, since this stub takes no callback for
            // it, unlike MaterialDialog, which offers onNegative.
            setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder.backgroundColor != null && getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    private View buildBody() {
        final Context context = builder.context;
        int pad = dp(20);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setGravity(builder.titleGravity.getGravityInt());
            title.setPadding(pad, pad, pad, dp(8));
            if (builder.titleColor != null) {
                title.setTextColor(builder.titleColor);
            }
            body.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content.setPadding(pad, dp(8), pad, dp(8));
            if (builder.contentColor != null) {
                content.setTextColor(builder.contentColor);
            }
            body.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, builder.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    if (builder.itemColor != null) {
                        ((TextView) view).setTextColor(builder.itemColor);
                    }
                    return view;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.itemsCallback != null) {
                        builder.itemsCallback.onSelection(MaterialDialog.this, view, position, builder.items.get(position));
                    }
                    dismiss();
                }
            });
            body.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.customView != null) {
            body.addView(builder.customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return body;
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        protected final Context context;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected Integer backgroundColor;
        protected CharSequence title;
        protected GravityEnum titleGravity = GravityEnum.START;
        protected Integer titleColor;
        protected CharSequence content;
        protected Integer contentColor;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositive;
        protected List<CharSequence> items;
        protected Integer itemColor;
        protected ListCallback itemsCallback;
        protected View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            this.titleColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColorRes(int colorRes) {
            this.contentColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder items(Collection<?> collection) {
            this.items = new ArrayList<>();
            for (Object item : collection) {
                this.items.add(item.toString());
            }
            return this;
        }

        public Builder itemColorRes(int colorRes) {
            this.itemColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.itemsCallback = callback;
            return this;
        }

        /**
         * wrapInScrollView is ignored in this stub and the view is added as is, unlike
         * MaterialDialog, which puts it in a ScrollView when the flag is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
