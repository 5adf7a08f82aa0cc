package com.idis.android.rasmobile.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

/**
 * Horizontal bar of ButtonBarItems, each found by the id it was added under.
 */
public class ButtonBar extends LinearLayout {
    public ButtonBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ButtonBarItem addImageButton(int id, int icon, boolean toggle) {
        ButtonBarItem item = new ButtonBarItem(getContext(), id, icon, toggle);
        addView(item);
        return item;
    }

    public ButtonBarItem addTextButton(int id, int icon, boolean toggle, String text, int textColor) {
        ButtonBarItem item = addImageButton(id, icon, toggle);
        item.setText(text);
        item.setTextColor(getResources().getColorStateList(textColor, null));
        return item;
    }

    /**
     * A text button whose label is cut short with an ellipsis when ellipsize is set and runs to
     * at most maxLines lines.
     */
    public ButtonBarItem addTextButtonWithOptions(int id, int icon, boolean toggle, String text, int textColor,
            boolean ellipsize, int maxLines) {
        ButtonBarItem item = addTextButton(id, icon, toggle, text, textColor);
        item.setMaxLines(maxLines);
        if (ellipsize)
            item.setEllipsize(TextUtils.TruncateAt.END);
        return item;
    }

    /**
     * Sizes every item and pads it on both sides; width -1 (match parent) shares the bar's width
     * equally among the items.
     */
    public void setButtonLayout(int width, int height, int padding) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = width == LayoutParams.MATCH_PARENT
                    ? new LayoutParams(0, height, 1f) : new LayoutParams(width, height);
            getChildAt(i).setLayoutParams(params);
            getChildAt(i).setPadding(padding, 0, padding, 0);
        }
    }

    public ButtonBarItem getButton(int id) {
        return findViewById(id);
    }

    public void setButtonEnabled(int id, boolean enabled) {
        getButton(id).setEnabled(enabled);
    }

    public void toggleButton(int id) {
        getButton(id).toggle();
    }
}
