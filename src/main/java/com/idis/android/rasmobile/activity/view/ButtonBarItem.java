package com.idis.android.rasmobile.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One button of a ButtonBar: its icon, with its label under it when it has one. A toggle item
 * flips its selected state when tapped. Disabled items are dimmed and selected ones highlighted.
 */
public class ButtonBarItem extends TextView {
    public ButtonBarItem(Context context, int id, int icon, final boolean toggle) {
        super(context);
        setId(id);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        setOnClickListener(v -> {
            if (toggle)
                toggle();
        });
    }

    void toggle() {
        setSelected(!isSelected());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? 0xFF004D40 : Color.TRANSPARENT);
    }
}
